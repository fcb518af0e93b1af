package com.alibaba.android.arouter.routes;

import com.ixrovex.service.DownloadVideoServiceImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the downloadvideomodule group, for the paths the code opens that no other group lists.
 */
public class ARouter$$Group$$downloadvideomodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/downloadvideomodule/service/DownloadVideoServiceImpl", RouteMeta.build(RouteType.PROVIDER, DownloadVideoServiceImpl.class, "/downloadvideomodule/service/downloadvideoserviceimpl", "downloadvideomodule", null, -1, Integer.MIN_VALUE));
  }
}
