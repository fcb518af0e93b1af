package com.mobile.commonlibrary.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class AppUpdata {
    /**
     * 分别跳转各个应用商店
     * type 0 为跳转应用市场
     * type 1 为跳转google市场
     */


    private final static String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private final static String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private final static String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private final static String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private final static String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    private final static String GOOGLE_PACKAGE_NAME = "com.android.vending";
    private final static String WEB_YINGYONGBAO_MARKET_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dranonix.easylive";

    /**
     * 打开各大应用商店
     *
     * @param mContext 上下文
     * @param type     0 为应用商店  1 为 谷歌商店
     */
    public static boolean goToAppMarket(Context mContext, int type) {
        try {
            // The listing is keyed by the application's own package name, so whichever store is
            // picked shows this app.
            Uri uri = Uri.parse("market://details?id=" + mContext.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work when mContext is not an Activity, for example an
            // application context.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String top_packagename = "";
            String brand = Build.BRAND;

            //获取手机已经安装的市场列表
            PackageManager pm = mContext.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(goToMarket, 0);
            // For type 0, four brand families map to their own store and any other brand maps to
            // empty, so the call returns false. For type 1, the first brand pair keeps its store
            // and every other brand uses the vending package. Any other type leaves the target
            // empty.
            if (type == 0) {
                // Lowercasing makes the match case-insensitive, so a brand of "HONOR" reaches the
                // same case as "honor".
                switch (brand.toLowerCase()) {
                    case "huawei":
                    case "honor":
                        top_packagename = MARKET_PKG_NAME_HUAWEI;
                        break;
                    case "oppo":
                        top_packagename = MARKET_PKG_NAME_OPPO;
                        break;
                    case "vivo":
                        top_packagename = MARKET_PKG_NAME_VIVO;
                        break;
                    case "xiaomi":
                        top_packagename = MARKET_PKG_NAME_MI;
                        break;
                    case "normal":
                    default:
                        top_packagename = "";
                        break;
                }
            } else if (type == 1) {
                switch (brand.toLowerCase()) {
                    case "huawei":
                    case "honor":
                        top_packagename = MARKET_PKG_NAME_HUAWEI;
                        break;
                    default:
                        top_packagename = GOOGLE_PACKAGE_NAME;
                        break;
                }
            }
            // Stop before searching when no store applies, for example type 0 on an unlisted brand
            // or type 2.
            if (BCLStringUtils.isEmpty(top_packagename)) {
                return false;
            }
            if (resolveInfos.size() > 0) {
                for (int i = 0; i < resolveInfos.size(); i++) {
                    ResolveInfo resolveInfo = resolveInfos.get(i);
                    //获取市场包名
                    String pkgName = resolveInfo.activityInfo.packageName;
                    // The constants are all lowercase, so lowercasing the installed name makes the
                    // comparison insensitive to case on that side.
                    if (pkgName.toLowerCase().equals(top_packagename)) {
                        // A fresh intent with an explicit component opens only that store, with no
                        // chooser, even when several handlers were found.
                        goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(goToMarket);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached when the chosen store is not among the installed handlers.
        return false;
    }

    /**
     * Opens the constant web page with a generic VIEW intent, so the system picks the handler.
     * Failures are printed and swallowed, so nothing reaches the caller.
     */
    private static void goToYingYongBaoWeb(Context mContext) {
        try {
            Uri uri = Uri.parse(WEB_YINGYONGBAO_MARKET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
