/*
 * Binds a list of device alarm-push entries to expandable rows, each showing the host caption plus
 * switches for offline alarm and alarm push and entries for the face, port and universal screens.
 * The caller must pass the expandable helper through setExpandableUtil before any holder is
 * created, since each holder's constructor reads it to fill the shared keepOne field, and must
 * supply the data through setList. Each bind works out a load state from the bean's query flags,
 * then loadChangeAnim either shows a loading hint or cross-fades that hint into the expand arrow.
 * setClick then wires row expansion and forwards switch and entry taps to the registered listener.
 */
package com.ixmedex.alarmpush.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.bean.PushEnableInfo;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * @explain：报警推送
 */

public class AMAlarmPushAdapter extends RecyclerView.Adapter<AMAlarmPushAdapter.AMAlarmPushViewHolder> {

    private Context mContext;
    /**
     * Row data, held by reference as given to setList; a null list gives zero items.
     */
    private List<AMAPInfoBean> mList;
    private OnAlarmPushClickListener mAlarmPushClickListener;
    /**
     * Shared by all rows but reassigned on each bind just before loadChangeAnim reads it, so it
     * only holds the state of the row bound last.
     */
    private int loadState;
    /**
     * Values compared against loadState; only LOADING and LOADED are assigned in this adapter.
     */
    private int LOADING = 1;
    private int LOADED = 2;
    private int LOAD_FAIL = 3;
    /**
     * Single helper taken from mExpandableUtil in the holder constructor and reassigned by every
     * new holder; bind and toggle both go through it.
     */
    private ExpandableViewHoldersUtil.KeepOneHolder<AMAlarmPushViewHolder> keepOne;
    /**
     * Must be set before the first onCreateViewHolder, or the holder constructor fails when it
     * asks it for the keep-one helper.
     */
    private ExpandableViewHoldersUtil mExpandableUtil;

    public AMAlarmPushAdapter(Context context) {
        this.mContext = context;
        // Rows start in the loading state until a bind finds both queries finished.
        loadState = LOADING;
    }

    public void setExpandableUtil(ExpandableViewHoldersUtil expandableUtil) {
        mExpandableUtil = expandableUtil;
    }

