/*
 * Draws a list of doubles as a line chart. It shows a polyline with round dots, a raw value above
 * each point, a horizontal average line with its formatted value, and an average legend at the
 * lower right. setData computes min, max and average and then the pixel coordinates. onSizeChanged
 * recomputes the coordinates for the new size, and onDraw paints from the cached arrays. points,
 * linePath, avgLine and bounds are always rebuilt together in computePoints. Drawing does nothing
 * until data has been set, and padding is 10% of the size measured in onMeasure.
 */
package com.aliyun.aiot.lv.netdetect.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aliyun.aiot.lv.netdetect.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    /**
     * Width and height are set in both onMeasure and onSizeChanged, while paddingX/paddingY are
     * set only in onMeasure.
     */
    int viewWidth;
    int viewHeight;
    int paddingX;
    int paddingY;

    int lineColor;
    int avgColor;

    int pointColor;
    int strokeWidth;
    private List<Double> data;
    private float[] points;
    private Paint linePaint;
    private float[] avgLine;
    private float textBaseline, textHalfWidth;

    private int textPadding;
    private Paint textPaint;
    /**
     * With the minimum fraction digits dropped to 0 in the constructor, 12.0 prints as "12", 12.5
     * as "12.5" and 3.14159 as "3.14".
     */
    private final DecimalFormat formatter = new DecimalFormat("0.00");
    private Path linePath;
    private Paint pointPaint;
    private double maxValue;
    private double minValue;
    private double average;
    private RectF bounds;


    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);

        formatter.setMinimumFractionDigits(0);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        lineColor = ContextCompat.getColor(context, R.color.lv_chart_line);
        avgColor = ContextCompat.getColor(context, R.color.lv_chart_line_avg);

        pointColor = ContextCompat.getColor(context, R.color.lv_chart_point);
        // dpToPx converts with the system display metrics, e.g. 4 dp is 12 px at density 3.
        strokeWidth = dpToPx(4);
        textPadding = dpToPx(8);

        bounds = new RectF();

        initPaints(context);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 初始化 几个画笔
     */
    private void initPaints(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);

        //数据点
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(strokeWidth);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(lineColor);

        //文本
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The size is 18 raw pixels and is not scaled by density.
        textPaint.setTextSize(18f);
        textPaint.setColor(lineColor);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This gives the offset from baseline to the text's vertical center, (ascent + descent) /
        // 2. With ascent -17 and descent 5 it is -6, and drawing at y - (-6) centers the text on
        // y.
        textBaseline = fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2;
        // The half-width of "88.88" is used for every label, whatever its actual length.
        textHalfWidth = textPaint.measureText("88.88") * 0.5f;
    }

    /**
     * 解释 onMeasure 的参数含义
     */
    private int resolveDimension(int size, int measureSpec) {
        // UNSPECIFIED returns size, AT_MOST the smaller of size and limit, and EXACTLY the limit.
        // For example, size 300 with AT_MOST 200 gives 200.
        int ret = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            default:
                ret = size;
                break;
            case MeasureSpec.AT_MOST:
                // When the limit is smaller than the wanted size, the limit is used.
                ret = (specSize < size) ? specSize : size;
                break;
            case MeasureSpec.EXACTLY:
                ret = specSize;
                break;
        }
        return ret;
    }

    /**
     * 测量当前控件的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = dpToPx(100);
        int defaultHeight = dpToPx(100);

        viewWidth = resolveDimension(defaultWidth, widthMeasureSpec);
        viewHeight = resolveDimension(defaultHeight, heightMeasureSpec);
        // A 1000 px wide view gets paddingX 100, and the points span x = 100..900.
        paddingX = (int) (viewWidth * 0.1);
        paddingY = (int) (viewHeight * 0.1);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // A resize can arrive before setData, in which case there is nothing to recompute.
        if (data != null) {
            computePoints();
        }

        postInvalidate(); //再次触发 onDraw
    }


    public void setData(List<Double> data) {
        // A null or empty list is ignored and the previous data stays drawn.
        if (data == null || data.size() == 0) {
            return;
        }

        // The list is kept by reference, so stats and points are recomputed only when setData is
        // called again.
        this.data = data;
        computeStats();
        computePoints();
        postInvalidate();//再次触发 onDraw
    }

    /**
     * 统计 计算 平均数-最大值-最小值 3个总体数值
     */
    private void computeStats() {
        // Seeding with element 0 lets the loop start at 1 while value accumulates the sum. [2, 4,
        // 9] gives min 2, max 9 and average 5.
        double value = data.get(0);
        maxValue = value;
        minValue = value;

        int count = data.size();
        for (int i = 1; i < count; i++) {
            Double item = data.get(i);

            value += item;
            if (minValue > item) {
                minValue = item;
            }
            if (maxValue < item) {
                maxValue = item;
            }
        }

        average = value / count;
    }

    /**
     * 计算 各点坐标
     */
    private void computePoints() {
        int count = data.size();

        // There are count - 1 gaps between points; with a single value the loop never adds this
        // step.
        float stepWidth = (viewWidth - 2 * paddingX) / (float) (count - 1);
        // This is pixels per data unit. Height 500, paddingY 50, min 2 and max 9 give 400 / 7 ≈
        // 57.14, and equal values give 0, putting every point on the bottom padding line.
        float range = maxValue > minValue ? (float) ((viewHeight - 2 * paddingY) / (maxValue - minValue)) : 0f;

        points = new float[count * 2];

        float cx = paddingX;
        linePath = new Path();
        points[0] = cx;
        // Y is flipped so larger values sit higher: min maps to viewHeight - paddingY (450) and
        // max to paddingY (50).
        points[1] = viewHeight - ((float) (paddingY + (data.get(0) - minValue) * range));

        linePath.moveTo(points[0], points[1]);

        for (int i = 1; i < count; i++) {
            cx += stepWidth;
            points[2 * i] = cx;
            Double item = data.get(i);
            points[2 * i + 1] = viewHeight - ((float) (paddingY + (item - minValue) * range));

            linePath.lineTo(points[2 * i], points[2 * i + 1]);

        }

        // bounds marks the last point's x and a y halfway into the bottom padding, where the
        // average legend is drawn.
        bounds.left = (float) paddingX / 2;
        bounds.top = 0;
        bounds.right = cx;
        bounds.bottom = viewHeight - (float) paddingY / 2;


        avgLine = new float[4];

        avgLine[0] = (float) paddingX;
        // The average uses the same mapping as the points. An average of 5 with the numbers above
        // lands at 500 - (50 + 3 × 57.14) ≈ 279.
        avgLine[1] = viewHeight - ((float) (paddingY + (average - minValue) * range));
        avgLine[2] = cx;
        avgLine[3] = avgLine[1];
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }

        // The order sets stacking: the line and average line first, the dots over them, then
        // labels and the legend on top.
        drawLinePath(canvas);

        drawAverageLine(canvas);

        drawPointsLayer(canvas);

        drawValueLabels(canvas);

        drawAverageLabel(canvas);
    }

    private void drawLinePath(Canvas canvas) {
        linePaint.setColor(lineColor);
        canvas.drawPath(linePath, linePaint);
    }

    private void drawAverageLine(Canvas canvas) {
        textPaint.setColor(avgColor);
        // The line is drawn with textPaint and extended by textHalfWidth past the first and last
        // point x.
        canvas.drawLine(avgLine[0] - textHalfWidth, avgLine[1], avgLine[2] + textHalfWidth, avgLine[3], textPaint);

        textPaint.setColor(avgColor);
        // The average value is written to the left of the line's start, kept inside the view.
        canvas.drawText(formatter.format(average), Math.max(0f, avgLine[0] - 3 * textHalfWidth - textPadding / 2f), avgLine[1] - textBaseline, textPaint);
    }

    private void drawPointsLayer(Canvas canvas) {
        pointPaint.setColor(pointColor);
        // drawAverageLabel leaves the shared pointPaint with a SQUARE cap, so ROUND is restored on
        // every draw to keep data points circular.
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawPoints(points, pointPaint);
    }

    /**
     * 平均值 标签
     */
    private void drawAverageLabel(Canvas canvas) {
        // A square cap makes the legend marker a small square of side strokeWidth.
        pointPaint.setStrokeCap(Paint.Cap.SQUARE);
        pointPaint.setColor(avgColor);
        canvas.drawPoint(bounds.right, bounds.bottom, pointPaint);

        textPaint.setColor(avgColor);
        canvas.drawText(":平均值", bounds.right + strokeWidth, bounds.bottom - textBaseline, textPaint);
    }

    /**
     * 各点 旁边的数值
     */
    private void drawValueLabels(Canvas canvas) {
        textPaint.setColor(Color.BLACK);

        int dataCount = data.size();
        for (int i = 0; i < dataCount; i++) {
            // Labels sit textPadding above each point and are shifted left by the fixed
            // half-width. String.valueOf prints the raw double, e.g. "12.0".
            float px = points[2 * i] - textHalfWidth;
            float py = points[2 * i + 1] - textPadding;
            String text = String.valueOf(data.get(i));
            canvas.drawText(text, px, py, textPaint);
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
