/*
 * A horizontal crop-range picker that draws two draggable handles joined by top and bottom lines,
 * with a thin progress marker between them. Positions are kept as pixel x-coordinates: seekLeft
 * and seekRight are the handle centres, and midProgress is the marker x. The first layout centres
 * a section of maxWidth, and each draw rebuilds the touch rectangles from those coordinates. Touch
 * handling then hit-tests those rectangles, clamps handle drags so the gap between the inner edges
 * stays within minWidth..maxWidth, and reports the inner-edge x values and the marker x through
 * Callback.
 */
package com.pellarel.timeshaft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

/**
 * Measures everything in pixels. The section reported to callers runs from the left handle's right
 * edge to the right handle's left edge, that is from seekLeft + slideW/2 to seekRight - slideW/2.
 */
public class CropSeekBar extends View {

    // 颜色
    private int color = Color.parseColor("#85cd4a");
    // 进度颜色
    private int progressColor = Color.RED;
    // 圆角半径、进度位置、左右滑块位置
    private float radio = 16, midProgress = 0, seekLeft = 0, seekRight = 0;
    // 画笔
    private Paint strokeLinePaint = new Paint();
    /**
     * The same paint fills both handle shapes and uses the theme colour set in initView.
     */
    private Paint slidePaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint timeTextPaint = new Paint();
    private Paint timeTextLinePaint = new Paint();
    private Paint timeTextBgPaint = new Paint();
    private Paint arrowPaint = new Paint();
    // path
    private Path path = new Path();
    // 各部分尺寸
    private float strokeW, slideW, slideOutH, midSlideW, timeTextSize, timeTextLineHeight,
            timeTextBgMargin, arrowWidth, arrowHeight, progressCircleRadius;

    // 滑块区域
    private RectF progressRectF = new RectF(), progressTouchRectF = new RectF(), leftSlideTouchRectF = new RectF(),
            rightSlideTouchRectF = new RectF();
    // 是否移动左边滑块
    private boolean isMoveLeftSlide = false;
    // 是否移动右边滑块
    private boolean isMoveRightSlide = false;
    // 是否可以滑动进度
    private boolean enableProgress = false;

    /**
     * Smallest allowed pixel gap between the inner edges of the two handles while dragging.
     */
    private int minWidth;

    /**
     * Largest allowed inner-edge gap. It also sets the width of the initial section at first
     * layout, so it should be set before the view is laid out.
     */
    private int maxWidth;

    // 是否初始化数据了
    private boolean hasInitSeekData = false;

    // 回调
    private Callback callback;
    /**
     * Label text shown above a handle only while that handle is being dragged. The setters do not
     * call invalidate, so new text appears on the next redraw.
     */
    private String leftTime, rightTime;

    // 滑动模式
    private final int SCROLL_MODE_NONE = 0, SCROLL_MODE_LEFT = 1, SCROLL_MODE_RIGHT = 2, SCROLL_MODE_PROGRESS = 3;
    /**
     * Chosen on ACTION_DOWN and kept through the following MOVE events, then reset to NONE on UP
     * or CANCEL.
     */
    private int scrollMode = SCROLL_MODE_NONE;

    /**
     * Each constructor runs initView so sizes and paints are ready before the first draw.
     */
    public CropSeekBar(Context context) {
        super(context);
        initView(context, null);
    }

