package com.mobile.wiget.util;

import android.app.Application;
import android.content.Context;
import com.mobile.tdp2psdk.TDServerManage;
import java.io.Serializable;

public class NetworkUtils implements Serializable {

    public static boolean isNetWorkOnLine(Application application) {
        // NEEDS-IMPL
        return false;
    }

    public static void registerNetworkStatusChangedListener(TDServerManage tDServerManage, Context context1) {
        // NEEDS-IMPL
    }
}
