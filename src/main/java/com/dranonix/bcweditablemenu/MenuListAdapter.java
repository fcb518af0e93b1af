/*
 * Binds a list of BCWEditableMenuBean entries to item views that each show an icon and a name.
 * When sorting is allowed, it appends one extra item after the data, and that item opens a
 * BCWEditableMenuSortView. calItemWidth computes the item width whenever the data or the requested
 * width is set, and every bind applies it again. The style setters only store values that are read
 * at bind time or when the sort view is built, and none of them notifies the adapter. So they need
 * to be called before binding, or be followed by a refresh. Clicks on menu items and finished
 * reorders are reported through BCWEditableMenuCallback.
 */
package com.dranonix.bcweditablemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {
    private Context context;                                                                        //上下文
    /**
     * Held by reference. After a sort it is replaced by the list the sort view returns.
     */
    private List<BCWEditableMenuBean> data;                                                 //菜单数据
    private BCWEditableMenuCallback bcwEditableMenuCallback;
    /**
     * Requested item width in pixels, where 0 means the 80dp default. width holds the value
     * actually applied to item views.
     */
    private int itemWidth;                                                                          //Item宽度
    private static final int VIEW_TYPE_NORMAL = 1;                                                  //Item普通布局
    private static final int VIEW_TYPE_SORT = 2;                                                    //Item排序
    private int width;                                                                              //Item实际宽度
    private int itemFontSize;                                                                       //Item字体大小
    private int mainColor;                                                                          //主色
    private int subColor;                                                                           //副色
    private int space;                                                                              //间距
    /**
     * When true, getItemCount adds one position after the data for the sort entry.
     */
    private boolean canSort = true;                                                                 //是否可排序
    private int styleColor;
    private int sortViewHeight;                                                                     //排序View高度
    private int itemIconSize;
    private int itemMarginTop;
    /**
     * -1 leaves the inflated layout's padding as it is. Any value of 0 or more replaces the left
     * and right padding and sets top and bottom to 0.
     */
    private int itemPaddingLeftRight = -1;                                                          //Item内左右间距

    /**
     * Only this constructor sets context, which the sort entry's label needs. data stays null and
     * width stays 0 until setData is called.
     */
    public MenuListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, so the sort entry's label text is never set.
     */
    public MenuListAdapter(List<BCWEditableMenuBean> data, int itemWidth) {
        this.data = data;
        this.itemWidth = itemWidth;
        calItemWidth();
    }

    /**
     * 计算item宽度
     */
    private void calItemWidth() {
        // On null or empty data this returns early, so width keeps its previous value, which is 0
        // if it was never computed.
        if (data == null || data.isEmpty()) {
            return;
        }

        // Start from the requested width, or 80dp when none is given.
        if (itemWidth == 0) {
            width = SizeUtils.dp2px(80);
        } else {
            width = itemWidth;
        }

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        int itemCount;
        // Use the shorter screen side, so the result is the same in portrait and landscape.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
        }
        // The sort entry takes a slot like any menu item.
        if (canSort) {
            itemCount = data.size() + 1;
        } else {
            itemCount = data.size();
        }
        // If all slots fit in the short side, they are stretched to share it evenly, with the
        // remainder of the integer division dropped. Otherwise each slot keeps the base width. For
        // example, with a 1080px side, a 240px base and three items plus sort, 960 < 1080, so
        // width is 1080 / 4 = 270. With four items plus sort, the total of 1200 exceeds 1080 and
        // width stays 240.
        if (screenWidth >  width * itemCount) {
            width = screenWidth / (itemCount);
        } else {
            width = itemWidth == 0 ? SizeUtils.dp2px(80) : itemWidth;
        }
    }

    /**
     * Only setData and setItemWidth recompute width. setCanSort does not, and no setter notifies
     * the adapter.
     */
    public void setData(List<BCWEditableMenuBean> data) {
        this.data = data;
        calItemWidth();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        calItemWidth();
    }

    public void setBcwEditableMenuCallback(BCWEditableMenuCallback bcwEditableMenuCallback) {
        this.bcwEditableMenuCallback = bcwEditableMenuCallback;
    }

    public void setItemFontSize(int itemFontSize) {
        this.itemFontSize = itemFontSize;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public void setSubColor(int subColor) {
        this.subColor = subColor;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setCanSort(boolean canSort) {
        this.canSort = canSort;
    }

    public void setStyleColor(int styleColor) {
        this.styleColor = styleColor;
    }

    public void setSortViewHeight(int sortViewHeight) {
        this.sortViewHeight = sortViewHeight;
    }

    public void setItemIconSize(int itemIconSize) {
        this.itemIconSize = itemIconSize;
    }

    public void setItemMarginTop(int itemMarginTop) {
        this.itemMarginTop = itemMarginTop;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bcw_editable_menu_adapter_menu, parent, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Width is forced here only when one was requested. onBindViewHolder applies width on
        // every bind regardless.
        if (itemWidth > 0) {
            layoutParams.width = width;
        }
        MenuViewHolder menuViewHolder = new MenuViewHolder(inflate);
        return menuViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With sorting on, the sort entry sits one past the last menu item, or at position 0 when
        // data is null.
        if (canSort) {
            if (data == null) {
                return VIEW_TYPE_SORT;
            }
            if (position == data.size()) {
                return VIEW_TYPE_SORT;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Three beans with sorting on give 4 positions, and null data gives 1, the sort entry
        // alone. With sorting off, null data gives 0.
        if (canSort) {
            if (data != null) {
                return data.size() + 1;
            } else {
                return 1;
            }
        } else {
            if (data == null) {
                return 0;
            } else {
                return data.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {

        // A recycled holder may carry a width from before calItemWidth last ran, so width is
        // applied again here. setLayoutParams is called only when the value differs.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams.width != width) {
            layoutParams.width = width;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // The cast requires the icon to sit inside a ConstraintLayout in the inflated layout. Icon
        // size overrides the layout only when non-zero, and top margin only when positive.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) holder.ivIcon.getLayoutParams();
        if (itemIconSize != 0) {
            layoutParams1.width = itemIconSize;
            layoutParams1.height = itemIconSize;
        }
        if (itemMarginTop > 0) {
            layoutParams1.topMargin = itemMarginTop;
        }
        if (itemPaddingLeftRight >= 0) {
            holder.itemView.setPadding(itemPaddingLeftRight, 0, itemPaddingLeftRight, 0);
        }
        holder.ivIcon.setLayoutParams(layoutParams1);
        // Holders are recycled, so each branch below sets the image, the text and the click state
        // again instead of relying on what the holder last showed.
        if (holder.getItemViewType() == VIEW_TYPE_NORMAL) {
            // The size check skips a position that no longer exists in data.
            if (data != null && position < data.size()) {
                BCWEditableMenuBean menu = data.get(position);
                if (itemFontSize != 0) {
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemFontSize);
                }
                // Enabled items first clear any disable tint left on the holder from an earlier
                // bind.
                if (menu.isEnable()) {
                    holder.ivIcon.clearColorFilter();
                    holder.tvName.setTextColor(Color.BLACK);
                    // The listener captures this bean and reports its string id, not the position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bcwEditableMenuCallback != null) {
                                bcwEditableMenuCallback.onItemSelected(menu.getStrId());
                            }
                        }
                    });
                    {
                        // Selected state uses fallbacks: the selected image falls back to the
                        // normal image, and the selected title falls back to the plain title and
                        // then to an empty string. A zero selected icon color leaves the icon
                        // untinted, and a zero selected text color means black.
                        if (menu.isSelected()) {
                            if (menu.getSelectedImgRes() != 0) {
                                holder.ivIcon.setImageResource(menu.getSelectedImgRes());
                            } else {
                                holder.ivIcon.setImageResource(menu.getNormalImgRes());
                            }
                            if (menu.getSelectedIconColor() != 0) {
                                holder.ivIcon.setColorFilter(menu.getSelectedIconColor());
                            }
                            String selectedTitle = menu.getSelectedTitle();
                            if (TextUtils.isEmpty(selectedTitle)) {
                                selectedTitle = menu.getTitle();
                            }
                            holder.tvName.setText(TextUtils.isEmpty(selectedTitle) ? "" : selectedTitle);
                            if (menu.getSelectedColor() != 0) {
                                holder.tvName.setTextColor(menu.getSelectedColor());
                            } else {
                                holder.tvName.setTextColor(Color.BLACK);
                            }
                        } else {
                            // Unselected state: a zero image resource clears the icon instead of
                            // keeping the previous item's image.
                            if (menu.getNormalImgRes() != 0) {
                                holder.ivIcon.setImageResource(menu.getNormalImgRes());
                            } else {
                                holder.ivIcon.setImageResource(0);
                            }
                            String title = menu.getTitle();
                            holder.tvName.setText(TextUtils.isEmpty(title) ? "" :title);
                            holder.tvName.setTextColor(Color.BLACK);
                        }
                    }

                } else {
                    // Disabled items get the disable tint on icon and text, and no click listener,
                    // which also drops one set by an earlier bind. They pick the image and title
                    // by the same fallbacks but never use the selected tint or text color.
                    holder.ivIcon.setColorFilter(ColorUtils.getColor(R.color.bcw_editable_menu_disable));
                    holder.tvName.setTextColor(ColorUtils.getColor(R.color.bcw_editable_menu_disable));
                    holder.itemView.setOnClickListener(null);
                    if (menu.isSelected()) {
                        if (menu.getSelectedImgRes() != 0) {
                            holder.ivIcon.setImageResource(menu.getSelectedImgRes());
                        } else {
                            holder.ivIcon.setImageResource(menu.getNormalImgRes());
                        }

                        String selectedTitle = menu.getSelectedTitle();
                        if (TextUtils.isEmpty(selectedTitle)) {
                            selectedTitle = menu.getTitle();
                        }
                        holder.tvName.setText(TextUtils.isEmpty(selectedTitle) ? "" : selectedTitle);
                    } else {
                        if (menu.getNormalImgRes() != 0) {
                            holder.ivIcon.setImageResource(menu.getNormalImgRes());
                        } else {
                            holder.ivIcon.setImageResource(0);
                        }
                        String title = menu.getTitle();
                        holder.tvName.setText(TextUtils.isEmpty(title) ? "" : title);
                    }
                }
            }
        } else {
            // Sort entry: the same optional font size, a fixed sort icon and a click that toggles
            // the sort view.
            if (itemFontSize != 0) {
                holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemFontSize);
            }
            if (context != null) {
                holder.tvName.setText(BCLStringUtils.getString(R.string.em_sort));
            }
            holder.ivIcon.setImageResource(R.drawable.bcw_editable_menu_icon_sort);
            // Each click toggles the sort view. It searches the top activity's content frame for
            // the view's fixed id and removes the view if found. Otherwise it builds a new one
            // from the current data and style values and adds it to that frame.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout rootView = getRootView(ActivityUtils.getTopActivity());
                    if (rootView == null) {
                        return;
                    }
                    BCWEditableMenuSortView view = rootView.findViewById(R.id.bcw_editable_menu_id_sort_view);
                    if (view != null) {
                        rootView.removeView(view);
                        return;
                    } else {
                        view = new BCWEditableMenuSortView(v.getContext());
                        view.setData(data);
                        view.setStyleColor(styleColor);
                        view.setMainColor(mainColor);
                        view.setSubColor(subColor);
                        // On a new order, the adapter adopts the returned list, rebinds every item
                        // and passes the list on. A null list is ignored, and width is not
                        // recomputed.
                        view.setCallback(new BCWEditableMenuSortView.Callback() {
                            @Override
                            public void onItemsSorted(List<BCWEditableMenuBean> datas) {
                                if (datas == null) {
                                    return;
                                }
                                data = datas;
                                notifyDataSetChanged();
                                if (bcwEditableMenuCallback != null) {
                                    bcwEditableMenuCallback.onItemsSorted(datas);
                                }
                            }
                        });
                        // Both this toggle and removeSortView find the view again by this fixed
                        // id.
                        view.setId(R.id.bcw_editable_menu_id_sort_view);
                        // A non-positive height keeps the sort view's own bottom sheet height.
                        if (sortViewHeight > 0) {
                            view.setBottomSheetViewHeight(sortViewHeight);
                        }
                        rootView.addView(view);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when there is no top activity, no content frame, or no sort view showing.
     */
    public void removeSortView() {
        FrameLayout rootView = getRootView(ActivityUtils.getTopActivity());
        if (rootView == null) {
            return;
        }
        BCWEditableMenuSortView view = rootView.findViewById(R.id.bcw_editable_menu_id_sort_view);
        if (view != null) {
            rootView.removeView(view);
        }
    }

    /**
     * Returns null for a null activity, or when the lookup or the FrameLayout cast throws.
     */
    private FrameLayout getRootView(Activity context) {
        if (context == null) {
            return null;
        }
        try {
            return (FrameLayout) context.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes effect only on later binds, since it does not notify the adapter.
     */
    public void setItemPaddingLeftRight(int itemPaddingLeftRight) {
        this.itemPaddingLeftRight = itemPaddingLeftRight;
    }


    /**
     * Item布局
     */
    public class MenuViewHolder extends  RecyclerView.ViewHolder{
        public TextView tvName;       // 名称
        public ImageView ivIcon;      // 图标
        /**
         * Looks up both views once per holder, so binding does not repeat findViewById.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
