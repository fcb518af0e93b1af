package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.commonlibrary.R;

/**
 * 开关: a switch drawn as a rounded track with a round thumb, in the theme colour when on. A tap
 * flips it and tells the listener, unless the screen handles the tap with its own click listener
 * (then the screen sets the state).
 */
public class AssSwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AssSwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private boolean unClickBg;
    private int onColor = 0xFF2196F3;
    private OnCheckedChangeListener listener;

    public AssSwitchButton(Context context) {
        this(context, null);
    }

    public AssSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.Style_Color});
        onColor = a.getColor(0, onColor);
        a.recycle();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /** Flips the state and tells the listener. */
    public void toggle(boolean animate) {
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the switch greyed out (it cannot be used now). */
    public void setUnClickBg(Context context) {
        unClickBg = true;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        unClickBg = !enabled;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (hasOnClickListeners()) {
            return super.performClick();
        }
        super.performClick();
        toggle(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        int track = unClickBg ? 0xFFE0E0E0 : (checked ? onColor : 0xFFBDBDBD);
        paint.setColor(track);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - 3, paint);
    }
}
