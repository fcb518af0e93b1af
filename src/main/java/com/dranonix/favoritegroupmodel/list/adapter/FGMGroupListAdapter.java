/*
 * Binds favorite-group records into list rows using one of three layouts, chosen by a display mode
 * shared across the adapter, and forwards edit taps, play taps and cover-path lookups to one
 * Listener. changeModelType stores the mode and rebinds every row. getDefItemViewType returns that
 * same mode for each position, so onCreateDefViewHolder inflates the matching layout. MyViewHolder
 * looks up views that a given layout may lack, which is why convert null-checks most of them. For
 * the cover, convert asks the Listener for a path built from the group's first channel, and
 * showVideoCoverPic shows the placeholder when the setting demands it or no file exists there.
 */
package com.dranonix.favoritegroupmodel.list.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.dranonix.favoritegroupmodel.R;

import java.util.ArrayList;

public class FGMGroupListAdapter extends BaseQuickAdapter<GroupInfo, FGMGroupListAdapter.MyViewHolder> {

    /**
     * Receives edit and play taps and supplies cover paths. While it is null, taps do nothing and
     * every cover falls back to the placeholder, because the empty path fails the file check.
     */
    public Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // model 0 标准模式
    // model 1 轻量模式
    // model 2 极简模式
    private static final int ITEM_TYPE_STANDARD_MODEL = 0;
    private static final int ITEM_TYPE_LITE_MODEL = 1;
    private static final int ITEM_TYPE_MINIMALIST_MODEL = 2;

    /**
     * Current display mode, defaulting to 0 (standard). It is returned unchanged as the view type,
     * so a value outside 0 to 2 inflates the standard layout, but convert does not treat it as
     * standard: image taps and the margin logic are skipped.
     */
    private int mModelType;

    /**
     * The standard layout given here is only a default, because onCreateDefViewHolder chooses the
     * layout per mode itself.
     */
    public FGMGroupListAdapter() {
        super(R.layout.fgm_item_favorite_group_list_standard_model);
    }

