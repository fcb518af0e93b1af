/*
 * Wraps a plain PopupWindow that holds a press-and-hold button, a close button and a label, shown
 * across the bottom of a parent view. Pressing the button swaps its image, hides the label and
 * close button and calls onTianTouchDown; releasing or cancelling restores them and calls
 * onTianTouchCannel. The dismiss listener set in showPop calls onClickTianTouchClosePop whether
 * the popup closes through the close button or hidePop. The class also owns a LoadingDialog that
 * showMyProgressDialog creates on demand and hiddenProgressDialog dismisses and drops.
 */
package com.ixmedex.widget;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;

public class MdlgTianTalkView implements View.OnTouchListener, View.OnClickListener {


    public interface MdlgTianTalkDelegate {
        public void onTianTouchDown();

        public void onTianTouchCannel();

        public void onClickTianTouchClosePop();

    }

    private Context context;

    private ImageView tianTalkImg;

    private ImageView closeImg;

    private TextView textView;

    private LinearLayout tianTalkLl;
    private PopupWindow tianTalkPopWindow;

    private MdlgTianTalkDelegate delegate;


    public MdlgTianTalkView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root has no layout params until showPop supplies them.
        tianTalkLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_tian_talk_view, null);
        tianTalkImg = tianTalkLl.findViewById(R.id.btn_videoplay_tian_talk);
        closeImg = tianTalkLl.findViewById(R.id.btn_videoplay_tian_talk_close);
        textView = tianTalkLl.findViewById(R.id.text_videoplay_tian_talk);
        tianTalkImg.setOnTouchListener(this);
        closeImg.setOnClickListener(this);
        tianTalkPopWindow = new PopupWindow(tianTalkLl);
        // A non-focusable window leaves key focus with the window underneath.
        tianTalkPopWindow.setFocusable(false);
        tianTalkPopWindow.setOutsideTouchable(false);
        tianTalkPopWindow.setAnimationStyle(R.style.videoplay_bottom_pop_anim);
        tianTalkPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    /**
     * height sizes both the content root and the window, and width is always full; the dismiss
     * listener is set again on every call, replacing the earlier one.
     */
    public void showPop(View parent, int height) {
        ViewGroup.LayoutParams lp = tianTalkLl.getLayoutParams();
        // Null on the first call because of the parentless inflate; the placeholder's width and
        // height are overwritten just below.
        if (lp == null) {
            lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.height = height;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tianTalkLl.setLayoutParams(lp);

        tianTalkPopWindow.setHeight(height);
        tianTalkPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tianTalkPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        tianTalkPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (delegate != null) {
                    delegate.onClickTianTouchClosePop();
                }
            }
        });
    }

    /**
     * Dismissing fires the listener set in showPop, so the delegate also gets
     * onClickTianTouchClosePop here.
     */
    public void hidePop() {
        tianTalkPopWindow.dismiss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_videoplay_tian_talk_close) {
            tianTalkPopWindow.dismiss();
        }
    }


    public void setDelegate(MdlgTianTalkDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * False when the popup is not currently showing.
     */
    public boolean isShowCutVideoView() {
        return tianTalkPopWindow != null ? tianTalkPopWindow.isShowing() : false;
    }


    /**
     * False once hiddenProgressDialog has cleared the dialog or before it was first created.
     */
    public boolean isShowCircleProgressBarView() {
        return null != mLoadingDialog ? mLoadingDialog.isShowing() : false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.btn_videoplay_tian_talk) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tianTalkImg.setImageResource(R.drawable.img_videoplay_tian_talk_press);
                    textView.setVisibility(View.INVISIBLE);
                    closeImg.setVisibility(View.INVISIBLE);
                    if (delegate != null) {
                        delegate.onTianTouchDown();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tianTalkImg.setImageResource(R.drawable.img_videoplay_tian_talk_nomal);
                    textView.setVisibility(View.VISIBLE);
                    closeImg.setVisibility(View.VISIBLE);
                    if (delegate != null) {
                        delegate.onTianTouchCannel();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }


    /**
     * GONE removes the label from layout, but releasing the talk button sets it VISIBLE again.
     */
    public void hideText() {
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.GONE);
    }

    public void showText() {
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
    }

    private LoadingDialog mLoadingDialog;

    /**
     * The dialog is created once and reused while it exists, cannot be cancelled by the user, and
     * is not shown twice; any exception is printed and swallowed.
     */
    public void showMyProgressDialog() {
        try {
            if (null == mLoadingDialog) {
                mLoadingDialog = new LoadingDialog(context);
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hiddenProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                // The dialog's animation is reset before dismissing, and the reference is cleared
                // so the next show builds a new dialog.
                if (mLoadingDialog.animation != null) {
                    mLoadingDialog.animation.reset();
                }
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
