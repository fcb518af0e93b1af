// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while pulling and refreshing. */
public interface RefreshHeader {
    View getView();
}
