package com.bravobex.common.widget.bgarefresh;

import android.content.Context;

/**
 * Settings of a BGARefreshLayout's refresh: whether pulling up at the end loads more.
 */
public class BGANormalRefreshViewHolder {
    private final Context context;
    private final boolean loadingMoreEnabled;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }
}
