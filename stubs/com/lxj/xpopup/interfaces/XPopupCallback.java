// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Life-cycle calls of a popup. */
public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);
}
