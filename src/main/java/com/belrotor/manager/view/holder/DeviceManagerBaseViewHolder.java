/*
 * Base RecyclerView holder for rows in a device list. Its play, menu and click hooks are empty, so
 * subclasses replace the ones they need. It also holds two pieces of shared logic: deciding
 * whether a host may show a firmware-update entry, and running the native ad slot inside a row.
 * checkIsCanShowUpdate gates on sharing, admin rights and bind status, and checkUpdateInfo then
 * looks up cloud update data through an ARouter provider. showDeviceAdView edits the caller's
 * position-to-exposed map in place, and the ad callbacks later write back into that same map.
 */
package com.belrotor.manager.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.R;
import com.mobile.commonlibrary.business.adModule.callback.DeviceNativeCallBack;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceManagerBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter through setDelegate and read when the ad finishes loading; when it is
     * null the ad is shown without the more-menu check.
     */
    public DMManagerDeviceDelegate managerDeviceDelegate; //主页面adapter子布局代理类
    /**
     * Outer ad row that showDeviceAdView and the ad callbacks switch between visible and gone.
     */
    private LinearLayout llAdContent;
    /**
     * Container handed to the ad provider so the loaded native ad is placed inside it.
     */
    private FrameLayout flAdContent;
    /**
     * Hidden when a fresh load starts and shown only once the ad reports exposure.
     */
    private View vwAdView;

    /**
     * showDeviceAdView uses these three views without null checks, so any layout used with it
     * needs all three ids.
     */
    public DeviceManagerBaseViewHolder(View itemView) {
        super(itemView);
        llAdContent = itemView.findViewById(R.id.ll_ad_content);
        flAdContent = itemView.findViewById(R.id.fl_ad_content);
        vwAdView = itemView.findViewById(R.id.vw_ad_view);
    }

    public void setDelegate(DMManagerDeviceDelegate managerDeviceDelegate) {
        this.managerDeviceDelegate = managerDeviceDelegate;
    }

    /**
     * This hook and the others below are empty or return false or null here, so a holder that does
     * not override them does nothing and reports not playing and nothing visible.
     */
    public void startPlay(int position,boolean checkFlag) {

    }

    public void getDeviceIp() {

    }

    public void noNetwork() {

    }

    /**
     * Callbacks from a row to the screen that owns the list; holders call these instead of acting
     * themselves for settings, playback, sharing, update, activation, lite play and menu state.
     */
    public interface DMManagerDeviceDelegate {
        void onClickMore(RelativeLayout rlTitleMenu, View itemView, int streamType, int index, RelativeLayout rlBottomMenu);

        void onClickHideDevMore(RelativeLayout rlBottomMenu);

        void onClicSetting(String strHostId, int iDevTypeId);

        void onClicPlayBack(String strHostId, int iType, int iConnType, int iSubConnType);

        void onClicShare(String strHostId);

        void onClicUpdate(String strHostId,int iConnType);

        void onClicAddDevice();

        void startLiteModel(Host host, int position);

        void itemOnClickFullScreen(Host host);

        void itemOnClickActive(Host host);

        void updateHostUseCount(String strId);

        void scrollToTop(int position);

        void onClickRefresh();

        void stopCurrentPlayVideo();

        boolean checkWifi(Host host);

        boolean isOnClickMore();

        int clickMorePosition();

        void notifyItemChanged(int position);

        void resetRestartPlayStatues();
    }

    public void setOnClickMore() {

    }

    public void setClickShare() {

    }

    public boolean isPlay() {
        return false;
    }

    public void setStartPlay() {

    }

    public void stopPlay() {

    }

    public boolean isTopCanSee(){
        return false;
    }

    public boolean isBottomCanSee(){
        return false;
    }

    public View getRpmRealPlayView(){
        return null;
    }

    public void refreshDevUpload(boolean isDevUpload) {

    }

    //lite 模式的播放
    public void setClickplayOrStop() {

    }

    public void setClickPlayBack() {

    }

    public void setClickConfig() {

    }

    public void setClickUpdate() {

    }

    public void setClickFullScreen(){

    }

    public void setClickDevOffline() {

    }

    /**
     * Returns true only when every check passes: the owner id is not the shared-host marker, the
     * host is not flagged shared, the SDK has a device for its id with admin rights, and its bind
     * status is not 2. Any failed check returns false.
     */
    public boolean checkIsCanShowUpdate(Host mCurrentHost) {
        if (mCurrentHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || mCurrentHost.isShare())
            return false;
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(mCurrentHost.getStrId());
        if (easyDevice == null || !easyDevice.isAdminAuth()) {
            return false;
        }
        return mCurrentHost.getBindStatus() != 2;
    }

    /**
     * Asks the update provider for the host's cloud info and scans the channel array. An IpCamera
     * needs an update when any entry equals 1; any other type needs one only when an entry equals
     * Integer.MAX_VALUE. For example, entries {0, 1} give true for an IpCamera and false for other
     * types. A missing provider, info or array gives false.
     */
    public boolean checkUpdateInfo(Host host) {
        CheckUpdateProvider provider = (CheckUpdateProvider) ARouter.getInstance()
                .build("/branevio/checkupdate/provider/CheckUpdateProviderImpl").navigation();
        if (null == provider) {
            return false;
        }
        CloudUpdateInfo cloudUpdateInfo = provider.getCloudUpdateInfoByDeviceId(host.getStrId());
        if (null == cloudUpdateInfo) {
            return false;
        }
        int[] needUpdateChn = cloudUpdateInfo.getNeedUpdateChn();
        if (needUpdateChn == null) {
            BCLLog.e("device needUpdateChn= null");
            return false;
        }
        for (int i : needUpdateChn) {
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                if (i == 1) {
                    return true;
                }
            } else {
                if (i == Integer.MAX_VALUE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keys in adShowStatus are 1-based row numbers (position + 1), each mapped to whether the ad
     * at that row has been exposed. The map is changed here and later by the callbacks, so the
     * caller sees those changes.
     */
    public void showDeviceAdView(Activity activity,Map<Integer, Boolean> adShowStatus, List<Host> mHostList, int position) {
        if (null == activity) {
            BCLLog.e("activity == null");
            return;
        }
        if (adShowStatus == null || adShowStatus.isEmpty()) {
            BCLLog.e("adShowStatus == null || adShowStatus.isEmpty()");
            return;
        }
        if (null == mHostList) {
            BCLLog.e("mHostList == null");
            return;
        }
        //超出列表数量的广告位置移到列表末尾
        int count = mHostList.size();
        Set<Map.Entry<Integer, Boolean>> entrySet = adShowStatus.entrySet();
        if (null == entrySet) {
            return;
        }
        Iterator<Map.Entry<Integer, Boolean>> iterator = entrySet.iterator();
        if (null == iterator) {
            return;
        }
        Boolean movedValue = null;
        boolean hasMoved = false;
        // Entries whose key exceeds the list size are removed through the iterator. A single entry
        // at key count then receives the value of the last removed entry in iteration order,
        // overwriting any entry already at that key. For example, size 3 with keys 2, 5 and 7
        // leaves keys 2 and 3.
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if (null == entry) {
                continue;
            }
            Integer key = entry.getKey();
            Boolean value = entry.getValue();
            if (key > count) {
                iterator.remove();
                movedValue = value;
                hasMoved = true;
            }
        }
        if (hasMoved) {
            adShowStatus.put(count, movedValue);
        }
        //如果未查到广告,广告view隐藏
        int index = position + 1;
        // A row whose 1-based index has no entry has no ad slot, so the slot is hidden and no load
        // starts.
        if (!adShowStatus.containsKey(Integer.valueOf(index))) {
            llAdContent.setVisibility(View.GONE);
            return;
        }

        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        // A true value means the ad for this index was already exposed, so the slot is shown again
        // without reloading.
        if (adShowStatus.get(Integer.valueOf(index))) {
            llAdContent.setVisibility(View.VISIBLE);
            return;
        }
        // Otherwise a fresh load starts. The provider's native-loading flag and fail count are
        // reset, and the slot is made visible while the exposure marker stays hidden until the
        // callback.
        llAdContent.setVisibility(View.GONE);
        //允许native dialog操作
        if (adProvider != null) {
            adProvider.setNativeLoading(false);
        }
        llAdContent.setVisibility(View.VISIBLE);
        vwAdView.setVisibility(View.GONE);
        if (adProvider != null) {
            adProvider.resetLoadFailTimes();
        }
        if (adProvider != null) {
            // On load success, the ad is shown unless the delegate reports the more menu is open.
            // On exposure, this index is recorded as true so later binds skip loading, and the
            // next show time is set. On close or failure, the slot is hidden; a close also sets
            // the provider's self-close flag.
            adProvider.loadDeviceNative(activity, flAdContent, new DeviceNativeCallBack() {
                @Override
                public void onDeviceAdLoadSuccess() {
                    if (managerDeviceDelegate != null && managerDeviceDelegate.isOnClickMore()) {
                        BCLLog.d("The device list advertisement does not need to be displayed because more pages have been opened");
                        return;
                    }
                    if (adProvider != null) {
                        adProvider.showDeviceNative();
                    }
                }

                @Override
                public void onDeviceAdExposureSuccess() {
                    adShowStatus.put(index, true);
                    vwAdView.setVisibility(View.VISIBLE);
                    if (adProvider != null) {
                        adProvider.setDeviceAdNextShowTime();
                    }
                }

                @Override
                public void onDeviceAdClose() {
                    llAdContent.setVisibility(View.GONE);
                    vwAdView.setVisibility(View.GONE);
                    if (adProvider != null) {
                        adProvider.setSelfCloseDeviceAd(true);
                    }
                }

                @Override
                public void onDeviceAdFail() {
                    llAdContent.setVisibility(View.GONE);
                    vwAdView.setVisibility(View.GONE);
                }
            });
        }
    }
}
