/*
 * Draws a square view in one of three modes chosen by the type field. Mode 0 shows a white disc
 * with a progress arc and a centred percentage. Mode 1 shows a gradient disc with a
 * stroke-animated two-segment line and the finished text. Mode 2 shows a rotating sweep-gradient
 * ring with a countdown message. onMeasure keeps the view square and remembers its first size.
 * onLayout derives all geometry, text positions and shaders from that width and the current type,
 * so a type change draws correctly only after a new layout pass. animateToWrap moves from mode 0
 * to mode 1 with property animators that call the public getters and setters by name, and reset
 * returns to mode 0.
 */
package com.aliyun.aiot.lv.netdetect.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.aiot.lv.netdetect.R;
import com.aliyun.alink.linksdk.tools.ALog;

public class RunStateView extends View {
    private AnimatorSet loopAnimator;
    /**
     * Holds the sequence built by animateToWrap, so it can be cancelled later.
     */
    private AnimatorSet startAnimator;
    /**
     * Measures the two-segment line built in initPaints. endDistance says how much of it, from its
     * start, drawInProgress draws.
     */
    private PathMeasure pathMeasure;
    private float fullLength;
    private float endDistance;
    private Paint strokePaint;
    private int viewWidth;
    private int strokeWidth;
    private SweepGradient sweepGradient;
    private RectF arcRect;
    /**
     * 中心点X
     */
    private int center;
    /**
     * 数字文字的x
     */
    private float numberX;

    /**
     * 圆心y + descent
     */
    private float numberBaselineY;
    /**
     * X of the "%" sign, placed right after the digits.
     */
    private float percentX;
    /**
     * 加载文字的x
     */
    private float loadingX;
    /**
     * 加载文字的y
     */
    private float loadingY;
    /**
     * 小字体大小
     */
    private int loadingTextSize;
    private int percentTextSize;
    /**
     * 数字字体大小
     */
    private int numberTextSize;
    private Paint circlePaint;
    private TextPaint textPaint;
    private int cutDownTextSize;
    /**
     * Drawn in mode 1. onLayout also measures it to centre loadingX in that mode.
     */
    private String finishedText = "检测已完成";
    /**
     * Baseline of the countdown text. Set only when onLayout runs in mode 2.
     */
    private float finishedTextY;
    private int lineStrokeWidth;
    private Path path;
    /**
     * 圆的半径
     */
    private int radius;
    /**
     * 检测完成 线段的长度
     */
    private int segmentLength;
    /**
     * 检测完成 线段距离最新点的偏移
     */
    private int pathOffset;
    /**
     * primaryColor colors the arc, the text and the ring's gradient. The two gradient colors fill
     * the mode 1 disc.
     */
    private int primaryColor = Color.parseColor("#0082FF");
    private int gradientStartColor = Color.parseColor("#0067F7");
    private int gradientEndColor = Color.parseColor("#00C4FF");
    private LinearGradient linearGradient;
    private String loadingInfo = "检测中";
    private String progressText;
    /**
     * Used only to measure the countdown line's width for centring. drawCutDown rebuilds the drawn
     * line from cutDownSecond on every frame.
     */
    private String cutDownText = "检测将在2秒后开始";
    /**
     * 倒计时秒数
     */
    private int cutDownSecond;
    private CutDownStateListener cutDownListener;
    /**
     * 旋转角度
     */
    private float rotateDegree = -90;
    /**
     * 当前进度
     */
    private int progress = 0;
    /**
     * Drawing mode. 0 is progress, 2 is countdown, and any other value, including 1, draws the
     * finished state.
     */
    private int type = 0;
    /**
     * The first exactly measured width, or 210 dp if none was given. reset shrinks the view back
     * to this size.
     */
    private int wrapSize;

    public RunStateView(Context context) {
        this(context, null);
    }

