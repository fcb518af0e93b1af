/*
 * Each constant is the resource id of an animation in this library's anim folder, so every module
 * refers to the same five transitions by one shared name.
 */
package com.mobile.commonlibrary.common.common;

import com.mobile.commonlibrary.R;

/**
 * Window animations used when screens open and close.
 */
public class AnimConfig {

    public static final int SLIDE_IN_FROM_RIGHT = R.anim.cl_slide_in_from_right;
    public static final int SLIDE_OUT_FROM_RIGHT = R.anim.cl_slide_out_from_right;
    public static final int SLIDE_IN_FROM_BOTTOM = R.anim.cl_slide_in_from_bottom;
    public static final int SLIDE_OUT_FROM_BOTTOM = R.anim.cl_slide_out_from_bottom;
    public static final int SLIDE_NO_ANIM = R.anim.cl_slide_no_anim;
}
