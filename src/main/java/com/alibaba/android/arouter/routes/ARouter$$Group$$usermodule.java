/*
 * Registers the "usermodule" group: loadInto puts seven entries into the given map, six activities
 * and one provider, with every key except the provider's sitting in a feature folder.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brirevio.html.view.VisitorDetailActivity;
import com.brirevio.login.view.UMUserLoginActivity;
import com.brirevio.login.view.UMUserLoginService;
import com.brirevio.mine.UMAccountLogoutSuccessActivity;
import com.brirevio.mine.UMUserManagerActivity;
import com.brirevio.userdevicemanager.view.UMUserVerifyActivity;
import com.brirevio.visitorupgrade.view.VisitorUpgradeActivity;

import java.util.Map;

public class ARouter$$Group$$usermodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "html" folder holds a visitor detail screen whose class lives in an html.view package;
    // its stored path is the key lowercased.
    atlas.put("/usermodule/html/VisitorDetailActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorDetailActivity.class, "/usermodule/html/visitordetailactivity", "usermodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/usermodule/login/UMUserLoginActivity", RouteMeta.build(RouteType.ACTIVITY, UMUserLoginActivity.class, "/usermodule/login/umuserloginactivity", "usermodule", null, -1, Integer.MIN_VALUE));
    // Both "mine" routes target classes in the same mine package, one for logout success and one
    // for user management.
    atlas.put("/usermodule/mine/UMAccountLogoutSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, UMAccountLogoutSuccessActivity.class, "/usermodule/mine/umaccountlogoutsuccessactivity", "usermodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/usermodule/mine/UMUserManagerActivity", RouteMeta.build(RouteType.ACTIVITY, UMUserManagerActivity.class, "/usermodule/mine/umusermanageractivity", "usermodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/usermodule/userdevicemanager/UMUserVerifyActivity", RouteMeta.build(RouteType.ACTIVITY, UMUserVerifyActivity.class, "/usermodule/userdevicemanager/umuserverifyactivity", "usermodule", null, -1, Integer.MIN_VALUE));
    // The provider key "/usermodule/userservice" names no class and is already lowercase, so its
    // stored path equals the key; callers reach UMUserLoginService only through this string, which
    // sorts between "userdevicemanager" and "visitorupgrade".
    atlas.put("/usermodule/userservice", RouteMeta.build(RouteType.PROVIDER, UMUserLoginService.class, "/usermodule/userservice", "usermodule", null, -1, Integer.MIN_VALUE));
    // This is the last entry; like the rest it passes null for the parameter-type map, so no
    // parameter types are recorded for this route here.
    atlas.put("/usermodule/visitorupgrade/VisitorUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorUpgradeActivity.class, "/usermodule/visitorupgrade/visitorupgradeactivity", "usermodule", null, -1, Integer.MIN_VALUE));
  }
}
