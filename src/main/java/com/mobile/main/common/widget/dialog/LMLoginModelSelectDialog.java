/*
 * A bottom popup that lets the user choose a login mode. Each choice row closes the popup and
 * reports a code to OnSelectClick: 1 fingerprint, 2 gesture, 3 account, 4 device verification. The
 * constructor stores its arguments and then runs init, which inflates the layout, finds the rows,
 * configures the window and visible rows, and attaches the click listeners, in that order. While
 * the popup is shown, the host Activity window is dimmed, and the dismiss listener restores it.
 */
package com.mobile.main.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DisplayUtil;
import com.mobile.main.R;

public class LMLoginModelSelectDialog extends PopupWindow implements View.OnClickListener {

    protected Context context;
    /**
     * With 1, fingerprint is hidden and gesture is hidden unless a gesture password is set. With
     * 2, gesture is hidden and fingerprint shows only when enabled. Any other value hides both.
     */
    protected int from;
    protected View view;

    private TextView cancelTxt;
    private RelativeLayout fingerprintRl;
    private RelativeLayout gestureUnLockRl;
    private RelativeLayout userAccountRl;
    private RelativeLayout verifyDeviceRl;

    private OnCancelListener mCancelListener;
    private OnSelectClick mSelectClick;


    public LMLoginModelSelectDialog(Context context, int from, OnSelectClick mSelectClick) {
        this.context = context;
        this.from = from;
        this.mSelectClick = mSelectClick;
        // init must run after the fields are assigned, because initViews reads context and from.
        init();
    }

    protected void init() {
        setInflate();
        initViews();
        addListener();
    }

    protected void setInflate() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_lmlogin_model_select, null);
        setContentView(view);
    }

    protected void initViews() {

        cancelTxt = (TextView) view.findViewById(R.id.txt_loginmodel_cancel);
        fingerprintRl = (RelativeLayout) view.findViewById(R.id.rl_ringerprint);
        gestureUnLockRl = (RelativeLayout) view.findViewById(R.id.rl_gesture_unlock);
        userAccountRl = (RelativeLayout) view.findViewById(R.id.rl_useraccount);
        verifyDeviceRl = (RelativeLayout) view.findViewById(R.id.rl_verify_device);


        // context is cast to Activity, so passing any other Context throws ClassCastException.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Alpha 0.4 on the host window, together with the dim flag, darkens the content behind the
        // popup.
        params.alpha = 0.4f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setClippingEnabled(false);
        // A background drawable, combined with outside touchability, lets a touch outside the
        // popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.anim_menu_bottombar);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // PopupWindow calls this listener on every dismissal, including the super.dismiss calls in
        // onClick, so the dimming is always undone.
        this.setOnDismissListener(() -> {
            WindowManager.LayoutParams params2 = ((Activity) context).getWindow().getAttributes();
            params2.alpha = 1f;
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(params2);
        });


        if (from == 1) {
            isShowFingerPrint(false);
            if (!CommonUtil.isSetGesturePassword(context)) {
                isShowGesture(false);
            }

        } else if (from == 2) {
            isShowGesture(false);
            if (CommonUtil.getFingerPrintEnable(context)) {
                isShowFingerPrint(true);
            } else {
                isShowFingerPrint(false);
            }

        } else {
            isShowGesture(false);
            isShowFingerPrint(false);
        }

        // This shows the account row and hides device verification for every value of from.
        isShowAccount(true);
    }

    public void showBottom(View option) {
        // Offsetting by the navigation bar height keeps the popup above that bar.
        this.showAtLocation(option, Gravity.BOTTOM, 0, DisplayUtil.getNavigationBarHeightIfRoom(context));
    }

    protected void addListener() {
        cancelTxt.setOnClickListener(this);
        fingerprintRl.setOnClickListener(this);
        gestureUnLockRl.setOnClickListener(this);
        userAccountRl.setOnClickListener(this);
        verifyDeviceRl.setOnClickListener(this);
    }

    public void isShowFingerPrint(boolean show) {
        if (show)
            fingerprintRl.setVisibility(View.VISIBLE);
        else
            fingerprintRl.setVisibility(View.GONE);
    }

    public void isShowGesture(boolean show) {
        if (show)
            gestureUnLockRl.setVisibility(View.VISIBLE);
        else
            gestureUnLockRl.setVisibility(View.GONE);
    }

    public void isShowAccount(boolean show) {
        if (show) {
            userAccountRl.setVisibility(View.VISIBLE);
            verifyDeviceRl.setVisibility(View.GONE);
        } else {
            userAccountRl.setVisibility(View.GONE);
            verifyDeviceRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_loginmodel_cancel) {
            // Cancel goes through the overridden dismiss, which fires OnCancelListener.
            dismiss();
        } else if (v.getId() == R.id.rl_ringerprint) {
            // Choice rows call super.dismiss, which skips the cancel callback, before reporting
            // the mode code.
            super.dismiss();
            mSelectClick.onSelectLoginModel(1);
        } else if (v.getId() == R.id.rl_gesture_unlock) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(2);
        } else if (v.getId() == R.id.rl_useraccount) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(3);
        } else if (v.getId() == R.id.rl_verify_device) {
            super.dismiss();
            mSelectClick.onSelectLoginModel(4);

        }
    }


    public interface OnCancelListener {
        void cancel();
    }

    public interface OnSelectClick {
        void onSelectLoginModel(int model);
    }

    @Override
    public void dismiss() {
        // Runs for the cancel button and for any other call to this dismiss method.
        if (mCancelListener != null) {
            mCancelListener.cancel();
        }
        super.dismiss();
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

}
