/*
 * MVP contract for a QR code scanning screen. The Presenter sets up the camera on Android surface
 * and layout views, parses images from an Intent, toggles the light and releases resources. The
 * View gets results through toasts, navigation calls, light state and findDevicePwdDecode. Model
 * declares no members.
 */
package com.zalrevio.add.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface ADMQrcodeContract {
    interface Model {

    }

    interface View extends ImpBaseView {
        void showToast(String msg);

        /**
         * Two overloads: an id alone, or an id with a value.
         */
        void mob(String id);

        void mob(String id, String value);

        void goToAddDeviceActivity(String keyValue) ;

        void gotoSmartWifiAvtivity(String keyValue) ;

        void setLightState(boolean b);

        void findDevicePwdDecode(String result);
    }

    interface Presenter extends ImpBasePresenter {
        void initCameraManager(Activity activity, int previewW);

        /**
         * The layout, camera container and surface views are passed separately rather than looked
         * up by the presenter.
         */
        void initCamera(RelativeLayout rlRoot, FrameLayout cameraView, SurfaceHolder surfaceHolder, SurfaceView mSurfaceView);

        void onDestroy();

        void parsingImage(Intent intent);

        void onClicklight();

        void releaseResource() ;
    }

}
