package com.bravobex.localconfiggestureresetting;

import com.mobile.fingerprintmodule.gesture.view.FPMGestureSettingActivity;

/**
 * The Mine tab's route to the gesture password setting ("/minemodule/localconfig/
 * MMGestureSettingActivity"): the same screen as the fingerprint module's gesture setting.
 */
public class MMGestureSettingActivity extends FPMGestureSettingActivity {
}
