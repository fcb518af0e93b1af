/*
 * Draws a weekly schedule chart. Hour labels run along the top, each weekday has a labelled
 * horizontal line down the left, and rounded bars on each day's line cover the time ranges passed
 * to setBarCharInvalidate. The paints and weekday labels are set up once, from the constructors.
 * onDraw recomputes every layout size from the current view size on each pass and then calls
 * drawChartData, which depends on those sizes. Row i of the weekday list is matched to entry i of
 * the parameter list, and bar positions scale seconds of the day onto the width of the time axis.
 */
package com.torreZa.videoblock.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.torreZa.R;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.utils.DisplayUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

public class DCMBarChartView extends View {

    private int color_line = Color.rgb(229, 229, 229);
    private int color_font = Color.rgb(102, 102, 102);
    private int color_plan = Color.rgb(250, 127, 82);
    /**
     * Half of a bar's thickness: each bar reaches this far above and below its day's line.
     */
    private int plan_height = DisplayUtil.dip2px(8);
    private Paint paint;
    private Paint paint_plan;
    private Paint paint_font;
    private Paint paint_font2;
    private int topColumnWidth;
    private int liftRowHeight;
    private int lift_width;
    private int line_width;
    private int chartHeight;
    /**
     * 设定总分隔小线条的个数
     */
    private int line_num = 0;
    private String ratio_num = "0";
    private ArrayList<String> weekList = new ArrayList<>();
    /**
     * Hours between top labels. With 3 there are 24 / 3 + 1 = 9 labels, running from 0 to 24.
     */
    private int interval_time = 3;
    private ArrayList<VideoBlockingParam> videoBlockingParam;
    /**
     * 时间轴的有效绘制宽度
     */
    private int gridLineWidth;


    /**
     * This constructor runs init without attributes, so the paints and weekday labels are set up
     * for drawing.
     */
    public DCMBarChartView(Context context) {
        super(context);
        init(context, null);
    }

    public DCMBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DCMBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from every constructor. The theme colour replaces the default bar colour only when a
     * non-null Context is passed.
     */
    public void init(Context context, AttributeSet attrs) {
        String[] weekArray = BCLStringUtils.getStringArray(R.array.dcm_bar_chart_week_array);
        weekList.clear();
        for (String week : weekArray) {
            weekList.add(week);
        }

        paint = new Paint();
        paint.setColor(color_line);

        paint_plan = new Paint();
        if (context != null) {
            color_plan = ThemeUtils.getThemeColor(context, R.attr.Style_Color);
        }
        paint_plan.setColor(color_plan);

        paint_font = new Paint();
        paint_font.setColor(color_font);
        paint_font.setTextSize(DisplayUtil.dip2px(12));
        paint_font.setAntiAlias(true);
        paint_font.setTextAlign(Paint.Align.CENTER);

        paint_font2 = new Paint();
        paint_font2.setColor(color_font);
        paint_font2.setTextSize(DisplayUtil.dip2px(12));
        paint_font2.setAntiAlias(true);
        paint_font2.setTextAlign(Paint.Align.CENTER);

        paint.setTextSize(30f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null || paint_font == null || paint_font2 == null || paint_plan == null) {
            BCLLog.e("paint == null");
            return;
        }

        int width = getWidth();// 柱状图的宽度
        int height = getHeight();// 柱状图的高度
        // The same margin is the left gutter for day labels, the top gutter for hour labels, and
        // the y position of the first weekday line.
        lift_width = DisplayUtil.dip2px(50);
        line_width = (int) (width * 0.85);
        line_num = 24 / interval_time + 1;

        Paint.FontMetrics fontMetrics = paint_font.getFontMetrics();
        // Leaves room for one line of label text plus three fifths of the margin. Example: with a
        // height of 600 px, text 16 px tall and a 150 px margin, the result is 600 - 16 - 150 / 5
        // * 3 = 600 - 16 - 90 = 494.
        chartHeight = (int) (height - (fontMetrics.bottom - fontMetrics.top) - lift_width / 5 * 3);
        // Integer division by the weekday count, so an empty label array throws
        // ArithmeticException here. With 7 days, 494 / 7 = 70 px per row.
        liftRowHeight = chartHeight / weekList.size();
        // Example: a width of 1000 gives line_width 850, and 850 / 9 = 94 px between hour labels.
        topColumnWidth = line_width / line_num;

        // 顶部时间刻度
        for (int i = 0; i < line_num; i++) {
            canvas.save();
            if (i == 0) {
                ratio_num = "0";
            } else {
                ratio_num = String.valueOf(i * interval_time);
            }
            // Labels use centred alignment, so each number is centred on its tick x position, at
            // half the margin's height.
            canvas.drawText(ratio_num, lift_width + i * topColumnWidth, lift_width / 2.0F, paint_font);
            canvas.restore();
        }

        //倒序绘制
        for (int i = weekList.size() - 1; i >= 0; i--) {
            canvas.save();
            // The day label sits in the left gutter 15 px below its line. The line runs from the
            // margin to half a label step past line_width.
            canvas.drawText(weekList.get(i), lift_width / 2.0F, lift_width + i * liftRowHeight + 15, paint_font2);
            canvas.drawLine(lift_width, lift_width + i * liftRowHeight, line_width + topColumnWidth / 2, lift_width + i * liftRowHeight, paint);
            canvas.restore();
        }

        drawChartData(canvas);

    }

