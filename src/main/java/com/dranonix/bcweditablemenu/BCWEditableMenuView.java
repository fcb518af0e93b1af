/*
 * Horizontal menu strip: a RecyclerView with a MenuListAdapter built once in init, plus setters
 * for layout, colors, sorting and data. Each setter stores its value in a field and forwards it to
 * the adapter straight away, so the setters can be called in any order after construction. Item
 * clicks and reordering reach the caller through the BCWEditableMenuCallback handed to the
 * adapter. The sort overlay that the adapter manages can be closed from outside with
 * closeSortView, and scrollToPosition moves the list to its first or last item.
 */
package com.dranonix.bcweditablemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BCWEditableMenuView extends FrameLayout {
    /**
     * A copy of the data last given to setSourceData; the adapter is given this copy.
     */
    private List<BCWEditableMenuBean> sourceData;
    private MenuListAdapter adapter;
    private RecyclerView recyclerView;

    private int itemWidth;
    /**
     * Starts at -1, where the other size fields start at 0.
     */
    private int itemPaddingLeftRight = -1;
    private int itemFontSize;
    private int styleColor;
    private int mainColor;
    private int subColor;
    private int sortViewHeight;
    private int itemIconSize;
    /**
     * Sorting is on unless setCanSort(false) is called.
     */
    private boolean canSort = true;
    private int space;

    private BCWEditableMenuCallback callback;
    private int itemMarginTop;

    public BCWEditableMenuView(Context context) {
        super(context);
        init(context);
    }

    public BCWEditableMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BCWEditableMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bcw_editable_menu_view, this);
        recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Items run left to right, which is what the left and right cases of scrollToPosition
        // refer to.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MenuListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void closeSortView(){
        if(adapter == null){
            return;
        }
        // Delegates to the adapter, which handles the sort view.
        adapter.removeSortView();
    }

    /**
     * 设置item宽
     *
     * @param itemWidth
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // adapter is built in init from every constructor, so in this code it is not null here;
        // the same guard appears in every setter below.
        if (adapter == null) {
            return;
        }
        adapter.setItemWidth(itemWidth);
    }

    /**
     * 设置item左右的padding
     *
     * @param itemPaddingLeftRight
     */
    public void setItemPaddingLeftRight(int itemPaddingLeftRight) {
        this.itemPaddingLeftRight = itemPaddingLeftRight;
        if (adapter == null) {
            return;
        }
        adapter.setItemPaddingLeftRight(itemPaddingLeftRight);
    }

    /**
     * 设置item字体大小
     *
     * @param itemFontSize
     */
    public void setItemFontSize(int itemFontSize) {
        this.itemFontSize = itemFontSize;
        if (adapter == null) {
            return;
        }
        adapter.setItemFontSize(itemFontSize);
    }

    /**
     * 设置主风格色
     *
     * @param styleColor
     */
    public void setStyleColor(int styleColor) {
        this.styleColor = styleColor;
        if (adapter == null) {
            return;
        }
        adapter.setStyleColor(styleColor);
    }

    /**
     * 设置主色
     *
     * @param mainColor
     */
    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        if (adapter == null) {
            return;
        }
        adapter.setMainColor(mainColor);
    }

    /**
     * 设置回调函数
     *
     * @param callback
     */
    public void setCallback(BCWEditableMenuCallback callback) {
        this.callback = callback;
        if (adapter == null) {
            return;
        }
        adapter.setBcwEditableMenuCallback(callback);
    }

    /**
     * 设置副色
     *
     * @param subColor
     */
    public void setSubColor(int subColor) {
        this.subColor = subColor;
        if (adapter == null) {
            return;
        }
        adapter.setSubColor(subColor);
    }

    /**
     * 设置item外层容器之间的间距
     *
     * @param space
     */
    public void setSpace(int space) {
        this.space = space;
        if (adapter == null) {
            return;
        }
        adapter.setSpace(space);
    }

    /**
     * 设置item是否可以被排序
     *
     * @param canSort
     */
    public void setCanSort(boolean canSort) {
        this.canSort = canSort;
        if (adapter == null) {
            return;
        }
        adapter.setCanSort(canSort);
    }

    /**
     * 设置数据，有几个菜单，生成几个item
     *
     * @param sourceData
     */
    public void setSourceData(List<BCWEditableMenuBean> sourceData) {
        // Copied, so later changes to the caller's list reach the adapter only through another
        // call.
        this.sourceData = new ArrayList<>();
        this.sourceData.addAll(sourceData);
        if (adapter == null) {
            return;
        }
        adapter.setData(this.sourceData);
        // A full refresh, since the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置排序view的高度
     * @param sortViewHeight
     */
    public void setSortViewHeight(int sortViewHeight){
        this.sortViewHeight = sortViewHeight;
        if (adapter == null) {
            return;
        }
        adapter.setSortViewHeight(sortViewHeight);
    }

    /**
     * 设置item中icon的大小
     * @param itemIconSize
     */
    public void setItemIconSize(int itemIconSize){
        this.itemIconSize = itemIconSize;
        if (adapter == null) {
            return;
        }
        adapter.setItemIconSize(itemIconSize);
    }

    public void setItemMarginTop(int itemMarginTop){
        this.itemMarginTop = itemMarginTop;
        if (adapter == null) {
            return;
        }
        adapter.setItemMarginTop(itemMarginTop);
    }

    /**
     * item位置的枚举类型
     */
    public enum ScrollPosition {
        //列表最左边
        ScrollPositionLeft,
        //当前看见的中心位置
        ScrollPositionCenteredHorizontally,
        //列表最右边
        ScrollPositionRight
    }

    /**
     * 滑动到指定的位置
     *
     * @param position
     * @param animated 是否具备动画
     */
    public void scrollToPosition(ScrollPosition position, boolean animated) {
        if (recyclerView == null) {
            return;
        }

        // With no items there is no valid position to scroll to, so nothing happens.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        switch (position) {
            case ScrollPositionRight:
                if (animated) {
                    // The last index is count - 1, e.g. 5 items scroll to position 4; smooth
                    // scrolling animates, while scrollToPosition jumps.
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                } else {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
                break;
            case ScrollPositionLeft:
                if (animated) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(0);
                }
                break;
            case ScrollPositionCenteredHorizontally:
                break;
        }
    }

}
