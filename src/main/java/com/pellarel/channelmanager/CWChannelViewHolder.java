/*
 * Holds the child views of one channel row, each found by id once when the holder is built, so
 * binding a row needs no further lookups. CWChannelManager runs its drag start and release steps
 * only for holders of this type, checked with instanceof.
 */
package com.pellarel.channelmanager;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarel.R;

public class CWChannelViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout imgBg;
    public TextView name,alert;
    public ImageView imgurl,imgPlay;
    public ConstraintLayout bgLayout;
    public LinearLayout llAddFavorite,llSetting,llUpdate;
    public ImageView ivSetting;
    public TextView tvSetting;
    public LinearLayout playLayout;
    public TextView tv_expire_time;
    public LinearLayout llExtendsOrTransform;
    public TextView tv_extends_or_transform;
    public ImageView ivPlayConnectionType;
    /**
     * Final, so it is assigned exactly once, in the constructor.
     */
    public final LinearLayout llPlayBack;
    public LinearLayout llPlayConnectionType;
    /**
     * animationDrawable and llContent are not assigned by the constructor and start as null.
     */
    public AnimationDrawable animationDrawable;

    public LinearLayout llContent;
    public LinearLayout llBottom;

    /**
     * findViewById returns null for any id that the inflated row lacks, and the matching field
     * then stays null.
     */
    public CWChannelViewHolder(View itemView) {
        super(itemView);
        name=itemView.findViewById(R.id.cw_name_txt);
        alert=itemView.findViewById(R.id.cw_play_alert);
        imgurl=itemView.findViewById(R.id.cw_default_img);
        imgPlay=itemView.findViewById(R.id.cw_play_img);
        bgLayout=itemView.findViewById(R.id.cw_bg_layout);
        llAddFavorite=itemView.findViewById(R.id.ll_add_favorite);
        llSetting=itemView.findViewById(R.id.ll_setting);
        ivSetting=itemView.findViewById(R.id.iv_setting);
        tvSetting=itemView.findViewById(R.id.tv_setting);
        llUpdate=itemView.findViewById(R.id.ll_update);
        playLayout = itemView.findViewById(R.id.cw_play_lin);
        imgBg=itemView.findViewById(R.id.cw_default_img_bg);
        tv_expire_time=itemView.findViewById(R.id.tv_expire_time);
        llExtendsOrTransform=itemView.findViewById(R.id.ll_extends_or_transform);
        tv_extends_or_transform=itemView.findViewById(R.id.tv_extends_or_transform);
        ivPlayConnectionType=itemView.findViewById(R.id.iv_play_connection_method);
        llPlayConnectionType=itemView.findViewById(R.id.ll_play_connection_method);
        llBottom=itemView.findViewById(R.id.ll_bottom);
        llPlayBack=itemView.findViewById(R.id.ll_cw_playback);
    }
}