    @Override
    public AMAlarmPushViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is inflated against the parent for its layout params but not attached, which
        // RecyclerView requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_push, viewGroup, false);
        return new AMAlarmPushViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AMAlarmPushViewHolder holder, int position) {
        // The holder and position go to the keep-one helper before any content is set; row clicks
        // later call toggle on the same helper.
        keepOne.bind(holder, position);

        AMAPInfoBean amapInfoBean = mList.get(position);
        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
        // Holders are recycled, so the offline label and load hint are reset first and shown again
        // only by the branches below.
        holder.mTvApDeviceOffline.setVisibility(View.GONE);
        holder.mLlLoadHint.setVisibility(View.GONE);

        holder.mTvApDevice.setText(pushEnableInfo.getHost().getStrCaption());
        // A host the bean marks as offline gets only its caption and offline label; no arrow, no
        // load hint, and no click listeners are wired on this return.
        if (!amapInfoBean.isHostIsOnline()) {
            holder.mTvApDeviceOffline.setVisibility(View.VISIBLE);
            holder.mLlLoadHint.setVisibility(View.GONE);
            holder.mRlArrow.setVisibility(View.GONE);
            return;
        }
        // The row counts as loaded only when both the offline-alarm query and the alarm-push query
        // have finished; if either is still pending it stays loading.
        if (amapInfoBean.isOnloadOffline() && amapInfoBean.isOnloadAlarmPush()) {
            loadState = LOADED;
        } else {
            loadState = LOADING;
        }
        /*
         * 根据离线报警、报警推送的查询状态更新界面
         */
        loadChangeAnim(holder, pushEnableInfo);

        // Clickability is only turned back on for hosts whose isOnline value is 1, so taps on
        // other rows do nothing.
        holder.mConstraintLayout.setClickable(false);

        // Any isOnline value other than 1 counts as offline here, even though the bean's own
        // online flag passed above.
        if (pushEnableInfo.getHost().getIsOnline() != 1) {
            holder.mTvApDeviceOffline.setVisibility(View.VISIBLE);
            holder.mLlLoadHint.setVisibility(View.GONE);
            holder.mLlApPort.setVisibility(View.GONE);
        } else {
            holder.mConstraintLayout.setClickable(true);
            // ALI-connected shared hosts show only the universal entry; the offline, push, face
            // and port sections are hidden.
            if (isAliShare(pushEnableInfo.getHost())) {
                holder.mTvApDeviceOffline.setVisibility(View.GONE);
                holder.mLlApFace.setVisibility(View.GONE);
                holder.mLlApPort.setVisibility(View.GONE);
                holder.mLlOffline.setVisibility(View.GONE);
                holder.mLlPushEnable.setVisibility(View.GONE);
                holder.mLlApUniversal.setVisibility(View.VISIBLE);
            } else {
                holder.mTvApDeviceOffline.setVisibility(View.GONE);
                holder.mLlOffline.setVisibility(View.VISIBLE);
                holder.mLlPushEnable.setVisibility(View.VISIBLE);
                holder.mLlApFace.setVisibility(View.VISIBLE);
                holder.mLlApPort.setVisibility(View.VISIBLE);

                /*
                 * 离线报警请求成功时显示开关，否则显示提示
                 */
                holder.mTvApDeviceOfflineHint.setVisibility(amapInfoBean.isOfflineRequest() ? View.GONE : View.VISIBLE);
                // isOfflineRequest picks between switch and hint, while the switch's checked state
                // comes from isOfflineAlarmEnable either way.
                holder.mRlApDeviceOfflineSbtn.setVisibility(amapInfoBean.isOfflineRequest() ? View.VISIBLE : View.GONE);
                holder.mSbtnApDeviceOffline.setChecked(amapInfoBean.isOfflineAlarmEnable());

                /*
                 * 报警推送请求成功时显示开关，否则显示提示
                 */
                holder.mTvApHint.setVisibility(amapInfoBean.isAlarmPushRequest() ? View.GONE : View.VISIBLE);
                holder.mRlApSbtn.setVisibility(amapInfoBean.isAlarmPushRequest() ? View.VISIBLE : View.GONE);
                // The push switch reflects the host's push-enable flag, which also decides below
                // whether the universal entry is shown.
                holder.mSbtnAp.setChecked(pushEnableInfo.isPushEnable());

                /*
                 * 点对点设备不显示指定人配置
                 */
                if (pushEnableInfo.getHost().getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                    holder.mLlApUniversal.setVisibility(View.GONE);
                } else {
                    /*
                     * 报警推送开关打开才显示指定人条目
                     */
                    if (pushEnableInfo.isPushEnable()) {
                        holder.mLlApUniversal.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLlApUniversal.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Listeners are set again on every bind, so each captures this bind's position and bean.
        setClick(holder, position, amapInfoBean);
    }

    /**
     * 判断host是否是ALI连接方式的分享设备
     */
    private boolean isAliShare(Host pHost) {
        // True only for a non-null host with a non-null owner id, the ALI connection type, and
        // either the share flag set or an owner id equal to the fixed marker string; any other
        // case, including a null host, gives false.
        if (pHost != null && pHost.getStrOwnerId() != null
                && pHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                && (pHost.isShare() || pHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"))) {
            return true;
        }
        return false;
    }

    /**
     * 根据请求状态进行界面变换
     */
    private void loadChangeAnim(AMAlarmPushViewHolder holder, PushEnableInfo pushEnableInfo) {
        // Logs and leaves the load hint and arrow untouched when there is no host to check.
        if (pushEnableInfo == null || pushEnableInfo.getHost() == null) {
            BCLLog.e("pushEnableInfo == null || pushEnableInfo.getHost() == null");
            return;
        }
        if (loadState == LOADING) {
            /*
             * 查询离线报警、推送时，显示正在获取字样
             */
            holder.mTvLoadHint.setText(BCLStringUtils.getString(R.string.am_alarm_push_get_loading));
            holder.mLlLoadHint.setVisibility(View.VISIBLE);
            // Alpha is set back to 1 because a previous showArrow fade leaves the hint at alpha 0.
            holder.mLlLoadHint.setAlpha(1f);
        } else if (loadState == LOADED) {
            /*
             * 查询离线报警、推送结束，箭头重新出现，正在获取字样消失
             */
            if (holder.mRlArrow.getVisibility() == View.GONE) {
                // The arrow fade runs only while the arrow is still GONE, so later binds of a
                // loaded row with the arrow already visible change nothing here.
                holder.mLlLoadHint.setVisibility(View.VISIBLE);
                // Offline hosts keep the hint visible and never get the arrow.
                if (pushEnableInfo.getHost().getIsOnline() == 1) {
                    showArrow(holder);
                }
            }
        } else if (loadState == LOAD_FAIL) {
            /*
             * 查询离线报警、推送失败，显示获取失败字样
             */
            holder.mTvLoadHint.setText(BCLStringUtils.getString(R.string.am_acquire_alarm_fail));
            holder.mLlLoadHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建加载旋转动画
     */
    private void startLoadAnim(AMAlarmPushViewHolder holder) {
        // Builds a full 0 to 360 degree turn about the view's centre lasting 1000 ms, linear and
        // repeating without end.
        Animation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
    }

    private void stopLoadAnim(AMAlarmPushViewHolder holder) {
    }

    /**
     * 隐藏加载提示，显示箭头
     */
    private void showArrow(AMAlarmPushViewHolder holder) {
        // Cross-fades the load hint out and the arrow icon in together over 200 ms, starting after
        // a 1000 ms delay, so the loading text stays readable for at least a second.
        AnimatorSet finalSet = new AnimatorSet();
        ObjectAnimator lastAnim = ObjectAnimator.ofFloat(holder.mLlLoadHint, "alpha", 1, 0);
        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(holder.mIvArrow, "alpha", 0, 1);
        finalSet.setStartDelay(1000);
        finalSet.setDuration(200);
        finalSet.play(lastAnim).with(nextAnim);
        finalSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Both views are made visible at the start so the fade between them can be seen;
                // until then the arrow container stays GONE.
                holder.mLlLoadHint.setVisibility(View.VISIBLE);
                holder.mRlArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end only the arrow stays, and its container now being visible stops
                // loadChangeAnim from running this fade again.
                holder.mLlLoadHint.setVisibility(View.GONE);
                holder.mRlArrow.setVisibility(View.VISIBLE);
            }
        });
        finalSet.start();
    }

    /**
     * The row click uses the live adapter position, while the switch and entry clicks pass the
     * position and bean captured when this bind ran.
     */
    private void setClick(AMAlarmPushViewHolder holder, final int position, AMAPInfoBean amCHConfigInfoBean) {
        holder.mConstraintLayout.setOnClickListener(v -> {
            // The position is read at click time and checked against the list, because the row may
            // have moved or been removed since it was bound.
            final int adapterPosition = holder.getAdapterPosition();
            if (mList == null || adapterPosition < 0 || mList.size() <= adapterPosition) {
                BCLLog.e("mList == null || mList.size() <= adapterPosition");
                return;
            }
            AMAPInfoBean realAmapInfoBean = mList.get(adapterPosition);
            if (realAmapInfoBean == null
                    || realAmapInfoBean.getPushEnableInfo() == null
                    || realAmapInfoBean.getPushEnableInfo().getHost() == null) {
                BCLLog.e("realAmapInfoBean == null || realAmapInfoBean.getPushEnableInfo() == null || realAmapInfoBean.getPushEnableInfo().getHost() == null");
                return;
            }
            // Only hosts with isOnline equal to 1 expand or collapse; other taps are dropped.
            if (realAmapInfoBean.getPushEnableInfo().getHost().getIsOnline() == 1) {
                keepOne.toggle(holder);
            }
        });

        holder.mRlApSbtn.setOnClickListener(view -> {
            if (mAlarmPushClickListener != null) {
                // The universal layout is passed with the switch, since its visibility is tied to
                // the push-enable state in bind.
                mAlarmPushClickListener.onSbtnClick(position, holder.mSbtnAp, holder.mLlApUniversal);
            }
        });

        holder.mRlApDeviceOfflineSbtn.setOnClickListener(view -> {
            if (mAlarmPushClickListener != null) {
                mAlarmPushClickListener.onSbtnDeviceOfflineClick(position, holder.mSbtnApDeviceOffline);
            }
        });

        holder.mLlApUniversal.setOnClickListener(view -> {
            if (mAlarmPushClickListener != null) {
                mAlarmPushClickListener.onUniversalClick(position, amCHConfigInfoBean);
            }
        });

        /*
         * 智能人脸
         */
        holder.mLlApFace.setOnClickListener(view -> {
            if (mAlarmPushClickListener != null) {
                // The face tap is forwarded only while its hint text is GONE; the port entry below
                // follows the same rule with its own hint.
                if (holder.mTvApFaceHint.getVisibility() == View.GONE) {
                    mAlarmPushClickListener.onFaceClick(position, amCHConfigInfoBean);
                }
            }
        });

        /*
         * 端口设置
         */
        holder.mLlApPort.setOnClickListener(view -> {
            if (mAlarmPushClickListener != null) {
                if (holder.mTvApPortHint.getVisibility() == View.GONE) {
                    mAlarmPushClickListener.onPortClick(position, amCHConfigInfoBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet set reports zero rows rather than failing.
        return mList != null ? mList.size() : 0;
    }

    public List<AMAPInfoBean> getList() {
        return mList;
    }

    /**
     * Only stores the reference; the caller must notify the adapter itself for the rows to
     * refresh.
     */
    public void setList(List<AMAPInfoBean> mList) {
        this.mList = mList;
    }

    /**
     * With no listener registered, switch and entry taps are ignored, while row expansion still
     * works.
     */
    public void setAlarmPushClickListener(OnAlarmPushClickListener alarmPushClickListener) {
        this.mAlarmPushClickListener = alarmPushClickListener;
    }

    /**
     * Inner class so it can reach the adapter's keepOne and mExpandableUtil fields; it exposes the
     * expandable section and arrow to the expand helper.
     */
    class AMAlarmPushViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {
        private TextView mTvApDevice;
        private TextView mTvApHint;
        private RelativeLayout mConstraintLayout;
        private RelativeLayout mRlApSbtn;
        private RelativeLayout mRlArrow;
        private ImageView mIvArrow;
        private AssSwitchButton mSbtnAp;
        private RelativeLayout mRlApDeviceOfflineSbtn;
        private AssSwitchButton mSbtnApDeviceOffline;
        private LinearLayout mLlApExpandable;
        private LinearLayout mLlApFace;
        private LinearLayout mLlApUniversal;
        private LinearLayout mLlApPort;
        private LinearLayout mLlOffline;
        private LinearLayout mLlPushEnable;
        private TextView mTvApDeviceOffline;
        private LinearLayout mLlLoadHint;
        private TextView mTvLoadHint;
        private TextView mTvApFaceHint;
        private TextView mTvApPortHint;
        private TextView mTvApDeviceOfflineHint;

        AMAlarmPushViewHolder(View itemView) {
            super(itemView);
            mTvApDevice = itemView.findViewById(R.id.tv_ap_device);
            mConstraintLayout = itemView.findViewById(R.id.constraintlayout);
            mRlApSbtn = itemView.findViewById(R.id.rl_ap_sbtn);
            mRlArrow = itemView.findViewById(R.id.rl_arrow);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mSbtnAp = itemView.findViewById(R.id.sbtn_ap);
            mRlApDeviceOfflineSbtn = itemView.findViewById(R.id.rl_ap_device_offline_sbtn);
            mSbtnApDeviceOffline = itemView.findViewById(R.id.sbtn_ap_device_offline);
            mLlApExpandable = itemView.findViewById(R.id.ll_ap_expandable);
            mLlApFace = itemView.findViewById(R.id.ll_ap_face);
            mLlApUniversal = itemView.findViewById(R.id.ll_ap_universal);
            mLlApPort = itemView.findViewById(R.id.ll_ap_port);
            mLlOffline = itemView.findViewById(R.id.ll_offline);
            mLlPushEnable = itemView.findViewById(R.id.ll_push_enable);
            mTvApDeviceOffline = itemView.findViewById(R.id.tv_ap_device_offline);
            mLlLoadHint = itemView.findViewById(R.id.ll_load_hint);
            mTvLoadHint = itemView.findViewById(R.id.tv_load_hint);
            mTvApFaceHint = itemView.findViewById(R.id.tv_ap_face_hint);
            mTvApPortHint = itemView.findViewById(R.id.tv_ap_post_hint);
            mTvApDeviceOfflineHint = itemView.findViewById(R.id.tv_ap_device_offline_hint);
            mTvApHint = itemView.findViewById(R.id.tv_ap_hint);

            // Every new holder overwrites the adapter-wide keepOne with what mExpandableUtil
            // returns, so mExpandableUtil must already be set.
            keepOne = mExpandableUtil.getKeepOneHolder();

            // The expandable section starts hidden and fully transparent; only the expand helper
            // changes it afterwards.
            mLlApExpandable.setVisibility(View.GONE);
            mLlApExpandable.setAlpha(0f);
        }

        @Override
        public View getExpandView() {
            // The section the expand helper shows and hides for this row.
            return mLlApExpandable;
        }

        @Override
        public void doCustomAnim(boolean state) {
            // Rotates the arrow icon from 180 to 0 degrees when state is true and from 0 to 180
            // otherwise, through the shared helper.
            if (state) {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 180, 0);
            } else {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 0, 180);
            }
        }
    }

    /**
     * @explain：报警推送点击事件
     */
    public interface OnAlarmPushClickListener {

        /**
         * Called when the alarm-push switch area is tapped, with the bound position, the switch
         * and the universal entry layout.
         */
        void onSbtnClick(int position, AssSwitchButton sBtn, LinearLayout universalLayout);

        /**
         * 离线报警点击事件
         */
        void onSbtnDeviceOfflineClick(int position, AssSwitchButton sBtn);

        /**
         * The universal, face and port callbacks receive the bean captured at bind time together
         * with its position.
         */
        void onUniversalClick(int position, AMAPInfoBean amCHConfigInfoBean);

        void onFaceClick(int position, AMAPInfoBean amCHConfigInfoBean);

        void onPortClick(int position, AMAPInfoBean ame);
    }

}