    private void drawChartData(Canvas canvas) {
        if (canvas == null) {
            BCLLog.e("canvas == null");
            return;
        }

        if (paint_plan == null) {
            BCLLog.e("paint_plan == null");
            return;
        }

        if (videoBlockingParam == null) {
            BCLLog.e("videoBlockingParam == null");
            return;
        }

        // One label step is dropped so that 24 hours ends at, or within rounding of, the last
        // label. Example: 850 - 94 = 756, against the last label's offset of 8 × 94 = 752.
        gridLineWidth = line_width - topColumnWidth;
        //倒着绘制
        for (int i = weekList.size() - 1; i >= 0; i--) {
            // Days beyond the end of the supplied list, or with null data or a null time list, get
            // no bars.
            if (videoBlockingParam.size() > i) {
                VideoBlockingParam videoBlockingParam = this.videoBlockingParam.get(i);
                if (videoBlockingParam == null) {
                    continue;
                }

                ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos = videoBlockingParam.getDcmVideoBlockingTimeInfos();
                if (dcmVideoBlockingTimeInfos == null) {
                    continue;
                }
                float startX = 0;
                float endX = 0;
                // Centres the bar vertically on the day's line, 2 × plan_height tall.
                float top = lift_width + i * liftRowHeight - plan_height;
                float bottom = lift_width + i * liftRowHeight + plan_height;
                for (VideoBlockingTimeInfo info : dcmVideoBlockingTimeInfos) {
                    if (info == null) {
                        continue;
                    }
                    //若时间段开关为开,设置开始和结束时间,默认为全0
                    if (info.getEnable() != 0) {
                        // Start and end are seconds since midnight. Example: a start of 21600
                        // gives 21600 / 86400 × 756 = 189 px to the right of the margin.
                        startX = lift_width + info.getStartTm() / (24 * 60 * 60F) * gridLineWidth;
                        endX = lift_width + info.getEndTm() / (24 * 60 * 60F) * gridLineWidth;
                    }

                    // The drawRoundRect overload that takes coordinates needs API 21, so older
                    // versions draw square-cornered bars.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(startX, top, endX, bottom, DisplayUtil.dip2px(3), DisplayUtil.dip2px(3), paint_plan);
                    } else {
                        canvas.drawRect(startX, top, endX, bottom, paint_plan);
                    }
                }
            }
        }
    }

    /**
     * Stores the list reference and requests a redraw; onDraw reads the list again on every pass.
     */
    public void setBarCharInvalidate(ArrayList<VideoBlockingParam> paramsList) {
        this.videoBlockingParam = paramsList;
        invalidate();
    }
}
