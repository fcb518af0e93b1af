package com.mobile.commonlibrary.business.homeModule.event;

/**
 * Event bus message: Shows or hides the home page title bar.
 */
public class HomeFragmentTitleVisibleMessage {

    private final boolean visible;

    public HomeFragmentTitleVisibleMessage(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
