/*
 * Builds the full request URL for a push-time endpoint by joining the protocol, the area's domain,
 * the port and the endpoint path.
 */
package com.bravobex.album.setalarmplan.Util;

import android.content.Context;

import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;

public class MakeRequestUtil {

    public static String getRequestUrl(String interfacePath, Context context) {
        AreaConfig info = AreaUtil.getAreaConfig(context);
        // Fallback domain, used only when AreaUtil returns no area config.
        String strAreaDomain = "api.cloud.example";
        if (info != null) {
            strAreaDomain = info.getRealDomain();
        }
        return AppMacro.NETWORK_PROTOCOL + strAreaDomain + AppMacro.NETWORK_PROTOCOL_PORT + interfacePath;
    }
}
