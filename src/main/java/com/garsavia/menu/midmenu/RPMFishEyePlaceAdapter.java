/*
 * Binds each fisheye placement entry to one item of the fisheye model layout that the show adapter
 * also uses. Each item shows the entry's name and its icon from a drawable resource. The
 * orientation flag picks a base text color, and the selected state picks the tint for the icon and
 * the name.
 */
package com.garsavia.menu.midmenu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.garsavia.R;
import com.garsavia.realply.bean.FishEyePlaceInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class RPMFishEyePlaceAdapter extends BaseQuickAdapter<FishEyePlaceInfo, BaseViewHolder> {

    /**
     * 判断是不是水平方向的
     */
    private boolean isHor;

    /**
     * isHor picks the base name color. mContext is the library's adapter field, set here because
     * convert reads colors and drawables from it.
     */
    public RPMFishEyePlaceAdapter(Context context, boolean isHor, List<FishEyePlaceInfo> data) {
        super(R.layout.pm_item_fisheye_model, data);
        this.isHor = isHor;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FishEyePlaceInfo fishEyeInfo) {
        // With a null entry or context nothing below runs, so a recycled item keeps its previous
        // content.
        if (fishEyeInfo == null || mContext == null) {
            BCLLog.e("fishEyeInfo == null || mContext == null");
            return;
        }

        ImageView imgView = helper.getView(R.id.iv_fisheye_img);
        TextView tvString = helper.getView(R.id.tv_fisheye_name);
        tvString.setText(fishEyeInfo.getModelName());

        if (isHor) {
            tvString.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }

        // getImageDrawable yields a resource id that ContextCompat resolves; the tint below is
        // applied over it.
        imgView.setImageDrawable(ContextCompat.getDrawable(mContext, fishEyeInfo.getImageDrawable()));
        // A selected placement takes the theme's Style_Color on icon and name; any other takes the
        // common gray.
        if (fishEyeInfo.isSelected()) {
            imgView.setColorFilter(ThemeUtils.getThemeColor(mContext, com.mobile.commonlibrary.R.attr.Style_Color));
            tvString.setTextColor(ThemeUtils.getThemeColor(mContext, com.mobile.commonlibrary.R.attr.Style_Color));
        } else {
            imgView.setColorFilter(ContextCompat.getColor(mContext, R.color.rm_common_text_gray));
            tvString.setTextColor(ContextCompat.getColor(mContext, R.color.rm_common_text_gray));
        }
    }
}
