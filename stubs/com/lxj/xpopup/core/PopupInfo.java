// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder gathers for its popup. */
public class PopupInfo {
    public View atView;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean isRequestFocus = true;
    public XPopupCallback xPopupCallback;
}
