/*
 * Tints a text view's text and compound drawables to follow touch and enabled state. A press
 * switches them to the selected colors; release or cancel brings back the unselected colors or a
 * single action color; disabling switches to the disabled pair. In the attribute constructor the
 * enabled and disabled colors are copied once from the unselected and selected colors, so changing
 * one pair later does not move the other. When pet_isCenter is set, onDraw shifts the canvas so
 * that a side or top/bottom drawable and its text are centered together before normal drawing
 * runs. Drawables are tinted with SRC_ATOP, which keeps each drawable's alpha shape and replaces
 * its colors.
 */
package com.mobile.commonlibrary.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.BCLStringUtils;

public class PressEffectTextView extends AppCompatTextView {
    /**
     * Text color while not pressed; the attribute constructor also copies it into enableTextColor.
     */
    private int unSelectedTextColor;
    private int selectedTextColor;
    private int unSelectedDrawableColor;
    private int selectedDrawableColor;

    /**
     * Enabled and disabled colors, used by setEnabled and the initial tint; in the attribute
     * constructor they take the unselected and selected values.
     */
    private int enableTextColor;
    private int unableTextColor;
    private int enableDrawableColor;
    private int unableDrawableColor;

    /**
     * Set only from the pet_isCenter attribute, so views built in code never center their
     * drawables.
     */
    private boolean mIsCenter;

    /**
     * When true, actionColor replaces the enabled and released colors of both text and drawables;
     * the pressed and disabled colors still take precedence.
     */
    private boolean useActionColor;
    private int actionColor;

    /**
     * Code-only constructor: fixed defaults, no attributes read and no initial tint, so drawables
     * keep their own colors until a press, setEnabled or setUseActionColor.
     */
    public PressEffectTextView(Context context) {
        super(context);
        unSelectedTextColor = ColorUtils.getColor(R.color.common_dialog_title);
        selectedTextColor = Color.GRAY;
        unSelectedDrawableColor = Color.BLACK;
        selectedDrawableColor = Color.GRAY;

        enableTextColor = unSelectedTextColor;
        unableTextColor = Color.GRAY;
        enableDrawableColor = Color.BLACK;
        unableDrawableColor = Color.GRAY;
    }

    public PressEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unSelectedTextColor = ColorUtils.getColor(R.color.common_dialog_title);
        selectedTextColor = Color.GRAY;
        unSelectedDrawableColor = Color.BLACK;
        selectedDrawableColor = Color.GRAY;

        enableTextColor = unSelectedTextColor;
        unableTextColor = Color.GRAY;
        enableDrawableColor = Color.BLACK;
        unableDrawableColor = Color.GRAY;

        // Both arrays are read from the same attrs; the text one is recycled right after use and
        // the styleable one only after all colors are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PressEffectTextView);
        // Locate the ID for the string value of "android:text"
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Literal text has no resource id and gives 0, so only text given as a string reference is
        // resolved again through BCLStringUtils and set.
        int res = a.getResourceId(0, 0);
        if (res != 0) {
            setText(BCLStringUtils.getString(res));
        }
        a.recycle();

        mIsCenter = ta.getBoolean(R.styleable.PressEffectTextView_pet_isCenter, false);
        selectedDrawableColor = ta.getColor(R.styleable.PressEffectTextView_selectedDrawableColor, Color.GRAY);
        selectedTextColor = ta.getColor(R.styleable.PressEffectTextView_selectedTextColor, Color.GRAY);
        unSelectedTextColor = ta.getColor(R.styleable.PressEffectTextView_unSelectedTextColor, ColorUtils.getColor(R.color.common_dialog_title));
        unSelectedDrawableColor = ta.getColor(R.styleable.PressEffectTextView_unSelectedDrawableColor, Color.BLACK);

        // Defaults to 0, which as an ARGB color is fully transparent.
        actionColor = ta.getColor(R.styleable.PressEffectTextView_actionColor, 0);
        useActionColor = ta.getBoolean(R.styleable.PressEffectTextView_useActionColor, false);

        // Example: with red unselected and gray selected text colors in XML, an enabled view shows
        // red text and a disabled one gray, the same pair the press cycle uses.
        enableTextColor = unSelectedTextColor;
        unableTextColor = selectedTextColor;
        enableDrawableColor = unSelectedDrawableColor;
        unableDrawableColor = selectedDrawableColor;

        ta.recycle();
        // Starting tint: disabled wins over everything, then the action color, then the enabled
        // color.
        setTextColor(!isEnabled() ? unableTextColor : (useActionColor ? actionColor : enableTextColor));
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(!isEnabled() ? unableDrawableColor : (useActionColor ? actionColor : enableDrawableColor), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    /**
     * Like the code-only constructor, reads no attributes and applies no tint.
     */
    public PressEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unSelectedTextColor = ColorUtils.getColor(R.color.common_dialog_title);
        selectedTextColor = Color.GRAY;
        unSelectedDrawableColor = Color.BLACK;
        selectedDrawableColor = Color.GRAY;

        enableTextColor = unSelectedTextColor;
        unableTextColor = Color.GRAY;
        enableDrawableColor = Color.BLACK;
        unableDrawableColor = Color.GRAY;
    }

