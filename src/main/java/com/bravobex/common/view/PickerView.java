package com.bravobex.common.view;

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
 * A vertical wheel of texts: the selected one in the middle, its neighbours above and below;
 * dragging by a row's height moves the selection and the listener is told on release.
 */
public class PickerView extends View {
    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> dataList = new ArrayList<>();
    private int currentSelected;
    private onSelectListener selectListener;
    private boolean canScroll = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastDownY;
    private float moveLen;

    private int mCurrentYearSelected;
    private int mCurrentMonthSelected;
    private int mCurrentDaySelected;
    private int mCurrentHourSelected;
    private int mCurrentMinSelected;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
    }

    public void setData(List<String> data) {
        dataList = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        if (currentSelected >= dataList.size()) {
            currentSelected = Math.max(dataList.size() - 1, 0);
        }
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < dataList.size()) {
            currentSelected = selected;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public String getSelectedText() {
        return dataList.isEmpty() ? "" : dataList.get(currentSelected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private float rowHeight() {
        return Math.max(getHeight() / 5f, 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int offset = -2; offset <= 2; offset++) {
            int index = currentSelected + offset;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            paint.setTextSize(offset == 0 ? row * 0.6f : row * 0.45f);
            paint.setAlpha(offset == 0 ? 255 : 120);
            canvas.drawText(dataList.get(index), getWidth() / 2f, centerY + offset * row + moveLen + row * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                moveLen = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveLen = event.getY() - lastDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(moveLen / rowHeight());
                moveLen = 0;
                int target = Math.max(0, Math.min(dataList.size() - 1, currentSelected - steps));
                currentSelected = target;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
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
}
