/*
 * Presenter that moves permission state between a share record and a list of permission types,
 * then sends the result to the server. The activity first calls initSelectPermissions and
 * dealPreviewTimeData to mark entries selected from the record's comma-separated id list and to
 * give the id-1 entry its time text. On save it calls getSelectAuthTypes to rebuild that id list,
 * then onSavePermissions, which picks the default-template or the per-share endpoint and reports
 * back through the view. The auth provider is looked up once through ARouter in the constructor
 * and is used by every save.
 */
package com.braleria.shareauthset.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.business.authModule.callback.SetDefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.ShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.braleria.shareauthset.contract.SMShareAuthSetViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SMShareAuthSetViewPresenter implements SMShareAuthSetViewContract.SMShareAuthSetPresenter {
    /**
     * View to report to; isViewAttach treats null as detached, and each callback rechecks it
     * before touching the view.
     */
    private SMShareAuthSetViewContract.SMShareAuthSetView mView;
    private Context context;

    /**
     * Resolved by route path in the constructor; if that lookup yields null, onSavePermissions
     * logs and returns without sending anything.
     */
    private AuMAuthProvider auMAuthProvider;

    public SMShareAuthSetViewPresenter(Context mContext, SMShareAuthSetViewContract.SMShareAuthSetView mView) {
        this.mView = mView;
        this.context = mContext;
        auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
    }

    /**
     * Only sets selection flags and never clears them, so a type already selected in the list
     * stays selected even when its id is absent from the record.
     */
    @Override
    public void initSelectPermissions(AuMShareAuth auMShareAuth, ArrayList<AuMAuthType> auMAuthTypes) {
        if (auMShareAuth == null || auMAuthTypes == null || auMAuthTypes.isEmpty()) {
            BCLLog.e("auMShareAuth == null || auMAuthTypes == null || auMAuthTypes.isEmpty()");
            return;
        }
        String shareAuth = auMShareAuth.getShareAuth();
        if (TextUtils.isEmpty(shareAuth)) {
            BCLLog.e("TextUtils.isEmpty(shareAuth)");
            return;
        }
        // Example: shareAuth "1,3" splits to ["1","3"], so entries with id 1 and 3 get selected
        // and id 2 is left as it was. Tokens are compared as exact strings, so a token with
        // surrounding spaces does not match.
        String[] split = shareAuth.split(",");
        for (int i = 0; i < auMAuthTypes.size(); i++) {
            AuMAuthType auMAuthType = auMAuthTypes.get(i);
            if (auMAuthType == null) {
                continue;
            }
            for (int j = 0; j < split.length; j++) {
                if (split[j].equals(String.valueOf(auMAuthType.getId()))) {
                    auMAuthType.setSelect(true);
                }
            }
        }
    }

    /**
     * Copies the record's share time into previewTime of every entry with id 1 and leaves other
     * entries alone. It returns early when the record has no shareAuth, so the time text is not
     * refreshed in that case even if shareTime is set.
     */
    @Override
    public void dealPreviewTimeData(AuMShareAuth auMShareAuth, ArrayList<AuMAuthType> auMAuthTypes) {
        if (auMShareAuth == null || auMAuthTypes == null || auMAuthTypes.isEmpty()) {
            BCLLog.e("auMShareAuth == null || auMAuthTypes == null || auMAuthTypes.isEmpty()");
            return;
        }
        String shareAuth = auMShareAuth.getShareAuth();
        if (TextUtils.isEmpty(shareAuth)) {
            BCLLog.e("TextUtils.isEmpty(shareAuth)");
            return;
        }
        String shareDay = auMShareAuth.getShareDay();
        String shareTime = auMShareAuth.getShareTime();
        // Only the exact pair of days "1,2,3,4,5,6,7" and time "00:00~00:00" is replaced by the
        // localized full-time label. Other values are shown as stored, and a null time sets
        // previewTime to null.
        if (!TextUtils.isEmpty(shareDay) && shareDay.equals("1,2,3,4,5,6,7")
                && !TextUtils.isEmpty(shareTime) && shareTime.equals("00:00~00:00")) {
            shareTime = BCLStringUtils.getString(R.string.sm_share_full_time);
        }
        for (int i = 0; i < auMAuthTypes.size(); i++) {
            AuMAuthType auMAuthType = auMAuthTypes.get(i);
            if (auMAuthType == null) {
                continue;
            }
            if (auMAuthType.getId() == 1) {
                auMAuthType.setPreviewTime(shareTime);
            }
        }
    }

    /**
     * Joins the ids of selected, non-null entries in list order, separated by commas; for example,
     * selected ids 1 and 4 give "1,4". A null list, or one with nothing selected, gives an empty
     * string.
     */
    @Override
    public String getSelectAuthTypes(ArrayList<AuMAuthType> auMAuthTypes) {
        if (auMAuthTypes == null) {
            BCLLog.e("auMAuthTypes == null");
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < auMAuthTypes.size(); i++) {
            AuMAuthType auMAuthType = auMAuthTypes.get(i);
            if (auMAuthType == null) {
                continue;
            }

            if (!auMAuthType.isSelect()) {
                continue;
            }

            // The first id is appended without a comma, so separators appear only between ids and
            // never at either end.
            if (stringBuffer.length() == 0) {
                stringBuffer.append(auMAuthType.getId());
            } else {
                stringBuffer.append(",");
                stringBuffer.append(auMAuthType.getId());
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Checks the record, the view, and then the context and provider. Any failed check logs and
     * returns before the progress dialog is shown, so no dialog is left open.
     */
    @Override
    public void onSavePermissions(boolean isTemplate, final AuMShareAuth auMShareAuth) {
        if (auMShareAuth == null) {
            BCLLog.e("auMShareAuth == null");
            return;
        }
        if (!isViewAttach()) {
            BCLLog.e("!isViewAttach()");
            return;
        }
        if (context == null || auMAuthProvider == null) {
            BCLLog.e("context == null || auMAuthProvider == null");
            return;
        }
        AreaConfig areaConfig = AreaUtil.getAreaConfig(context);
        if (areaConfig != null) {
            // Overwrites the shared static AppMacro.WEB_SERVICE_URL, so later readers see this
            // domain. When there is no area config, the existing static value is used unchanged.
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
            if (TextUtils.isEmpty(AppMacro.WEB_SERVICE_URL)) {
                AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
            }
        }
        //显示加载提示
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        // Template saves send only the record; normal saves also send the host channels that match
        // the record's channel numbers.
        if (isTemplate) { //保存默认模板
            String serviceKeyStr = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/setDefaultShareAuth";
            auMAuthProvider.setDefaultShareAuthWithParam(serviceKeyStr, auMShareAuth, new SetDefaultShareAuthListener() {
                @Override
                public void onSetShareAuthSuccess() {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_set_success));
                    // Only the template branch posts the saved record on the default EventBus, so
                    // AuMShareAuth subscribers hear about template changes but not per-share ones.
                    EventBus.getDefault().post(auMShareAuth);
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.onSetShareAuthSuccess();
                    }
                }

                @Override
                public void onSetShareAuthFailed(int errorCode) {
                    // The dialog is hidden on both outcomes, but only success closes the screen
                    // through onSetShareAuthSuccess.
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_set_fail));
                }
            });
        } else { //保存普通权限
            String serviceKeyStr = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/setShareAuth";
            List<Channel> shareChannels = getShareChannels(auMShareAuth);
            auMAuthProvider.setShareAuthWithParam(serviceKeyStr, auMShareAuth, shareChannels, new ShareAuthLinstener() {
                @Override
                public void onSetShareAuthSuccess() {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_set_success));
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.onSetShareAuthSuccess();
                    }
                }

                @Override
                public void onSetShareAuthFailed(int errorCode) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_set_fail));
                }
            });
        }
    }

    /**
     * Resolves the record's comma-separated channel numbers to Channel objects of its host, looked
     * up in TDDataSDK. Every missing input returns an empty list, not null. Results follow the
     * host's channel order rather than the record's: record "3,1" on a host with channels 1 to 4
     * yields channel 1, then 3. A number listed twice adds the same channel twice.
     */
    private List<Channel> getShareChannels(AuMShareAuth auMShareAuth) {

        List<Channel> channelList = new ArrayList<>();
        if (auMShareAuth == null) {
            BCLLog.e("auMShareAuth == null");
            return channelList;
        }

        String channelNo = auMShareAuth.getChannelNo();
        if (TextUtils.isEmpty(channelNo)) {
            BCLLog.e("TextUtils.isEmpty(channelNo)");
            return channelList;
        }

        String[] channelNums = channelNo.split(",");
        if (channelNums == null) {
            BCLLog.e("channelNums == null");
            return channelList;
        }

        String hostId = auMShareAuth.getHostId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return channelList;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return channelList;
        }

        List<Channel> channels = host.getChannels();
        if (channels == null) {
            BCLLog.e("channels == null");
            return channelList;
        }

        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel == null) {
                continue;
            }
            for (int j = 0; j < channelNums.length; j++) {
                try {
                    // A non-numeric token prints its stack trace and is skipped; the other tokens
                    // can still match.
                    if (Integer.parseInt(channelNums[j]) == channel.getiNum()) {
                        channelList.add(channel);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return channelList;
    }

    @Override
    public boolean isViewAttach() {
        // Checks only mView for null, and onDetach leaves mView set.
        return mView != null;
    }

    @Override
    public void onDetach() {

    }
}