    public RunStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RunStateView);
        // Reads the starting mode from XML, defaulting to 0.
        type = typedArray.getInt(R.styleable.RunStateView_type, 0);
        typedArray.recycle();
        initPaints();
    }

    /**
     * Converts with the system display metrics and truncates. For example, 5 dp at density 2.75 is
     * 13.75, which becomes 13 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics());
    }

    private void drawStart(Canvas canvas) {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(center, center, radius, circlePaint);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(primaryColor);
        circlePaint.setStrokeWidth(strokeWidth);
        // The arc starts at 12 o'clock (-90 degrees) and runs clockwise. For example, progress 25
        // gives 360 * 25 / 100 = 90 degrees, a quarter circle.
        float sweepAngle = 360 * progress / 100f;
        canvas.drawArc(arcRect, -90, sweepAngle, false, circlePaint);

        textPaint.setTextSize(numberTextSize);
        textPaint.setColor(primaryColor);
        // numberX and percentX come from updateNumberText, so the digits and the "%" are centred
        // as one unit.
        canvas.drawText(progressText, numberX, numberBaselineY, textPaint);

        textPaint.setTextSize(percentTextSize);
        canvas.drawText("%", percentX, numberBaselineY, textPaint);

        textPaint.setTextSize(loadingTextSize);
        canvas.drawText(loadingInfo, loadingX, loadingY, textPaint);
    }

    private void initPaints() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(primaryColor);
        strokeWidth = dpToPx(5);
        lineStrokeWidth = dpToPx(5);
        numberTextSize = spToPx(46);
        percentTextSize = spToPx(26);
        loadingTextSize = spToPx(14);
        cutDownTextSize = spToPx(12);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        arcRect = new RectF();

        path = new Path();
        Path path1 = new Path();
        // The line runs from (0,0) to (13,13) and then to (32,-6) in dp. Its horizontal span is
        // therefore 32 dp, and its first corner sits 13 dp below the start.
        segmentLength = dpToPx(13) + dpToPx(19);
        pathOffset = dpToPx(13);
        path1.lineTo(dpToPx(13), dpToPx(13));
        path1.rLineTo(dpToPx(19), -dpToPx(19));
        pathMeasure = new PathMeasure(path1, false);
        // About 13·√2 + 19·√2 ≈ 45.25 dp. dpToPx truncation shifts it slightly. Animating
        // endDistance up to this value draws the whole line.
        fullLength = pathMeasure.getLength();
        progressText = "0";
    }

    public void reset() {
        // Both animators are cancelled before anything else. Cancelling the start animator fires
        // its end listener, which applies the mode 1 layout, and the steps below then override it.
        cancelLoopAnimator();
        cancelStartAnimator();
        setType(0);
        setWrapWidth(wrapSize);
        setWrapHeight(wrapSize);
        setWrapMargin(dpToPx(40));
        setAlpha(1);
        // force makes it recompute and redraw even when progress is already 0.
        setProgressInternal(0, true);
        endDistance = 0;
    }

    /**
     * Applies the final state of animateToWrap at once: mode 1, a 141 dp square, 30 dp margins and
     * the line fully drawn.
     */
    public void applyWrapLayout() {
        setType(1);
        int size = dpToPx(141);
        int margin = dpToPx(30);
        setWrapHeight(size);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = size;
            lp.height = size;
        }
        setAlpha(1);
        setWrapMargin(margin);
        setEndDistance(fullLength);
    }

    /**
     * Runs three 250 ms steps one after another, 750 ms in all. First the view shrinks to 141 dp
     * while its margin goes from 40 to 30 dp and it fades out. Then it fades back in, and finally
     * the line is drawn from its start. Holders with a single value take their start from the
     * matching getter.
     */
    public void animateToWrap() {
        cancelStartAnimator();
        int size = dpToPx(141);
        int marginA = dpToPx(40);
        int marginB = dpToPx(30);
        PropertyValuesHolder holderWrapWidth = PropertyValuesHolder.ofInt("wrapWidth", size);
        PropertyValuesHolder holderWrapHeight = PropertyValuesHolder.ofInt("wrapHeight", size);
        PropertyValuesHolder holderWrapMargin = PropertyValuesHolder.ofInt("wrapMargin", marginA, marginB);
        // With one target value the animation starts from getType(). The int evaluator truncates
        // the result, so type stays 0 until the shrink's final frame.
        PropertyValuesHolder holderType = PropertyValuesHolder.ofInt("type", 1);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0);

        ObjectAnimator sizeAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holderWrapWidth, holderWrapHeight, holderWrapMargin, holderType, holderAlpha);
        sizeAnimator.setDuration(250);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1);
        alphaAnimator.setDuration(250);
        ObjectAnimator pathAnimator = ObjectAnimator.ofFloat(this, "endDistance", fullLength);
        pathAnimator.setDuration(250);

        startAnimator = new AnimatorSet();
        startAnimator.playSequentially(sizeAnimator, alphaAnimator, pathAnimator);
        startAnimator.start();
        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the set is cancelled, because a cancelled AnimatorSet still
                // reports its end.
                applyWrapLayout();
            }
        });
    }

    public int getCutDownSecond() {
        return cutDownSecond;
    }

    public float getEndDistance() {
        return endDistance;
    }

    public int getProgress() {
        return progress;
    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public int getType() {
        return type;
    }

    /**
     * The getters return the current laid-out size. ObjectAnimator reads them as start values for
     * the single-value holders.
     */
    public int getWrapHeight() {
        return getHeight();
    }

    public int getWrapWidth() {
        return getWidth();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here also snaps the view to the mode 1 layout through the end listener.
        cancelStartAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == 2) {
            drawCutDown(canvas);
        } else if (type == 0) {
            drawStart(canvas);
        } else {
            drawInProgress(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ALog.w("RunStateView", String.format("onLayout, changed:%s,\tleft:%d,\ttop:%d,\tright:%d,\tbottom:%d", changed, left, top, right, bottom));
        // Geometry uses only the width, for both axes. For example, width 600 with a 15 px stroke
        // gives center 300, radius 285 and an arc rectangle from 15 to 585.
        viewWidth = getWidth();
        center = viewWidth / 2;
        radius = center - strokeWidth;
        arcRect.top = arcRect.left = strokeWidth;
        arcRect.bottom = arcRect.right = viewWidth - strokeWidth;
        textPaint.setTextSize(numberTextSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Placing the baseline one descent below the centre keeps the large digits mostly above
        // the middle, which leaves room beneath for the small text.
        numberBaselineY = center + metrics.descent;

        textPaint.setTextSize(loadingTextSize);
        String loadingText;
        if (type == 2) {
            loadingText = cutDownText;
            textPaint.setTextSize(cutDownTextSize);
            metrics = textPaint.getFontMetrics();
            // vertically centre the count-down text in the circle
            finishedTextY = center - metrics.descent + (metrics.descent - metrics.ascent) / 2;
        } else {
            loadingText = type == 0 ? loadingInfo : finishedText;
        }
        // In modes 0 and 1 the width is measured at loadingTextSize, which was set just above.
        float loadingTextWidth = textPaint.measureText(loadingText);
        metrics = textPaint.getFontMetrics();
        // The small text's baseline is one small-font line height plus 10 dp below the number's
        // baseline.
        loadingY = numberBaselineY + (metrics.descent - metrics.ascent) + dpToPx(10);
        loadingX = center - (loadingTextWidth / 2);

        if (type == 2) {
            sweepGradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), primaryColor, Color.WHITE);
            strokePaint.setShader(sweepGradient);
        } else if (type == 1) {
            linearGradient = new LinearGradient(center, 0, center, center, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        } else {
            // Clears the gradient that drawInProgress leaves on circlePaint, so mode 0 draws a
            // plain white disc.
            circlePaint.setShader(null);
        }
        // Runs last because it needs center, which is known only after this pass.
        updateNumberText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ALog.w("RunStateView", "onMeasure,"
                + "widthMeasureSpec:"
                + widthMeasureSpec
                + ",\theightMeasureSpec:"
                + heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // Only the first exact measure sets wrapSize. Later measures never change it.
            if (wrapSize == 0) {
                // wrapSize is taken only once, from the first exact measure
                wrapSize = MeasureSpec.getSize(widthMeasureSpec);
                if (wrapSize == 0) {
                    wrapSize = dpToPx(210);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(wrapSize, MeasureSpec.EXACTLY);
                    heightMeasureSpec = widthMeasureSpec;
                    setMeasuredDimension(wrapSize, wrapSize);
                } else {
                    // A nonzero exact size is taken as given, width and height alike.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // A later exact size of 0 falls back to the remembered square size.
                if (MeasureSpec.getSize(widthMeasureSpec) == 0) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(wrapSize, MeasureSpec.EXACTLY);
                    heightMeasureSpec = widthMeasureSpec;
                    setMeasuredDimension(wrapSize, wrapSize);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } else {
            // For AT_MOST and UNSPECIFIED the parent's limit is ignored, and the view is always a
            // wrapSize square.
            if (wrapSize == 0) {
                wrapSize = dpToPx(210);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(wrapSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
            setMeasuredDimension(wrapSize, wrapSize);
        }
    }

    public void setCutDownSecond(int cutDownSecond) {
        this.cutDownSecond = cutDownSecond;
    }

    public void setEndDistance(float endDistance) {
        this.endDistance = endDistance;
        // postInvalidate allows animators, or any thread, to trigger a redraw.
        postInvalidate();
    }

    public void setLoadingInfo(String loadingInfo) {
        // Null or empty text keeps the current value.
        if (!TextUtils.isEmpty(loadingInfo)) {
            this.loadingInfo = loadingInfo;
        }
    }

    public void setOnCutDownStateListener(CutDownStateListener cutDownListener) {
        this.cutDownListener = cutDownListener;
    }


    /**
     * set progress of the circle progress bar.The progress should between 0 and 100
     *
     * @param progress int
     */
    public void setProgress(int progress) {
        // Skips the work when the value is unchanged. Otherwise it clamps the value, so 150 is
        // stored as 100 and -5 as 0.
        setProgressInternal(progress, false);
    }

    public void setRotateDegree(float rotateDegree) {
        // drawCutDown applies this angle to the sweep gradient on the next frame.
        this.rotateDegree = rotateDegree;
        postInvalidate();
    }

    public void setType(int type) {
        // Triggers neither a redraw nor a layout. Geometry and shaders for the new mode are
        // computed only in onLayout, which the wrap size setters request.
        this.type = type;
    }

    public void setWrapHeight(int wrapHeight) {
        ALog.w("RunStateView", "setWrapHeight:" + wrapHeight);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Requires layout params to be present, so the view must already belong to a parent.
        lp.height = wrapHeight;
        requestLayout();
    }

    /**
     * set equal top and bottom margins
     *
     * @param margin int
     */
    public void setWrapMargin(int margin) {
        // No requestLayout is called here. The new margin takes effect in the layout pass that the
        // size setters request, which is why callers always set a size as well.
        ALog.w("RunStateView", "setWrapMargin: " + margin);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(0, margin, 0, margin);
        }
    }

    public void setWrapWidth(int wrapWidth) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = wrapWidth;
        requestLayout();
    }

    private void drawCutDown(Canvas canvas) {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(center, center, radius, circlePaint);
        // Needs the sweepGradient that onLayout creates in mode 2. The rotation matrix is rebuilt
        // on every frame from rotateDegree.
        Matrix gradientMatrix = new Matrix();
        gradientMatrix.setRotate(rotateDegree, arcRect.centerX(), arcRect.centerY());
        sweepGradient.setLocalMatrix(gradientMatrix);
        canvas.drawArc(arcRect, 0, 360, false, strokePaint);

        textPaint.setTextSize(cutDownTextSize);
        textPaint.setColor(primaryColor);
        // The text is rebuilt from cutDownSecond on every frame. The x position comes from the
        // last layout.
        canvas.drawText("检测将在" + cutDownSecond + "秒后开始", loadingX, finishedTextY, textPaint);
    }

    private void drawInProgress(Canvas canvas) {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setShader(linearGradient);
        canvas.drawCircle(center, center, radius, circlePaint);

        textPaint.setTextSize(loadingTextSize);
        textPaint.setColor(Color.WHITE);
        // The text is drawn 16 raw pixels above loadingY.
        canvas.drawText(finishedText, loadingX, loadingY - 16, textPaint);
        // Skips the stroke until the line has some length, as at the start of pathAnimator.
        if (endDistance > 0.1) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(lineStrokeWidth);
            circlePaint.setShader(null);
            circlePaint.setColor(Color.WHITE);
            path.reset();
            canvas.save();
            // Shifts the origin 16 dp left and 13 dp up from the centre. The 32 dp span is thus
            // horizontally centred, and the line's lowest corner at (13,13) lands on the centre.
            canvas.translate(center - segmentLength / 2.0F, center - pathOffset);
            // Gives the emptied path a current point at the origin. getSegment, called with
            // startWithMoveTo false, then continues from that point.
            path.lineTo(0, 0);
            // Copies only the first endDistance of the line. Animating endDistance from 0 to
            // fullLength therefore draws the line stroke by stroke.
            pathMeasure.getSegment(0, endDistance, path, false);
            canvas.drawPath(path, circlePaint);
            canvas.restore();
        }
    }

    private void setProgressInternal(int progress, boolean force) {
        // The check uses the raw argument before clamping, and reset passes force so an equal
        // value still redraws.
        if (!force && this.progress == progress) {
            return;
        }
        this.progress = Math.max(0, Math.min(100, progress));
        updateNumberText();
        postInvalidate();
    }

    public void cancelStartAnimator() {
        // cancel also fires the end listener, so the view jumps to the mode 1 layout.
        if (startAnimator != null && startAnimator.isStarted()) {
            startAnimator.cancel();
        }
    }

    /**
     * 进度的最大值
     */
    public synchronized int getMax() {
        // Matches the 0 to 100 clamp in setProgressInternal.
        return 100;
    }

    private void updateNumberText() {
        // Before the first layout center is unknown, so positions cannot be computed yet.
        if (viewWidth == 0) {
            return; // onLayout will do this work
        }
        progressText = String.valueOf(progress);
        textPaint.setTextSize(numberTextSize);
        float w1 = textPaint.measureText(progressText);
        textPaint.setTextSize(percentTextSize);
        float w2 = textPaint.measureText("%");
        // The digits and the "%" are centred as one unit. For example, with center 300, digits 60
        // px wide and "%" 30 px wide, numberX is 255 and percentX is 315.
        numberX = center - (w1 + w2) / 2;
        percentX = numberX + w1;
    }

    public void cancelLoopAnimator() {
        if (loopAnimator != null && loopAnimator.isStarted()) {
            loopAnimator.cancel();
        }
    }

    public interface CutDownStateListener {
    }
}
