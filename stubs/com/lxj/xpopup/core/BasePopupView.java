// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup drawn inside the activity's content frame: show() adds it over the content (with a dim
 * background when hasShadowBg), dismiss() removes it. The layout of getPopupLayoutId, or the
 * implementation layout getImplLayoutId, is inflated into it on the first show, then onCreate and
 * initPopupContent run.
 */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    private boolean created;
    private boolean showing;
    protected FrameLayout contentHolder;

    public BasePopupView(Context context) {
        super(context);
        contentHolder = new FrameLayout(context);
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected int getPopupLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits in the popup frame. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void initPopupContent() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
        onShow();
    }

    protected void onDismiss() {
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity();
        if (activity == null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            int layout = getPopupLayoutId() != 0 ? getPopupLayoutId() : getImplLayoutId();
            if (layout != 0) {
                LayoutInflater.from(getContext()).inflate(layout, contentHolder, true);
            }
            created = true;
            onCreate();
            initPopupContent();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        placeContent(root);
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? Color.argb(0x7f, 0, 0, 0) : Color.TRANSPARENT);
        if (getParent() == null) {
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showing = true;
        // as the library does, once the popup is on the screen (after the show() call returns), so
        // what the caller hands over right after show() is there
        post(() -> {
            if (showing) {
                doAfterShow();
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onShow(this);
                }
            }
        });
        return this;
    }

    /** Places the content in the popup frame; PartShadowPopupView puts it under its anchor. */
    protected void placeContent(ViewGroup root) {
        LayoutParams params = (LayoutParams) contentHolder.getLayoutParams();
        params.gravity = getContentGravity();
        contentHolder.setLayoutParams(params);
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap outside the content closes the popup when the builder allows it.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null
                && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside) && Boolean.TRUE.equals(popupInfo.autoDismiss)) {
            dismiss();
        }
        return true;
    }
}
