/*
 * Full-size overlay that lists menu beans in a vertical RecyclerView whose rows the user reorders
 * by dragging, with back, reset and save controls. Drags move entries in the view's own copy of
 * the data, made by setData, and tell the adapter about each move. Save reports that order through
 * Callback, reset first sorts by each bean's index and reports the result, and back reports
 * nothing. Each of the three removes the view from its parent and then clears callback, data and
 * adapter, so after closing, setData no longer reaches an adapter.
 */
package com.dranonix.bcweditablemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BCWEditableMenuSortView extends FrameLayout {

    private SortListAdapter adapter;
    /**
     * The list the adapter displays; drag moves reorder it in place, and the callback receives
     * this same object.
     */
    private List<BCWEditableMenuBean> data;
    private RecyclerView recyclerView;
    private TextView titleTv, subTitleTv, resetTv, saveTv;
    private View bottomSheetView;

    private Callback callback;

    /**
     * 0 means no color set; the setters ignore 0.
     */
    private int mainColor, styleColor, subColor;

    public interface Callback {
        /**
         * 当排序界面点击保存或重置的时候调用
         *
         * @param list
         */
        void onItemsSorted(List<BCWEditableMenuBean> list);

    }

    public BCWEditableMenuSortView(Context context) {
        super(context);
        init(context);
    }

    public BCWEditableMenuSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BCWEditableMenuSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bcw_editable_menu_sort_view, this);
        recyclerView = findViewById(R.id.bcw_editable_menu_rv_sort);
        initRecyclerView();

        titleTv = findViewById(R.id.bcw_editable_menu_tv_title);
        subTitleTv = findViewById(R.id.bcw_editable_menu_tv_sub_title);
        resetTv = findViewById(R.id.bcw_editable_menu_tv_reset);
        saveTv = findViewById(R.id.bcw_editable_menu_tv_save);
        bottomSheetView = findViewById(R.id.bcw_editable_menu_view_bottom_sheet);
        // An empty listener makes the sheet clickable, so taps on it are consumed here rather than
        // passing to views behind it.
        bottomSheetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (mainColor != 0) {
            titleTv.setTextColor(mainColor);
        }

        if (subColor != 0) {
            resetTv.setTextColor(subColor);
            subTitleTv.setTextColor(subColor);
        }

        if (styleColor != 0) {
            saveTv.setTextColor(styleColor);
        }

        findViewById(R.id.bcw_editable_menu_iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without calling the callback, so the drag order is not reported; the
                // caller's own list was copied in setData and is unchanged.
                removeSelf();
                destroy();
            }
        });

        resetTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts ascending by getIndex, e.g. indices 2,0,1 become 0,1,2; a pair with a null
                // bean compares equal.
                Collections.sort(data, new Comparator<BCWEditableMenuBean>() {
                    @Override
                    public int compare(BCWEditableMenuBean o1, BCWEditableMenuBean o2) {
                        if (o1 != null && o2 != null) {
                            return o1.getIndex() - o2.getIndex();
                        }

                        return 0;
                    }
                });
                adapter.notifyDataSetChanged();
                // The callback is called after removal but before destroy clears it and the data.
                removeSelf();
                if (callback != null) {
                    callback.onItemsSorted(data);
                }
                destroy();
            }
        });

        saveTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
                if (callback != null) {
                    callback.onItemsSorted(data);
                }
                destroy();
            }
        });
    }

    //移除自己
    private void removeSelf() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void destroy() {
        callback = null;
        data = null;
        adapter = null;
    }

    private void initRecyclerView() {
        // Called from init before any setData, so data starts as an empty list that setData later
        // replaces in the adapter.
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter = new SortListAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        ItemTouchHelper helper = new ItemTouchHelper(new MenuTouchCallBack(new MenuMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Drag events can still arrive after destroy has cleared the data; the move is
                // then refused.
                if(data == null){
                    return false;
                }
                // Positions at or past the end are refused, and the adapter is not notified.
                if (fromPosition < data.size() && toPosition < data.size()) {
                    onMenuPositionChange(fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
                return false;
            }

            @Override
            public void onItemRemove(int position) {

            }
        }, 0));
        helper.attachToRecyclerView(recyclerView);
    }

    //菜单位置发生改变时，数据同步位置
    private void onMenuPositionChange(int fromPosition, int toPosition) {
        if (data == null) {
            return;
        }
        if (fromPosition < data.size() && toPosition < data.size()) {
            // A move, as notifyItemMoved shows it, also when the drop target is not adjacent.
            // For example, [A,B,C] moved from 0 to 2 gives [B,C,A].
            data.add(toPosition, data.remove(fromPosition));
        }
    }

    //设置Menu数据
    public void setData(List<BCWEditableMenuBean> data) {
        // A copy, so drags and reset never reorder the caller's list.
        this.data = new ArrayList<>();
        this.data.addAll(data);
        // adapter is null only after destroy; the new data is then kept but not shown.
        if (adapter != null) {
            adapter.setData(this.data);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setStyleColor(int color) {
        // 0 is ignored, matching the unset check in init.
        if (color == 0) {
            return;
        }
        styleColor = color;
        if (saveTv != null) {
            saveTv.setTextColor(color);
        }
    }

    public void setSubColor(int color) {
        if (color == 0) {
            return;
        }
        subColor = color;
        if (resetTv != null) {
            resetTv.setTextColor(color);
        }

        if (subTitleTv != null) {
            subTitleTv.setTextColor(color);
        }
    }

    public void setMainColor(int color) {
        if (color == 0) {
            return;
        }
        mainColor = color;
        if (titleTv != null) {
            titleTv.setTextColor(color);
        }
    }

    /**
     * 设置bottomView的高度
     *
     * @param height
     */
    public void setBottomSheetViewHeight(int height) {
        if (bottomSheetView == null) {
            return;
        }
        // The height is in pixels and replaces the layout's value for the bottom sheet.
        ViewGroup.LayoutParams params = bottomSheetView.getLayoutParams();
        params.height = height;
        bottomSheetView.setLayoutParams(params);
    }

}
