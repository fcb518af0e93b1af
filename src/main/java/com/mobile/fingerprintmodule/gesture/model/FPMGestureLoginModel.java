package com.mobile.fingerprintmodule.gesture.model;

import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.fingerprintmodule.gesture.contract.FPMGestureLoginContract;

/**
 * Model of the unlock screen; the login check goes through the user module's provider, so it
 * holds no request of its own.
 */
public class FPMGestureLoginModel extends BaseModelContract implements FPMGestureLoginContract.FPMGestureLoginModel {
}
