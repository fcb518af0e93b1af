package com.mobile.main.common;

/**
 * Window animations of the start screens.
 */
public class Anim {

    public static final int WINDOW_ANIM_FADE_IN = android.R.anim.fade_in;
    public static final int WINDOW_ANIM_FADE_OUT = android.R.anim.fade_out;
}
