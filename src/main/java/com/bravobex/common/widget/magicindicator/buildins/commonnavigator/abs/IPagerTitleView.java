package com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title that shows whether its page is the one selected.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
