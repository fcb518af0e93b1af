package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the summertime group: ARouter loads the group on first use of a /summertime/ path.
 */
public class ARouter$$Root$$summertime implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("summertime", ARouter$$Group$$summertime.class);
  }
}
