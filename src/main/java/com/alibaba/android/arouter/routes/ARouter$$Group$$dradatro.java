/*
 * Registers the single "dradatro" route, an activity whose key ends in PlaybackActivity while the
 * target class is PBMPlaybackActivity, so navigation must use the key string, not the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradatro.playback.view.PBMPlaybackActivity;

import java.util.Map;

public class ARouter$$Group$$dradatro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dradatro/playback/view/PlaybackActivity", RouteMeta.build(RouteType.ACTIVITY, PBMPlaybackActivity.class, "/dradatro/playback/view/playbackactivity", "dradatro", null, -1, Integer.MIN_VALUE));
  }
}