    @Override
    protected void convert(final MyViewHolder helper, final GroupInfo groupInfo) {
        if (groupInfo == null) return;
        if (!(helper instanceof MyViewHolder)) return;

        // group name
        String group_name = groupInfo.getGroup_name();
        // A null or empty name becomes "".
        helper.tvGroupName.setText(TextUtils.isEmpty(group_name) ? "" : group_name);

        // 编辑
        helper.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not at bind time, so it follows
                    // later moves. It can be RecyclerView.NO_POSITION (-1) if the row was removed
                    // before the tap is handled.
                    listener.onGroupClickEdit(groupInfo, helper.getAdapterPosition());
                }
            }
        });

        // 播放
        if (helper.imgStartPlay != null) {
            helper.imgStartPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && helper != null) {
                        listener.onGroupClickPlay(groupInfo, helper.getAdapterPosition());
                    }
                }
            });
        }
        // The play icon and the play strip both lead to the same callback, and either may be
        // absent from the inflated layout.
        if (helper.llPlay != null) {
            helper.llPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && helper != null) {
                        listener.onGroupClickPlay(groupInfo, helper.getAdapterPosition());
                    }
                }
            });
        }

        // iv_image
        if (helper.ivImage != null) {
            // Read on every bind. When true, the placeholder is shown even if a cover file exists.
            boolean type = CWLocalConfigUtil.getVideoCoverType(mContext);
            String imagePath = "";
            ArrayList<GroupChannel> group_channels = groupInfo.getGroup_channels();
            // Only the first channel of the group supplies the cover. A null or empty channel
            // list, or a null first entry, leaves the path "", which then shows the placeholder.
            if (group_channels != null && !group_channels.isEmpty()) {
                GroupChannel groupChannel = group_channels.get(0);
                if (groupChannel != null) {
                    imagePath = getVideoCoverPic(groupChannel.getHost_id(), groupChannel.getChannel_no());
                }
            }
            showVideoCoverPic(imagePath, type, R.mipmap.cw_default, helper.ivImage);
            helper.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image starts playback only in standard mode. The mode is checked
                    // at tap time.
                    if (mModelType == ITEM_TYPE_STANDARD_MODEL && listener != null && helper != null) {
                        listener.onGroupClickPlay(groupInfo, helper.getAdapterPosition());
                    }
                }
            });
            // In standard mode, with lite-view support the image gets 14dp side margins and the
            // content 14dp bottom padding; without it, all are reset to zero. Both branches set
            // their values explicitly so a recycled row never keeps the other branch's spacing.
            // The cast expects the image to sit in a ConstraintLayout.
            if (mModelType == ITEM_TYPE_STANDARD_MODEL) {
                if (AppConfigUtil.getInstance().isSupportLiteView()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.ivImage.getLayoutParams();
                    layoutParams.setMargins(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
                    helper.ivImage.setLayoutParams(layoutParams);
                    helper.clContent.setPadding(0, 0, 0, SizeUtils.dp2px(14));
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.ivImage.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    helper.ivImage.setLayoutParams(layoutParams);
                    helper.clContent.setPadding(0, 0, 0, 0);
                }
            }
        }

        // 最后一个item隐藏分割线
        if (helper.viewLine != null && getData() != null && helper.getAdapterPosition() == getData().size() - 1) {
            helper.viewLine.setVisibility(View.GONE);
        } else if (helper.viewLine != null) {
            helper.viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to the Listener and returns "" when none is set.
     */
    public String getVideoCoverPic(String strHostId, int iChannelNo) {
        if (listener != null) {
            return listener.getCoverFirstFromPath(strHostId, iChannelNo);
        }
        return "";
    }

    /**
     * 显示调阅录像的视频封面
     */
    private void showVideoCoverPic(String videoUrl, boolean isOriginalType, int emptyImage, ImageView iv_image) {
        if (iv_image == null) return;
        // The placeholder resource itself is loaded when the original-cover setting is on or the
        // path is not an existing file, including "". Otherwise the video cover is loaded, with
        // emptyImage passed along.
        if (isOriginalType || !FileUtils.isFileExists(videoUrl)) {
            GlideUtils.loadImage(mContext, emptyImage, iv_image);
        }else {
            GlideUtils.loadVideoCoverImage(mContext, videoUrl, emptyImage, iv_image);
        }
    }

    /**
     * Rebinding all rows makes each row ask for its view type again, so every row switches to the
     * new mode's layout together.
     */
    public void changeModelType(int modelType) {
        this.mModelType = modelType;
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The mode is the same for every position, so all rows share one layout at a time.
        return mModelType;
    }

    @Override
    protected FGMGroupListAdapter.MyViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        // View types other than the three modes keep the standard layout.
        int layoutId = R.layout.fgm_item_favorite_group_list_standard_model;
        if (viewType == ITEM_TYPE_STANDARD_MODEL) {
            layoutId = R.layout.fgm_item_favorite_group_list_standard_model;
        } else if (viewType == ITEM_TYPE_LITE_MODEL) {
            layoutId = R.layout.fgm_item_favorite_group_list_lite_model;
        } else if (viewType == ITEM_TYPE_MINIMALIST_MODEL) {
            layoutId = R.layout.fgm_item_favorite_group_list_minimalist_model;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends BaseViewHolder {
        public TextView tvGroupName;
        public ImageView imgStartPlay;
        public ImageView ivImage;
        public LinearLayout llEdit;
        public LinearLayout llPlay;
        public ConstraintLayout clContent;
        public View viewLine;

        /**
         * findViewById yields null for ids missing from the inflated layout, so these fields stay
         * null in layouts that lack them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            llEdit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            imgStartPlay = (ImageView) itemView.findViewById(R.id.img_start_play);
            viewLine = itemView.findViewById(R.id.view_line);
            clContent = (ConstraintLayout) itemView.findViewById(R.id.cl_content);
            llPlay = (LinearLayout) itemView.findViewById(R.id.ll_play);
        }
    }

    /**
     * The host implements this. getCoverFirstFromPath returns a local image path or "".
     */
    public interface Listener {
        void onGroupClickEdit(GroupInfo groupInfo, int position);
        void onGroupClickPlay(GroupInfo groupInfo, int position);
        String getCoverFirstFromPath(String devId, int channelNo);
    }
}
