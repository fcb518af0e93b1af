/*
 * Binds each upgrade-list row to a channel's upgrade state and forwards user actions to a
 * Listener. convert first calls setWidgetValue, which works out text, colors, visibility and
 * progress from the channel's status and its upgrade task. It then attaches the checkbox,
 * right-button and row click handlers. setWidgetValue stores the row's bean as the checkbox tag
 * and a retry or cancel marker as the right-button tag, and the handlers read those tags back to
 * decide whether to report and what.
 */
package com.branevio.devices_update.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branevio.R;
import com.branevio.devices_update.bean.UpgradeChannelListBean;
import com.branevio.devices_update.bean.UpgradeTaskInfo;
import com.mobile.basesdk.config.Enum.DevUpgradeStatus;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class DUMDevicesUpdateListAdapter extends BaseQuickAdapter<UpgradeChannelListBean, DUMDevicesUpdateListAdapter.ViewHolder> {

    /**
     * Markers stored on the right-button area; its click handler compares the tag to these to
     * choose between retry and cancel.
     */
    private static String TAG_RETRY = "TAG_RETRY";
    private static String TAG_CANCEL = "TAG_CANCEL";

    /**
     * Optional; each handler checks it for null, so without one, clicks do nothing.
     */
    private Listener listener;

    public DUMDevicesUpdateListAdapter() {
        super(R.layout.item_devices_update_list);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder helper, UpgradeChannelListBean info) {
        // A null holder or bean is logged and the row is left as it was, with no handlers rebound.
        if (helper == null || info == null) {
            BCLLog.e("DCMDevicesUpdateListAdapter->convert:viewHolder == null || info == null");
            return;
        }
        // Values are set before the listeners below are replaced, so setChecked during binding
        // fires the handler left over from the holder's previous bind.
        setWidgetValue(helper, info);

        helper.checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Object tv =  buttonView.getTag();
                // That leftover handler holds the previous bean while the tag now holds the new
                // one, so this check ignores it; only changes for the bean currently bound go
                // through.
                if (tv != info) {
                    return;
                }
                if (listener != null) {
                    Channel channel = info.getChannel();
                    if (channel == null) {
                        return;
                    }
                    // status 1: channel online
                    if (channel.getStatus() == 1 && info.isHaveUpgrade()) {
                        info.setChecked(isChecked);
                        listener.onItemSelectedChanged(helper, info);
                    }
                }
            }
        });
        helper.llRightBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // No string tag means setWidgetValue never gave this holder a retry or cancel
                // button, so the click is ignored.
                if (tag == null || !(tag instanceof String)) {
                    return;
                }

                String tagStr = (String) tag;
                if (TextUtils.equals(tagStr, TAG_RETRY)) {
                    if (listener != null) {
                        listener.onClickRetryBtn(helper, info);
                    }
                } else if (TextUtils.equals(tagStr, TAG_CANCEL)) {
                    if (listener != null) {
                        listener.onClickCancelBtn(helper, info);
                    }
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(helper, info);
                }
            }
        });
    }

    /**
     * Computes every widget value into locals first and applies them together at the end, so each
     * branch below only overrides what differs from the defaults. The defaults are a hint-colored
     * notice, no loading bar, no right button and a visible checkbox.
     */
    private void setWidgetValue(ViewHolder viewHolder, UpgradeChannelListBean info) {
        if (viewHolder == null || info == null) {
            BCLLog.e("DCMDevicesUpdateListAdapter->setWidgetValue:viewHolder == null || info == null");
            return;
        }

        Channel channel = info.getChannel();
        // Without a channel, the row's widgets keep whatever values the recycled holder had.
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }


        UpgradeTaskInfo taskInfo = info.getTaskInfo();


        String channelName = channel.getStrCaption();

        viewHolder.tvName.setText(channelName);

        String noticeStr = "";
        String rightBtnTxt = "";
        String rightBtnTag = "";
        int rightBtnIcon = -1;
        int noticeTxtColor = ColorUtils.getColor(R.color.colorTextHint);
        int llLoadingVisibility = View.GONE;
        int progress = 0;
        int llRightBtnsVisibility = View.GONE;
        int tvNoticeVisibility = View.VISIBLE;
        int checkBtnVisibility = View.VISIBLE;
        boolean isChecked = info.isChecked();

        // The decision runs through offline, then online without an upgrade, then online with an
        // upgrade but no task, then by task status. For example, an online channel with a task in
        // UPGRADING shows the loading bar with the task's progress and hides the notice and the
        // checkbox.
        switch (channel.getStatus()) {
            // status 1: channel online, anything else is shown as offline
            case 1:
                if (info.isHaveUpgrade()) {
                    // Once a task exists, the checkbox is hidden whatever the status; it is
                    // offered only for an upgrade not yet queued.
                    if (taskInfo != null) {
                        int status = taskInfo.getStatus();
                        if (status == DevUpgradeStatus.WAITING.getValue()) {
                            noticeStr = BCLStringUtils.getString(R.string.dum_update_waiting_mes);

                            //渲染取消按钮
                            rightBtnTxt = BCLStringUtils.getString(R.string.dum_update_cancle);
                            rightBtnTag = TAG_CANCEL;
                            rightBtnIcon = R.drawable.dum_cancle_update_device;
                            llRightBtnsVisibility = View.VISIBLE;
                        } else if (status == DevUpgradeStatus.UPGRADING.getValue()) {
                            llLoadingVisibility = View.VISIBLE;
                            tvNoticeVisibility = View.GONE;
                            progress = taskInfo.getProgress();
                        } else if (status == DevUpgradeStatus.UPGRADE_FAILED.getValue()) {
                            noticeStr = BCLStringUtils.getString(R.string.dum_update_retry_mes);
                            //渲染重试按钮
                            rightBtnTxt = BCLStringUtils.getString(R.string.dum_update_retry);
                            rightBtnTag = TAG_RETRY;
                            rightBtnIcon = R.drawable.dum_retry_update_device;
                            llRightBtnsVisibility = View.VISIBLE;
                        } else if (status == DevUpgradeStatus.UPGRADE_FAILED_NO_DISK_ERROR.getValue()) {//下载文件时磁盘空间不足
                            noticeStr = BCLStringUtils.getString(R.string.dum_device_update_update_down_fail);
                            //渲染重试按钮
                            rightBtnTxt = BCLStringUtils.getString(R.string.dum_update_retry);
                            rightBtnTag = TAG_RETRY;
                            rightBtnIcon = R.drawable.dum_retry_update_device;
                            llRightBtnsVisibility = View.VISIBLE;
                        } else if (status == DevUpgradeStatus.UPGRADE_SUCCESS.getValue()) {
                            noticeStr = BCLStringUtils.getString(R.string.dum_update_current_is_latest_version);
                        } else {
                            // Task statuses not matched above hide the notice entirely.
                            tvNoticeVisibility = View.GONE;
                        }
                        checkBtnVisibility = View.GONE;

                    } else {
                        noticeStr = BCLStringUtils.getString(R.string.dum_update_have_new_version);
                        // Only this case uses the theme color; every other notice stays
                        // hint-colored.
                        noticeTxtColor = ThemeUtils.getThemeColor(mContext, R.attr.Style_Color);
                    }
                } else {
                    noticeStr = BCLStringUtils.getString(R.string.dum_update_current_is_latest_version);
                    checkBtnVisibility = View.GONE;
                }
                break;
            default:
                noticeStr = BCLStringUtils.getString(R.string.dum_update_device_offline);
                checkBtnVisibility = View.GONE;
                break;
        }

        viewHolder.llLoading.setVisibility(llLoadingVisibility);
        // Progress is written only while the loading bar shows; for example, 45 sets the bar to 45
        // and the label to "45%".
        if (llLoadingVisibility == View.VISIBLE) {
            viewHolder.progressBar.setProgress(progress);
            viewHolder.tvProgressValue.setText(progress + "%");
        }

        viewHolder.tvNotice.setVisibility(tvNoticeVisibility);
        // An empty notice leaves the previous text and color in place; only the UPGRADING and
        // unmatched-status cases leave it empty, and both hide the notice.
        if (!TextUtils.isEmpty(noticeStr)) {
            viewHolder.tvNotice.setText(noticeStr);
            viewHolder.tvNotice.setTextColor(noticeTxtColor);
        }

        viewHolder.llRightBtns.setVisibility(llRightBtnsVisibility);
        if (llRightBtnsVisibility == View.VISIBLE) {

            if (rightBtnIcon != -1) {
                viewHolder.ivRightBtn.setImageResource(rightBtnIcon);
            }

            if (!TextUtils.isEmpty(rightBtnTxt)) {
                viewHolder.tvRightBtnName.setText(rightBtnTxt);
            }

            if (!TextUtils.isEmpty(rightBtnTag)) {
                viewHolder.llRightBtns.setTag(rightBtnTag);
            }
        }

        viewHolder.checkBtn.setVisibility(checkBtnVisibility);
        // The tag is set on every bind, even when the checkbox is hidden, so the check handler can
        // always compare against the current bean.
        viewHolder.checkBtn.setTag(info);
        // A hidden checkbox keeps its old checked state; it is synced with the bean only while
        // visible.
        if (checkBtnVisibility == View.VISIBLE) {
            viewHolder.checkBtn.setChecked(isChecked);
        }
    }

    /**
     * Looks up each row widget once when the holder is created, so binding reuses these fields
     * instead of searching the view again.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView tvName;
        public LinearLayoutCompat llLoading;
        public TextView tvProgressValue;
        public ProgressBar progressBar;
        public TextView tvNotice;
        public CheckBox checkBtn;
        public LinearLayoutCompat llRightBtns;
        public ImageView ivRightBtn;
        public TextView tvRightBtnName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            llLoading = itemView.findViewById(R.id.ll_layout_loading);
            tvNotice = itemView.findViewById(R.id.tv_notice);
            progressBar = itemView.findViewById(R.id.pb);
            tvProgressValue = itemView.findViewById(R.id.tv_progress_value);
            checkBtn = itemView.findViewById(R.id.cb);
            llRightBtns = itemView.findViewById(R.id.ll_btn_layout);
            ivRightBtn = itemView.findViewById(R.id.iv_btn);
            tvRightBtnName = itemView.findViewById(R.id.iv_btn_name);
        }
    }


    /**
     * Callbacks for row taps, retry, cancel and selection changes, each given the holder and the
     * row's bean; onItemSelectedChanged fires after the bean's checked flag has been updated.
     */
    public interface Listener{
        void onItemClick(ViewHolder viewHolder, UpgradeChannelListBean updateBean);

        void onClickRetryBtn(ViewHolder viewHolder, UpgradeChannelListBean updateBean);

        void onClickCancelBtn(ViewHolder viewHolder, UpgradeChannelListBean updateBean);

        void onItemSelectedChanged(ViewHolder viewHolder, UpgradeChannelListBean updateBean);

    }
}
