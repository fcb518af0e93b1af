package com.mobile.fingerprintmodule.fingerprint.model;

import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.fingerprintmodule.fingerprint.contract.FPMFingerprintLoginContract;

/**
 * Model of the unlock screen; the login check goes through the user module's provider, so it
 * holds no request of its own.
 */
public class FPMFingerprintLoginModel extends BaseModelContract implements FPMFingerprintLoginContract.FPMFingerprintLoginModel {
}
