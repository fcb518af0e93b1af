/*
 * A FrameLayout that paints a black background, then a thin outline inset one pixel from its edges
 * unless the outline is turned off. The outline takes the theme's highlight colour only when focus
 * drawing is enabled and the panel is also marked focused; otherwise it uses the normal theme
 * colour. showRect comes from an XML attribute or is cleared by setNotShowRect, and curIndex holds
 * a slot index that callers set.
 */
package com.pellarel.videoscreen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

public class VideoSufaceView extends FrameLayout {


    /**
     * Boxed flag that starts as FALSE; onDraw unboxes it, so it must not be set to null.
     */
    private Boolean mDrawFocus = Boolean.FALSE;

    private Context mContext;

    private Paint mPaint = null;

    private boolean mIsFocus;
    private int curIndex = 0; // 当前surfaceView的索引
    private boolean showRect = true;// 是否显示矩形边框


    public VideoSufaceView(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
        // ViewGroups skip onDraw by default; clearing this flag lets the background and the
        // outline be painted.
        setWillNotDraw(false);
    }

    public VideoSufaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Reads the showRect attribute with a default of true, then recycles the TypedArray as the
        // framework requires.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.VideoSufaceView);
        showRect = ta.getBoolean(R.styleable.VideoSufaceView_showRect,true);
        ta.recycle();
        initPaint();
        setWillNotDraw(false);
    }

    public VideoSufaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.VideoSufaceView);
        showRect = ta.getBoolean(R.styleable.VideoSufaceView_showRect,true);
        ta.recycle();
        initPaint();
        setWillNotDraw(false);
    }

    public Boolean getDrawFocus() {
        return mDrawFocus;
    }

    public void setDrawFocus(Boolean focus) {
        mDrawFocus = focus;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setIsFocus(boolean isFocus) {
        mIsFocus = isFocus;
    }

    public boolean getIsFocus() {
        return mIsFocus;
    }

    /**
     * 获取当前surfaceView的索引
     *
     */
    public int getCurIndex() {
        return curIndex;
    }

    /**
     * 设置当前surfaceView的索引
     *
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // onDraw replaces this colour on every draw, so only the stroke style and the 1dp width
        // set here persist.
        mPaint.setColor(getResources().getColor(R.color.gray));
        mPaint.setStyle(Paint.Style.STROKE);
        int width=SizeUtils.dp2px(1);
        mPaint.setStrokeWidth(width);
    }

    // 不显示矩形边框
    public void setNotShowRect(){
        mPaint.setColor(getResources().getColor(R.color.translucent));
        // Clearing showRect is what stops the outline from being drawn; postInvalidate can request
        // the redraw from a non-UI thread.
        showRect = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // Pulls the rectangle one pixel in from each edge; for example, a 200x100 view gets a
        // rectangle from (1,1) to (199,99).
        rect.left = 1;
        rect.top = 1;
        rect.right = getWidth() - 1;
        rect.bottom = getHeight() - 1;

        mPaint.setStyle(Paint.Style.STROKE);
        // Fills the whole canvas black on each draw, before the outline is painted over it.
        canvas.drawColor(Color.parseColor("#000000"));
        // The highlight colour needs both flags to be true; if either one is false, the normal
        // colour is used.
        if (mDrawFocus) {
            if (mIsFocus) {
                mPaint.setColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            } else {
                mPaint.setColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_NormalColor));
            }
        }else{
            mPaint.setColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_NormalColor));
        }
        // 显示矩形边框
        if(showRect){
            canvas.drawRect(rect, mPaint);
        }
    }


}
