/*
 * Renames a custom alert speech. initData looks up the device by product id, checkNameRepeated
 * compares the new name with the names already shown, and setCustomAlertRealName sends it through
 * the SDK and drives the view's progress dialog, toast and closing. onDetach drops the view, so
 * SDK replies that arrive later are ignored.
 */
package com.torreZa.speechedit.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.speechedit.contract.DCMEditSpeechNameContract;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * Checks a new custom speech name and writes it to the device.
 */
public class DCMEditSpeechNamePresenter implements DCMEditSpeechNameContract.DCMEditSpeechNamePresenter {
    private Context mContext;
    private DCMEditSpeechNameContract.DCMEditSpeechNameView mView;
    /**
     * Null until initData runs; while it is null, setCustomAlertRealName only shows the failure
     * toast.
     */
    private TDEasyDevice easyDevice;

    public DCMEditSpeechNamePresenter(Context context, DCMEditSpeechNameContract.DCMEditSpeechNameView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void initData(String strProductId) {
        // The SDK instance returns the device for this product id; the result is checked for null
        // when saving.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
    }

    /**
     * True when another speech of the list already shows this name (custom name, else its name).
     */
    @Override
    public boolean checkNameRepeated(ArrayList<Speech> speechList, String name) {
        // A null list or a null name counts as not repeated.
        if (speechList == null || name == null) {
            return false;
        }
        for (Speech speech : speechList) {
            if (speech == null) {
                continue;
            }
            String customName = speech.getCustomName();
            // A speech whose custom name is null or empty is compared under its own name.
            String shownName = (customName == null || customName.isEmpty()) ? speech.getName() : customName;
            // The match is exact and case-sensitive, and every speech of the list is compared,
            // including the one being renamed.
            if (name.equals(shownName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCustomAlertRealName(ArrayList<Speech> speechList, int channelNo, int audioId, String name) {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
            return;
        }
        // The progress dialog is shown before the call, and both replies hide it.
        mView.showMyProgressDialog();
        // channelNo, audioId and name are passed to the device call unchanged.
        easyDevice.setCustomAlertRealName(channelNo, audioId, 1, name, new TDSDKListener.TDSetCustomAlertRealNameListener() {
            @Override
            public void onSuccess() {
                // mView is null once onDetach has run, so a reply that comes after the screen is
                // gone is dropped.
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                // After a save succeeds the view closes and the list is refreshed.
                mView.finishAndRefreshList();
            }

            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The error code is not shown; every failure gets the same toast.
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
        });
    }

    @Override
    public void onDetach() {
        // Clearing mView lets pending listeners skip the view.
        mView = null;
        mContext = null;
    }
}
