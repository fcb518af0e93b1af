// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer every SmartRefreshLayout gets when its layout names none. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
