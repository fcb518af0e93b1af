package com.mobile.main.fingerprint.model;

import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.main.fingerprint.contract.LMFingerprintContract;

/**
 * Model of the unlock screen; the login check goes through the user module's provider, so it
 * holds no request of its own.
 */
public class LMFingerprintModel extends BaseModelContract implements LMFingerprintContract.LMFingerprintModel {
}
