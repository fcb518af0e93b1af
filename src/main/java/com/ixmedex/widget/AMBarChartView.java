/*
 * Draws a weekly schedule chart: hour labels across the top, one horizontal line per weekday label
 * down the left, and a filled bar on each line for each recording rule of that day.
 * setBarCharInvalidate stores an array of day schedules and triggers a redraw. onDraw recomputes
 * every layout size from the current view size, and drawChartData then uses those sizes to place
 * the bars, so the two must run in that order. Rule times are seconds since midnight, mapped
 * linearly onto the width between the 0 and 24 labels.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ixmedex.R;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.utils.DisplayUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * 布防时间条状图
 *
 */
public class AMBarChartView extends View {

    private Paint paint;
    private Paint paint_font;
    private Paint paint_font2;
    private Paint paint_plan;
    private int color_line = Color.rgb(0xE5, 0xE5, 0xE5); //线颜色
    private int color_font = Color.rgb(0x66, 0x66, 0x66); //文字颜色
    private int color_plan = Color.rgb(0xFA, 0x7F, 0x52); //时间块颜色

    private int plan_height = DisplayUtil.dip2px(8); // 时间块高度
    private int chartHeight;//条形图的高度
    private int gridLineWidth;//网格线宽度

    private int lift_width; //左边文本宽度
    private int line_num = 0; //横线个数
    private String ratio_num = "0"; //时间比例
    private int liftRowHeight; //每行高度
    private int topColumnWidth; //顶部刻度宽度
    private int line_width; //横线宽度
    private int interval_time = 3; //间隔时间，单位小时


    /**
     * Indexed like the weekday list: entry i is drawn on row i. While it is null, no bars are
     * drawn.
     */
    private TaskSchedule[] task_schedule; //记划信息

    private ArrayList<String> weekList = new ArrayList<>();

    /**
     * Skips init, so the paints stay null and onDraw logs and returns without drawing.
     */
    public AMBarChartView(Context context) {
        super(context);
    }

    public AMBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AMBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化方法
     *
     * @param context
     */
    public void init(Context context, AttributeSet attrs) {

        String[] strings = BCLStringUtils.getStringArray(R.array.am_bar_chart_week_array);
        weekList.clear();
        for (String string: strings) {
            weekList.add(string);
        }


        paint = new Paint();
        paint.setColor(color_line);

        paint_plan = new Paint();
        // The theme color replaces the default bar color whenever a context is given.
        if(null != context) {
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

        int measureWidth = getWidth();
        int measureHeight = getHeight();

        // The left margin serves both as the width of the weekday column and as the top offset of
        // the first row line.
        lift_width = DisplayUtil.dip2px(50);
        line_width = (int) (measureWidth * 0.85);
        // With a 3-hour interval this gives 9 labels: 0, 3, 6 and so on up to 24.
        line_num = 24 / interval_time + 1;

        // The chart height is the view height minus the label text height and three fifths of the
        // left margin (integer division on lift_width). Dividing that by the weekday count gives
        // the spacing between row lines.
        Paint.FontMetrics fontMetrics = paint_font.getFontMetrics();
        //条形图的实际高度
        chartHeight = (int) (measureHeight - (fontMetrics.bottom - fontMetrics.top) - lift_width / 5 * 3);
        //每一周天所占的高度
        liftRowHeight = chartHeight / weekList.size();
        //每隔3小时所占的宽度
        topColumnWidth = line_width / line_num;

        //画横线上面的0-24小时刻度
        for (int i = 0; i < line_num; i++) {
            canvas.save();
            if (i == 0) {
                ratio_num = "0";
            } else {
                // Label i is centered at lift_width + i * topColumnWidth, so index 2 reads 6 and
                // sits two columns right of the 0 label.
                ratio_num = String.valueOf(i * interval_time);
            }
            canvas.drawText(ratio_num, lift_width + (topColumnWidth * i), lift_width / 2.0F, paint_font);
            canvas.restore();
        }
        //画左侧星期文字及横线
        for (int i = weekList.size() - 1; i >= 0; i--) {
            canvas.save();
            String currentWeek = weekList.get(i);
            // Each weekday label sits 15 pixels below its row line, and the line runs half a
            // column past the last label.
            canvas.drawText(currentWeek, lift_width / 2.0F, lift_width + (liftRowHeight * i) + 15, paint_font2);
            //画线条
            canvas.drawLine(lift_width, lift_width + (liftRowHeight * i), line_width + topColumnWidth / 2, lift_width + (liftRowHeight * i), paint);
            canvas.restore();
        }
        //画数据条状图
        drawChartData(canvas);

    }

    private void drawChartData(Canvas canvas) {
        if (null == canvas) {
            BCLLog.e("canvas == null");
            return;
        }
        if (paint_plan == null) {
            BCLLog.e("paint_plan == null");
            return;
        }
        if (null == task_schedule) {
            BCLLog.e("task_schedule == null");
            return;
        }

        // The grid width is one column less than the line width, so it spans from the 0 label to
        // the 24 label. For example, a rule starting at 21600 seconds maps to 0.25 of it, which is
        // two columns in, under the 6 label.
        gridLineWidth = line_width - topColumnWidth;
        for (int i = weekList.size() - 1; i >= 0; i--) {
            float startPoint;
            float endPoint;
            // Rows with no schedule entry, a null entry or null rules are skipped, so they show no
            // bars.
            if(task_schedule.length <= i) {
                continue;
            }
            TaskSchedule schedule = task_schedule[i];
            if(null == schedule)
            {
                continue;
            }
            RecRule[] rec_rules = schedule.getRec_rule();

            if(null == rec_rules)
            {
                continue;
            }
            // Each bar is centered on its row line, extending plan_height above and below it.
            float rectT = lift_width + (liftRowHeight * i) - plan_height;
            float rectB = lift_width + (liftRowHeight * i) + plan_height;
            //当前的时间块，未启用的规则沿用上一个时间块的坐标
            startPoint = 0;
            endPoint = 0;
            for (RecRule recRule : rec_rules) {
                if(null == recRule)
                {
                    continue;
                }

                // Only rules with a nonzero enable flag compute new coordinates. Before the first
                // enabled rule of a row, both coordinates are still 0.
                if (recRule.getEnable() != 0) {
                    startPoint = (lift_width + ((recRule.getStart_time() / (float) (24 * 60 * 60)) * gridLineWidth));
                    endPoint = (lift_width + ((recRule.getEnd_time() / (float) (24 * 60 * 60)) * gridLineWidth));
                }

                //矩形画布的坐标left，top,right,bottom
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The float rounded-rect call needs API 21; older versions fall back to a
                    // square-cornered rect with the same bounds.
                    canvas.drawRoundRect(startPoint, rectT, endPoint, rectB, DisplayUtil.dip2px(3), DisplayUtil.dip2px(3), paint_plan);
                } else {
                    canvas.drawRect(startPoint, rectT, endPoint, rectB, paint_plan);
                }
            }
        }

    }

    /**
     * 设置时间直方图的数据
     *
     * @param taskSchedule
     */
    public void setBarCharInvalidate(TaskSchedule[] taskSchedule) {
        // The array is stored by reference and shows on the next draw, so later changes to its
        // contents appear after any later redraw.
        this.task_schedule = taskSchedule;
        invalidate();
    }
}
