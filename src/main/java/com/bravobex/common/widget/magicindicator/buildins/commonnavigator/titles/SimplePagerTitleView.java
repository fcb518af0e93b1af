/*
 * A centred, single-line text tab with 10 dp side padding that switches between two text colours.
 * The View's selected flag is the shared state: onSelected and onDeselected set the flag and the
 * colour together. The colour setters check the flag, so a colour changed later is applied at once
 * only when it matches the current state.
 */
package com.bravobex.common.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravobex.common.widget.magicindicator.buildins.UIUtil;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab title in the normal colour, or the selected colour while its page is shown.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // While selected, the new normal colour is only stored and shows at the next onDeselected.
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (isSelected()) {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Setting the flag keeps isSelected in step, so later calls to the colour setters pick the
        // right branch. Both colours are 0 (transparent) until set.
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }
}
