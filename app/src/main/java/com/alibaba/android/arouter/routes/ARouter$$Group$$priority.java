/*
 * Adds one provider route, "/priority/service", to the "priority" group map; it declares no
 * parameters and passes the same -1 and Integer.MIN_VALUE as the other routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.mail.priority.PriorityService;

import java.util.Map;

public class ARouter$$Group$$priority implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/priority/service", RouteMeta.build(RouteType.PROVIDER, PriorityService.class, "/priority/service", "priority", null, -1, -2147483648));
  }
}