    /**
     * Recolors only the text; drawables pick up the new action color on the next release,
     * setUseActionColor or setEnabled.
     */
    public void setActionColor(int actionColor) {
        this.actionColor = actionColor;
        setTextColor(!isEnabled() ? unableTextColor : (useActionColor ? actionColor : enableTextColor));
    }

    /**
     * Reapplies the text and drawable tint at once, so the change shows without waiting for a
     * touch.
     */
    public void setUseActionColor(boolean useActionColor) {
        this.useActionColor = useActionColor;
        setTextColor(!isEnabled() ? unableTextColor : (useActionColor ? actionColor : enableTextColor));
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(!isEnabled() ? unableDrawableColor : (useActionColor ? actionColor : enableDrawableColor), PorterDuff.Mode.SRC_ATOP);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal centering runs first and the vertical step then translates the same shifted
        // canvas, so a view with both a side and a top drawable moves on both axes.
        if (mIsCenter) {
            canvas = getTopCanvas(canvas);
            getTopCanvas2(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * 图片在文字上边
     */
    private void getTopCanvas2(Canvas canvas) {
        // Uses the top drawable, or the bottom one when there is no top; with neither, the canvas
        // is left alone.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables == null) {
            return;
        }
        Drawable top = drawables[1];
        if (top == null) {
            top = drawables[3];
            if (top == null) {
                return;
            }
        }
        Paint textP = getPaint();
        // Text height is taken as the text size, so the text counts as one line. Example: height
        // 200, drawable 48, size 40 and padding 12 give a total of 100, a top padding of 70 after
        // the extra 30 is taken off, and a shift of -50.
        float textH = textP.getTextSize();
        //获得图片和文字总高度
        float imageH = top.getIntrinsicHeight() + textH+getCompoundDrawablePadding();
        //设置padding
        setPadding(0, (int) (getHeight() - imageH) - 30, 0, 0);
        //平移画布
        canvas.translate(0, (imageH - getHeight()) / 2);
    }


    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Uses the left drawable, or the right one when there is no left; with neither, nothing
        // moves.
        Drawable left = drawables[0];
        if (left == null) {
            left = drawables[2];
        }
        if (left == null) {
            return canvas;
        }
        //获取画笔
        Paint mPaint = getPaint();
        //得到使用该paint写上text的时候,像素为多少
        float textSize = mPaint.measureText(getText().toString());
        //得到总像素
        float bodyHeight = left.getIntrinsicWidth() + textSize + getCompoundDrawablePadding();
        // The right padding takes up the spare width so the text lays out just after the drawable,
        // and shifting by half the spare width centers the pair. Example: width 300, drawable 40,
        // text 100 and padding 10 give a body of 150, a right padding of 150 and a shift of 75.
        setPadding(0, 0, (int) (getWidth() - bodyHeight), 0);
        canvas.translate((getWidth() - bodyHeight) / 2, 0);
        return canvas;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-clickable views get no color change but still hand the event to
        // TextView.
        if (isEnabled() && isClickable()) {
            Drawable[] drawables = getCompoundDrawables();
            // Both the absolute and the relative drawable sets are tinted, so drawables given as
            // start/end also react to the press.
            Drawable[] drawablesRelative = getCompoundDrawablesRelative();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setTextColor(selectedTextColor);
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                            invalidate();
                        }
                    }
                    for (Drawable drawable : drawablesRelative) {
                        if (drawable != null) {
                            drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                            invalidate();
                        }
                    }
                    break;
                // Cancel restores colors the same way as release, so a press that slides off or is
                // intercepted does not keep the selected colors.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release goes back to the unselected colors, which the attribute constructor
                    // also used as the enable colors.
                    setTextColor(useActionColor ? actionColor : unSelectedTextColor);
                    for (Drawable drawable : drawablesRelative) {
                        if (drawable != null) {
                            drawable.setColorFilter(useActionColor ? actionColor : unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(useActionColor ? actionColor : unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    invalidate();
                    break;
            }
        }
        // Calling super keeps click and long-press handling; its result is returned unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the absolute drawables are tinted here, while the touch handler also tints the
        // relative ones.
        super.setEnabled(enabled);
        setTextColor(enabled ? (useActionColor ? actionColor : enableTextColor) : unableTextColor);
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                if (enabled) {
                    drawable.setColorFilter(useActionColor ? actionColor : enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(unableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                }
                invalidate();
            }
        }
    }
}
