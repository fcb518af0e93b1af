/*
 * Draws a list of strings as a five-row wheel centred on the selected index, with up to two
 * neighbours above and below. Vertical drags change the index in whole rows, and only a lift or
 * cancel reports the chosen text to the listener. The six mCurrent fields play no part in drawing
 * or touch; they are plain storage where TimeSelector keeps each wheel's chosen number.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected item is drawn in the middle with its neighbours above and
 * below. Dragging by one row height moves the selection by one; the listener hears the item
 * selected when the finger is lifted.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * setData copies the caller's entries into this list, so later changes to the caller's list
     * are not seen until setData runs again.
     */
    private final List<String> dataList = new ArrayList<>();
    private int currentSelected;
    private onSelectListener selectListener;
    private boolean canScroll = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Y of the last point at which the selection moved, not only of the finger-down; move steps
     * are measured from here.
     */
    private float lastDownY;

    // 当前选中的年月日时分 (值, 不是下标)
    private int mCurrentYearSelected;
    private int mCurrentMonthSelected;
    private int mCurrentDaySelected;
    private int mCurrentHourSelected;
    private int mCurrentMinSelected;
    private int mCurrentSecondSelected;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // Shrinking the list clamps the index to the last item: index 7 with a new 5-item list
        // becomes 4, and an empty list leaves 0.
        if (currentSelected >= dataList.size()) {
            currentSelected = Math.max(0, dataList.size() - 1);
        }
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indexes are ignored, including -1 from setSelected(String) when the text is
        // absent, so the old selection stays.
        if (selected < 0 || selected >= dataList.size()) {
            return;
        }
        currentSelected = selected;
        invalidate();
    }

    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public String getSelectedText() {
        return dataList.isEmpty() ? null : dataList.get(currentSelected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        // Rows are a fifth of the height: a 250 px view gets 50 px rows, with centre text at 30 px
        // and neighbour text at 22.5 px.
        float rowHeight = getHeight() / 5f;
        float x = getWidth() / 2f;
        for (int offset = -2; offset <= 2; offset++) {
            int index = currentSelected + offset;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            paint.setTextSize(offset == 0 ? rowHeight * 0.6f : rowHeight * 0.45f);
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // The baseline sits a third of the text size below the row centre; offset -2 on the
            // 250 px view gives 125 - 100 + 7.5 = 32.5.
            float y = getHeight() / 2f + offset * rowHeight + paint.getTextSize() / 3f;
            canvas.drawText(dataList.get(index), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            return true;
        }
        // The floor of 1 keeps the step division from being by zero before layout gives a height.
        float rowHeight = Math.max(getHeight() / 5f, 1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up gives positive steps and later items; with 50 px rows a 120 px
                // upward drag gives 2 steps, and the 20 px left over is dropped when lastDownY
                // resets.
                int steps = (int) ((lastDownY - event.getY()) / rowHeight);
                if (steps != 0) {
                    currentSelected = Math.max(0, Math.min(dataList.size() - 1, currentSelected + steps));
                    lastDownY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears the text even when the drag moved nothing, so a plain tap
                // also reports the current item.
                if (selectListener != null) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }

    public int getmCurrentYearSelected() {
        return mCurrentYearSelected;
    }

    public void setmCurrentYearSelected(int mCurrentYearSelected) {
        this.mCurrentYearSelected = mCurrentYearSelected;
    }

    public int getmCurrentMonthSelected() {
        return mCurrentMonthSelected;
    }

    public void setmCurrentMonthSelected(int mCurrentMonthSelected) {
        this.mCurrentMonthSelected = mCurrentMonthSelected;
    }

    public int getmCurrentDaySelected() {
        return mCurrentDaySelected;
    }

    public void setmCurrentDaySelected(int mCurrentDaySelected) {
        this.mCurrentDaySelected = mCurrentDaySelected;
    }

    public int getmCurrentHourSelected() {
        return mCurrentHourSelected;
    }

    public void setmCurrentHourSelected(int mCurrentHourSelected) {
        this.mCurrentHourSelected = mCurrentHourSelected;
    }

    public int getmCurrentMinSelected() {
        return mCurrentMinSelected;
    }

    public void setmCurrentMinSelected(int mCurrentMinSelected) {
        this.mCurrentMinSelected = mCurrentMinSelected;
    }

    public int getmCurrentSecondSelected() {
        return mCurrentSecondSelected;
    }

    public void setmCurrentSecondSelected(int mCurrentSecondSelected) {
        this.mCurrentSecondSelected = mCurrentSecondSelected;
    }
}
