/*
 * Wraps a translucent, title-less Dialog around any layout resource the caller names. The layout
 * is inflated once in the constructor, and the inflated view is exposed so the caller can find and
 * wire its children. Outside taps do not close it unless setCanceledOnTouchOutside turns that on.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.mobile.commonlibrary.R;

public class AssCustomDialog {
    private Context context;
    private Dialog dialog;
    private int layoutRes;
    private View mView;

    public AssCustomDialog(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        init();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void init() {
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(context).inflate(layoutRes, null);
        this.dialog.setContentView(mView);
        setCanceledOnTouchOutside(false);
    }

    public View getLayout(){
        return mView;
    }

    /**
     * The return type comes from the call site; a wrong type fails with ClassCastException at the
     * caller, and an id not in the layout gives null.
     */
    public <T extends View> T findViewById(int viewId){
        return mView.findViewById(viewId);
    }

    public void setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
