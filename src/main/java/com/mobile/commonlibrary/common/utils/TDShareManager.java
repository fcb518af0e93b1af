/*
 * Shares a file through Android's ACTION_SEND, either to one target app picked by a platform code
 * or through the system chooser. shareImage and showSystemShareBord validate input and build a
 * ShareItem naming a package, activity and display name, then hand it to shareMsg. shareMsg checks
 * that the app is installed and optionally launches it. It then turns the path into a URI suited
 * to the Android version and file type, and starts a chooser. An empty package name in the
 * ShareItem selects the plain system chooser, and the context from the constructor is used for
 * every lookup and launch.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.commonlibrary.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TDShareManager {

    private Context context;

    public TDShareManager(Context context) {
        this.context = context;
    }

    /**
     * Platforms 0 and 2 launch the target app before sharing, 1 does not, and any other code does
     * nothing. Each target's display name comes from a string resource and appears in the install
     * prompt.
     */
    public void shareImage(int platform, String filePath, String shareType) {
        if (TextUtils.isEmpty(filePath) || (TextUtils.isEmpty(shareType))) {
            BCLLog.e("TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType)");
            return;
        }
        switch (platform) {
            case 0: {
                ShareItem share = new ShareItem("com.tencent.mm.ui.tools.ShareImgUI", "com"
                        + ".tencent.mm",
                        BCLStringUtils.getString(R.string.cl_device_share_qrcode_wechat));
                shareMsg(context, filePath, share, true, shareType);
                break;
            }
            case 1: {
                ShareItem share = new ShareItem("com.tencent.mm.ui.tools.ShareToTimeLineUI", "com" +
                        ".tencent.mm",
                        BCLStringUtils.getString(R.string.cl_device_share_qrcode_wechat_friend));
                shareMsg(context, filePath, share, false, shareType);
                break;
            }
            case 2: {
                ShareItem share = new ShareItem("com.tencent.mobileqq.activity.JumpActivity", "com"
                        + ".tencent.mobileqq",
                        BCLStringUtils.getString(R.string.cl_device_share_qrcode_qq));
                shareMsg(context, filePath, share, true, shareType);
                break;
            }
            default:
                break;
        }
    }

    public void showSystemShareBord(String filePath, String shareType) {
        if (TextUtils.isEmpty(filePath) || (TextUtils.isEmpty(shareType))) {
            BCLLog.e("TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType)");
            return;
        }
        // Empty names skip the install check and the component, so shareMsg opens the unrestricted
        // system chooser without launching any app.
        ShareItem share = new ShareItem("", "", "");
        shareMsg(context, filePath, share, false, shareType);

    }

    /**
     * 分享
     *
     * @param context
     * @param filePath
     * @param share
     * @param isOpenApp
     * @param shareImagType
     */
    private void shareMsg(Context context, String filePath, ShareItem share,
                          boolean isOpenApp, String shareImagType) {
        if (context == null || share == null) {
            BCLLog.e("context == null || share == null");
            return;
        }
        if (TextUtils.isEmpty(filePath) || (TextUtils.isEmpty(shareImagType))) {
            BCLLog.e("TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType)");
            return;

        }
        if (!(share.packageName.isEmpty())) {
            // When the target package is not installed, a toast asks the user to install the named
            // app and nothing is shared.
            if (!AppUtils.isAvilible(context, share.packageName)) {
                T.showShort(context, BCLStringUtils.getString(R.string.cl_device_please_install) + share.appName);
                return;
            }
        }
        if (isOpenApp) {
            openApp(share.packageName, context);
        }
        String msgTitle = BCLStringUtils.getString(R.string.cl_device_share_msgTitle);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (filePath == null || (filePath.equals(""))) {
            BCLLog.e("imgPath == null || (imgPath.equals(''))");
            return;
        } else {
            File file = new File(filePath);
            intent.setType(shareImagType);// 分享发送的数据类型
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri photoURI = null;
            // If the file does not exist, photoURI stays null and nothing is sent.
            if (FileUtils.isFileExists(filePath)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if ("image/*".equals(shareImagType)) {
                        try {
                            // Images are inserted into the MediaStore, which adds a copy to the
                            // shared image collection and yields its content URI. If the insert
                            // fails, Uri.parse receives null and throws, the exception is caught,
                            // and photoURI stays null.
                            String url = MediaStore.Images.Media.insertImage(
                                    context.getContentResolver(), file.getAbsolutePath(),
                                    file.getName(), null);
                            photoURI = Uri.parse(url);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        // The authority is the app's package name plus ".FileProvider"; it must
                        // match the provider declared in the manifest, or getUriForFile throws.
                        photoURI = FileProvider.getUriForFile(context,
                                AppUtils.getPackageName(context) + ".FileProvider", file);
                    }
                    // These flags let the receiving app open the content URI.
                    intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(file);
                }
            }
            if (photoURI == null) {
                BCLLog.e("photoURI == null");
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // Without a package the chooser lists every app matching the type. With one, the
            // intent is aimed at that activity and the chooser title is "Share" instead of the
            // resource title.
            if (share.packageName.isEmpty()) {
                ActivityUtils.startActivity(Intent.createChooser(intent, msgTitle));
            } else {
                ComponentName componentName = new ComponentName(share.packageName,
                        share.activityName);
                intent.setComponent(componentName);
                ActivityUtils.startActivity(Intent.createChooser(intent, "Share"));
            }
        }

    }

    /**
     * Holds the target activity class, package and display name; an empty packageName stands for
     * the system chooser.
     */
    private class ShareItem {
        private ShareItem(String activityName, String packageName, String appName) {
            this.activityName = activityName;
            this.packageName = packageName;
            this.appName = appName;
        }

        String activityName;
        String packageName;
        String appName;
    }

    /**
     * 通过给定的file产生对应的uri，此处注意图片获取到的uri，和文件获取到的uri是不一样的
     *
     * @param file
     * @param context
     * @return
     */
    private static Uri getImageContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + imageId);
            }
            cursor.close();
        }

        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Starts every launcher activity whose package name contains the given string, each in a new
     * task. The list is sorted by display name first, which fixes the launch order.
     */
    private void openApp(String packageName, Context context) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //ResolveInfo包含目标应用主Activity信息
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        //排序
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo resolveInfo : resolveInfos) {
            String activityPkgName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            if (activityPkgName.contains(packageName)) {
                //设置ComponentName参数1:packagename参数2:MainActivity路径
                ComponentName componentName = new ComponentName(activityPkgName, className);
                Intent intentCurren = new Intent();
                intentCurren.setComponent(componentName);
                intentCurren.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentCurren);
            }
        }
    }

}
