package com.mobile.main.gesture.model;

import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.main.gesture.contract.LMGestureContract;

/**
 * Model of the unlock screen; the login check goes through the user module's provider, so it
 * holds no request of its own.
 */
public class LMGestureModel extends BaseModelContract implements LMGestureContract.LMGestureModel {
}
