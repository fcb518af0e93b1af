/*
 * Shows a bottom popup that lets the user pick another login mode and reports the pick to the
 * caller. The constructor inflates the layout, finds the rows, sets which ones are visible
 * according to `from` and wires one click handler for all of them. While the popup is up, the host
 * activity's window is dimmed, and a dismiss listener restores it. Tapping an option closes the
 * popup and passes a numeric mode id to `OnSelectClick`. Tapping cancel closes it through the
 * overridden `dismiss()`, which also fires the optional `OnCancelListener`.
 */
package com.mobile.fingerprintmodule.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DisplayUtil;
import com.mobile.fingerprintmodule.R;
import com.dranonix.bclloglibrary.core.BCLLog;

public class FPMLoginModelSelectDialog extends PopupWindow implements View.OnClickListener{
    protected Context context;
    /**
     * Caller-supplied source that picks the visible rows: 1 hides fingerprint, 2 hides gesture,
     * any other value hides both.
     */
    protected int from = 0;

    private TextView cancelTxt;
    private RelativeLayout fingerprintRl;
    private RelativeLayout gestureUnLockRl;
    private RelativeLayout userAccountRl;
    private RelativeLayout verifyDeviceRl;

    private OnCancelListener mCancelListener;
    private OnSelectClick mSelectClick;

    /**
     * Everything is built inside the constructor, so `from` and the listener must be known up
     * front. `onSelectClick` must be non-null, because every option tap calls it.
     */
    public FPMLoginModelSelectDialog(Context mContext, int from, OnSelectClick onSelectClick) {
        this.context = mContext;
        this.from = from;
        mSelectClick = onSelectClick;
        init();
    }

    protected View view;
    /**
     * Order matters: `initViews` reads from `view`, which `setInflate` creates, and `addListener`
     * uses the rows that `initViews` finds.
     */
    protected void init() {
        setInflate();
        initViews();
        addListener();
    }

    protected void setInflate() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_lmlogin_model_select, null);
        setContentView(view);
    }

    protected void initViews() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        cancelTxt = view.findViewById(R.id.txt_loginmodel_cancel);
        fingerprintRl = view.findViewById(R.id.rl_ringerprint);
        gestureUnLockRl = view.findViewById(R.id.rl_gesture_unlock);
        userAccountRl = view.findViewById(R.id.rl_useraccount);
        verifyDeviceRl = view.findViewById(R.id.rl_verify_device);

        // The context is cast to `Activity`, so it must be one. The whole activity window is faded
        // to 0.4 alpha with dim-behind, and this lasts until the dismiss listener below resets it.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity)context).getWindow().setAttributes(lp);

        // A focusable popup with outside touch and a background drawable closes when the user taps
        // outside it. Turning off clipping lets it sit over the navigation bar area.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.anim_menu_bottombar);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal, including the `super.dismiss()` calls in `onClick`, so the
        // activity window always returns to full alpha with no dim.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = ((Activity)context).getWindow().getAttributes();
            lp1.alpha = 1f;
            ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity)context).getWindow().setAttributes(lp1);
        });

        // Example: if from is 1 and no gesture password is set, both fingerprint and gesture rows
        // are gone and only the account row stays. If from is 2, fingerprint shows only when
        // `getFingerPrintEnable` is true.
        if (from == 1) { //来源是指纹登录的时候
            isShowFingerPrint(false);
            if (!CommonUtil.isSetGesturePassword(context)) {
                isShowGesture(false);
            }
        } else if (from == 2) {
            isShowGesture(false);
            boolean fingerPrintEnable = CommonUtil.getFingerPrintEnable(context);
            if (fingerPrintEnable) {
                isShowFingerPrint(true);
            } else {
                isShowFingerPrint(false);
            }
        } else {
            isShowGesture(false);
            isShowFingerPrint(false);
        }
        // Runs last for every `from` value, so after setup the account row is always visible and
        // the verify-device row always hidden.
        isShowAccount(true);
    }

    /**
     * The anchor view only supplies the window token. The popup is placed at the bottom, raised by
     * the height returned from `DisplayUtil.getNavigationBarHeightIfRoom`.
     */
    public void showBottom(View view) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        showAtLocation(view, Gravity.BOTTOM, 0, DisplayUtil.getNavigationBarHeightIfRoom(context));
    }

    protected void addListener() {
        cancelTxt.setOnClickListener(this);
        fingerprintRl.setOnClickListener(this);
        gestureUnLockRl.setOnClickListener(this);
        userAccountRl.setOnClickListener(this);
        verifyDeviceRl.setOnClickListener(this);
    }

    /**
     * `GONE`, not `INVISIBLE`, so a hidden row takes no space in the list.
     */
    public void isShowFingerPrint(boolean isShow) {
        if (isShow) {
            fingerprintRl.setVisibility(View.VISIBLE);
        } else {
            fingerprintRl.setVisibility(View.GONE);
        }
    }

    public void isShowGesture(boolean isShow) {
        if (isShow) {
            gestureUnLockRl.setVisibility(View.VISIBLE);
        } else {
            gestureUnLockRl.setVisibility(View.GONE);
        }
    }

    /**
     * The account and verify-device rows are mutually exclusive: showing one always hides the
     * other.
     */
    public void isShowAccount(boolean isShow) {
        if (isShow) {
            userAccountRl.setVisibility(View.VISIBLE);
            verifyDeviceRl.setVisibility(View.GONE);
        } else {
            userAccountRl.setVisibility(View.GONE);
            verifyDeviceRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancel goes through the overridden `dismiss()`, so the cancel listener fires. Option rows
     * call `super.dismiss()` to skip it, then report ids 1 fingerprint, 2 gesture, 3 account, 4
     * verify device. The popup closes before the callback runs.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.txt_loginmodel_cancel) {
            dismiss();
        } else if (viewId == R.id.rl_ringerprint) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(1);
        } else if (viewId == R.id.rl_gesture_unlock) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(2);
        } else if (viewId == R.id.rl_useraccount) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(3);
        } else if (viewId == R.id.rl_verify_device) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(4);
        }
    }

    /**
     * Notifies the cancel listener first, then closes. Every caller of this method triggers the
     * notification, unlike the option taps.
     */
    @Override
    public void dismiss() {
        if (mCancelListener != null) {
            mCancelListener.cancel();
        }

        super.dismiss();
    }

    /**
     * Optional. If it stays null, dismissal closes the popup without notifying anyone.
     */
    public void setCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    public interface OnCancelListener {
        void cancel();
    }

    public interface OnSelectClick {
        void onSelectLoginModel(int modelId);
    }
}
