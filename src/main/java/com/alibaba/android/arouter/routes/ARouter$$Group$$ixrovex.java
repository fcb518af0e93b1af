/*
 * Adds the ixrovex group's three download screens: the list, the disk video and the select screen.
 * All three are plain activity routes that use the default priority and extra.
 */
package com.alibaba.android.arouter.routes;

import com.ixrovex.downloadinfo.view.TIMDownloadListActivity;
import com.ixrovex.downloadvideo.view.TIMDownloadDiskVideoActivity;
import com.ixrovex.downselect.view.TIMDownloadSelectActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the ixrovex group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$ixrovex implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key mirrors its class's package under com.ixrovex; for example, downloadinfo.view gives
    // /ixrovex/downloadinfo/view/. A new screen must keep the /ixrovex/ prefix, or ARouter looks
    // for it in another group.
    atlas.put("/ixrovex/downloadinfo/view/TIMDownloadListActivity", RouteMeta.build(RouteType.ACTIVITY, TIMDownloadListActivity.class, "/ixrovex/downloadinfo/view/timdownloadlistactivity", "ixrovex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixrovex/downloadvideo/view/TIMDownloadDiskVideoActivity", RouteMeta.build(RouteType.ACTIVITY, TIMDownloadDiskVideoActivity.class, "/ixrovex/downloadvideo/view/timdownloaddiskvideoactivity", "ixrovex", null, -1, Integer.MIN_VALUE));
    atlas.put("/ixrovex/downselect/view/TIMDownloadSelectActivity", RouteMeta.build(RouteType.ACTIVITY, TIMDownloadSelectActivity.class, "/ixrovex/downselect/view/timdownloadselectactivity", "ixrovex", null, -1, Integer.MIN_VALUE));
  }
}