    public CropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CropSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CropSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs only once, because nothing shown clears the flag. Handles set earlier through
        // setSeekLeft or setSeekRight are overwritten here. Example: width 1000, maxWidth 400,
        // slideW 48 gives seekLeft 776? No: seekLeft = 500-200-24 = 276 and seekRight = 724, so
        // the inner edges sit at 300 and 700, a gap of 400 centred on the view.
        if (!hasInitSeekData) {
            float centerW = getWidth() / 2f;
            seekLeft = centerW - maxWidth / 2f - slideW / 2;
            seekRight = centerW + maxWidth / 2f + slideW / 2;
            // Places the marker just inside the left handle's inner edge, which is the same start
            // position that handle drags and resetMidProgress use.
            midProgress = seekLeft + slideW / 2 + midSlideW / 2;
            hasInitSeekData = true;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initView(Context context, AttributeSet attrs) {
        // The dimensions below come from dp values and so scale with screen density, while radio
        // and the text-line stroke width of 4 stay in raw pixels.
        color = ThemeUtils.getThemeColor(context, R.attr.Style_Color);
        slideW = SizeUtils.dp2px(16);
        strokeW = SizeUtils.dp2px(4);
        slideOutH = SizeUtils.dp2px(21);
        midSlideW = SizeUtils.dp2px(1);
        timeTextSize = SizeUtils.dp2px(8);
        timeTextLineHeight = SizeUtils.dp2px(10);
        arrowHeight = SizeUtils.dp2px(9);
        arrowWidth = SizeUtils.dp2px(5);
        progressCircleRadius = SizeUtils.dp2px(3);
        timeTextBgMargin = SizeUtils.dp2px(2);
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
        // 初始化线条画笔
        strokeLinePaint.setAntiAlias(true);
        strokeLinePaint.setStrokeWidth(strokeW);
        strokeLinePaint.setColor(color);
        // 初始化滑块画笔
        slidePaint.setAntiAlias(true);
        slidePaint.setColor(color);
        slidePaint.setStyle(Paint.Style.FILL);
        // 初始化进度画笔
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        // 时间文本画笔
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(timeTextSize);
        timeTextPaint.setColor(Color.WHITE);
        // 时间文本连线画笔
        timeTextLinePaint.setAntiAlias(true);
        timeTextLinePaint.setColor(color);
        timeTextLinePaint.setStrokeWidth(4);
        // 时间文本bg画笔
        timeTextBgPaint.setAntiAlias(true);
        timeTextBgPaint.setColor(Color.parseColor("#666666"));
        timeTextBgPaint.setStyle(Paint.Style.FILL);
        // 箭头画笔
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStrokeWidth(SizeUtils.dp2px(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        if (leftSlideTouchRectF == null) {
            return super.onTouchEvent(event);
        }
        if (rightSlideTouchRectF == null) {
            return super.onTouchEvent(event);
        }
        if (progressTouchRectF == null) {
            return super.onTouchEvent(event);
        }
        // The hit rectangles used here are the ones set during the last onDraw, so before the
        // first draw they are empty and no touch matches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Handles take priority over the progress area, and the progress area only counts
                // when enableProgress is true. A miss falls through to the super call, which
                // returns its own result instead of claiming the gesture.
                if (leftSlideTouchRectF.contains(event.getX(), event.getY())) {
                    scrollMode = SCROLL_MODE_LEFT;
                } else if (rightSlideTouchRectF.contains(event.getX(), event.getY())) {
                    scrollMode = SCROLL_MODE_RIGHT;
                } else if (progressTouchRectF.contains(event.getX(), event.getY()) && enableProgress) {
                    scrollMode = SCROLL_MODE_PROGRESS;
                } else {
                    break;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollMode == SCROLL_MODE_LEFT) { // 左
                    // Computes the inner-edge gap that would result if the left handle centre
                    // moved to the finger. Example: seekRight 600, slideW 48, minWidth 100, finger
                    // at 500 gives 52, which is below 100, so seekLeft clamps to 600-100-48 = 452.
                    float valueW = seekRight - event.getX() - slideW;
                    if (valueW >= minWidth && valueW <= maxWidth) {
                        seekLeft = event.getX();
                    } else {
                        if (valueW < minWidth) {
                            seekLeft = seekRight - minWidth - slideW;
                        } else if (valueW > maxWidth) {
                            seekLeft = seekRight - maxWidth - slideW;
                        } else {
                            seekLeft = seekRight - minWidth - slideW;
                        }
                    }
                    // A handle drag always sends the marker back to the left inner edge, and the
                    // callbacks report it with isTracking true.
                    midProgress = seekLeft + slideW / 2 + midSlideW / 2;
                    isMoveLeftSlide = true;
                    if (callback != null) {
                        callback.onSectionChange(seekLeft + slideW / 2, seekRight - slideW / 2, true);
                        callback.onChangeProgress(midProgress, true);
                    }
                    invalidate();
                    return true;
                } else if (scrollMode == SCROLL_MODE_RIGHT) { // 右
                    // Mirrors the left case. The gap is measured from the finger to the left
                    // handle, and an out-of-range result pins seekRight at seekLeft + limit +
                    // slideW.
                    float valueW = event.getX() - seekLeft - slideW;
                    if (valueW >= minWidth && valueW <= maxWidth) {
                        seekRight = event.getX();
                    } else {
                        if (valueW < minWidth) {
                            seekRight = seekLeft + minWidth + slideW;
                        } else if (valueW > maxWidth) {
                            seekRight = seekLeft + maxWidth + slideW;
                        } else {
                            seekRight = seekLeft + minWidth + slideW;
                        }
                    }
                    midProgress = seekLeft + slideW / 2 + midSlideW / 2;
                    isMoveRightSlide = true;
                    if (callback != null) {
                        callback.onSectionChange(seekLeft + slideW / 2, seekRight - slideW / 2, true);
                        callback.onChangeProgress(midProgress, true);
                    }
                    invalidate();
                    return true;
                } else if (scrollMode == SCROLL_MODE_PROGRESS) { // 进度
                    // 范围
                    if (event.getX() >= seekLeft + slideW / 2 && event.getX() <= seekRight - slideW / 2) {
                        midProgress = event.getX();
                    }
                    isMoveLeftSlide = false;
                    isMoveRightSlide = false;
                    if (callback != null) {
                        callback.onChangeProgress(midProgress, true);
                    }
                    invalidate();
                    return true;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing these flags hides the time labels on the redraw below.
                isMoveLeftSlide = false;
                isMoveRightSlide = false;
                // An end after a handle drag reports the final section. Any other mode, including
                // a progress drag, reports the final marker position. Both callbacks pass
                // isTracking false.
                if (scrollMode == SCROLL_MODE_RIGHT || scrollMode == SCROLL_MODE_LEFT) {
                    if (callback != null) {
                        callback.onSectionChange(seekLeft + slideW / 2, seekRight - slideW / 2, false);
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeProgress(midProgress, false);
                    }
                }
                scrollMode = SCROLL_MODE_NONE;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftSlideTouchRectF == null) {
            return;
        }
        if (rightSlideTouchRectF == null) {
            return;
        }
        if (progressTouchRectF == null) {
            return;
        }
        if (progressRectF == null) {
            return;
        }
        if (path == null) {
            return;
        }
        // 左滑块范围区域
        leftSlideTouchRectF.left = seekLeft - slideW / 2;
        leftSlideTouchRectF.top = slideOutH;
        leftSlideTouchRectF.right = seekLeft + slideW / 2;
        leftSlideTouchRectF.bottom = getHeight() - slideOutH;
        // 右滑块范围区域
        rightSlideTouchRectF.left = seekRight - slideW / 2;
        rightSlideTouchRectF.top = slideOutH;
        rightSlideTouchRectF.right = seekRight + slideW / 2;
        rightSlideTouchRectF.bottom = getHeight() - slideOutH;
        // 进度区域
        progressTouchRectF.left = leftSlideTouchRectF.right;
        progressTouchRectF.top = slideOutH;
        progressTouchRectF.right = rightSlideTouchRectF.left;
        progressTouchRectF.bottom = getHeight() - slideOutH;
        // 进度条区域
        progressRectF.left = midProgress - midSlideW / 2;
        // The marker starts a quarter of the way down the area below slideOutH and stops one
        // stroke width above the bottom line.
        progressRectF.top = slideOutH + ((getHeight() - slideOutH) / 4);
        progressRectF.right = midProgress + midSlideW / 2;
        progressRectF.bottom = getHeight() - slideOutH - strokeW;
        // 横线
        canvas.drawLine(leftSlideTouchRectF.right, slideOutH + strokeW / 2,
                rightSlideTouchRectF.left, slideOutH + strokeW / 2, strokeLinePaint);
        canvas.drawLine(leftSlideTouchRectF.right, getHeight() - slideOutH - strokeW / 2,
                rightSlideTouchRectF.left, getHeight() - slideOutH - strokeW / 2, strokeLinePaint);
        // 左边选择块
        path.reset();
        // Rounds only the outer left corners, using the corner as the control point of a quadratic
        // curve with radius radio. The inner side stays square so it meets the lines.
        path.moveTo(leftSlideTouchRectF.left, leftSlideTouchRectF.top + radio);
        path.quadTo(leftSlideTouchRectF.left, leftSlideTouchRectF.top, leftSlideTouchRectF.left + radio, leftSlideTouchRectF.top);
        path.lineTo(leftSlideTouchRectF.right, leftSlideTouchRectF.top);
        path.lineTo(leftSlideTouchRectF.right, leftSlideTouchRectF.bottom);
        path.lineTo(leftSlideTouchRectF.left + radio, leftSlideTouchRectF.bottom);
        path.quadTo(leftSlideTouchRectF.left, leftSlideTouchRectF.bottom, leftSlideTouchRectF.left, leftSlideTouchRectF.bottom - radio);
        path.lineTo(leftSlideTouchRectF.left, leftSlideTouchRectF.top + radio);
        canvas.drawPath(path, slidePaint);
        // 右边选择块
        path.reset();
        // Mirror image of the left handle, rounding only the outer right corners.
        path.moveTo(rightSlideTouchRectF.left, rightSlideTouchRectF.top);
        path.lineTo(rightSlideTouchRectF.right - radio, rightSlideTouchRectF.top);
        path.quadTo(rightSlideTouchRectF.right, rightSlideTouchRectF.top, rightSlideTouchRectF.right, rightSlideTouchRectF.top + radio);
        path.lineTo(rightSlideTouchRectF.right, rightSlideTouchRectF.bottom - radio);
        path.quadTo(rightSlideTouchRectF.right, rightSlideTouchRectF.bottom, rightSlideTouchRectF.right - radio, rightSlideTouchRectF.bottom);
        path.lineTo(rightSlideTouchRectF.left, rightSlideTouchRectF.bottom);
        path.lineTo(rightSlideTouchRectF.left, rightSlideTouchRectF.top);
        canvas.drawPath(path, slidePaint);
        // 箭头
        float arrowFromX = leftSlideTouchRectF.left + leftSlideTouchRectF.width() / 4;
        float arrowFromY = leftSlideTouchRectF.top + leftSlideTouchRectF.height() / 2;
        float arrowToX = arrowFromX + arrowWidth;
        float arrowTopToY = arrowFromY - arrowHeight / 2;
        float arrowBottomToY = arrowFromY + arrowHeight / 2;
        canvas.drawLine(arrowFromX, arrowFromY, arrowToX, arrowTopToY, arrowPaint);
        canvas.drawLine(arrowFromX, arrowFromY, arrowToX, arrowBottomToY, arrowPaint);
        // Draws a right-pointing chevron whose tip sits three quarters of the way across the right
        // handle, with two lines reaching back to the left.
        arrowFromX = rightSlideTouchRectF.right - rightSlideTouchRectF.width() / 4;
        arrowFromY = rightSlideTouchRectF.top + rightSlideTouchRectF.height() / 2;
        arrowToX = arrowFromX - arrowWidth;
        arrowTopToY = arrowFromY - arrowHeight / 2;
        arrowBottomToY = arrowFromY + arrowHeight / 2;
        canvas.drawLine(arrowFromX, arrowFromY, arrowToX, arrowTopToY, arrowPaint);
        canvas.drawLine(arrowFromX, arrowFromY, arrowToX, arrowBottomToY, arrowPaint);
        // 进度条
        canvas.drawRoundRect(progressRectF, midSlideW, midSlideW, progressPaint);
        // 进度顶部圆
        canvas.drawCircle(progressRectF.left + progressRectF.width() / 2, progressRectF.top, progressCircleRadius, progressPaint);
        // 左边时间text
        if (!TextUtils.isEmpty(leftTime) && isMoveLeftSlide == true) {
            // Shows the label only when text exists and the left handle is being dragged. The
            // background is sized for about four characters of timeTextSize plus margins, its text
            // baseline sits timeTextLineHeight above the handle top, and a connector runs down
            // from the label to the handle's inner edge.
            canvas.drawRect(seekLeft - slideW / 2 - timeTextBgMargin,
                    slideOutH - timeTextLineHeight - timeTextSize - timeTextBgMargin,
                    seekLeft - slideW / 2 + timeTextSize * 4 + timeTextBgMargin,
                    slideOutH - timeTextLineHeight + timeTextBgMargin, timeTextBgPaint);
            canvas.drawText(leftTime, seekLeft - slideW / 2, slideOutH - timeTextLineHeight, timeTextPaint);
            canvas.drawLine(seekLeft + slideW / 2, slideOutH, seekLeft + slideW / 2,
                    slideOutH - timeTextLineHeight + timeTextBgMargin, timeTextLinePaint);
        }
        // 右边时间text
        if (!TextUtils.isEmpty(rightTime) && isMoveRightSlide == true) {
            // Same layout as the left label, starting at the right handle's inner edge, where its
            // connector line is also drawn.
            canvas.drawRect(seekRight - slideW / 2 - timeTextBgMargin,
                    slideOutH - timeTextLineHeight - timeTextSize - timeTextBgMargin,
                    seekRight - slideW / 2 + timeTextSize * 4 + timeTextBgMargin,
                    slideOutH - timeTextLineHeight + timeTextBgMargin, timeTextBgPaint);
            canvas.drawText(rightTime, seekRight - slideW / 2, slideOutH - timeTextLineHeight, timeTextPaint);
            canvas.drawLine(seekRight - slideW / 2, slideOutH, seekRight - slideW / 2,
                    slideOutH - timeTextLineHeight + timeTextBgMargin, timeTextLinePaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Returns the section start, which is the left handle's inner edge and the same value passed
     * to onSectionChange.
     */
    public float getStartX() {
        return seekLeft + slideW / 2;
    }

    public float getEndX() {
        return seekRight - slideW / 2;
    }

    public float getProgressX() {
        return midProgress;
    }

    /**
     * Puts the marker back at the left inner edge, matching the position set at layout and after
     * handle drags.
     */
    public void resetMidProgress() {
        midProgress = seekLeft + slideW / 2 + midSlideW / 2;
        invalidate();
    }

    public void setLeftTime(String timeText) {
        this.leftTime = timeText;
    }

    public void setRightTime(String timeText) {
        this.rightTime = timeText;
    }

    /**
     * Positions are view-relative pixel x values. isTracking is true for changes made during a
     * drag and false for the final value on release or when a setter is called.
     */
    public interface Callback {
        void onSectionChange(float left, float right, boolean isTracking);

        void onChangeProgress(float progress, boolean isTracking);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Stores the given pixel x as it is, without clamping it to the section here, and redraws.
     */
    public void updateMidProgress(int progress) {
        midProgress = progress;
        invalidate();
    }

    /**
     * Takes the section start, meaning the inner-edge x, and turns it into a handle centre. It
     * resets the marker and notifies the callback, but does not redraw or apply the min/max
     * limits.
     */
    public void setSeekLeft(float seekLeft) {
        this.seekLeft = seekLeft - slideW / 2;
        midProgress = this.seekLeft + slideW / 2 + midSlideW / 2;
        if (callback == null) {
            return;
        }
        callback.onSectionChange(this.seekLeft + slideW / 2, seekRight - slideW / 2, false);
    }

    /**
     * Takes the section end, the right inner-edge x, and adds half a handle width to get the
     * handle centre. Like setSeekLeft, it resets the marker and reports with isTracking false.
     */
    public void setSeekRight(float seekRight) {
        this.seekRight = seekRight + slideW / 2;
        midProgress = seekLeft + slideW / 2 + midSlideW / 2;
        if (callback == null) {
            return;
        }
        callback.onSectionChange(seekLeft + slideW / 2, this.seekRight - slideW / 2, false);
    }

    /**
     * When this is false, touches between the handles are ignored, so only the handles can be
     * dragged.
     */
    public void setEnableProgress(boolean enableProgress) {
        this.enableProgress = enableProgress;
    }
}
