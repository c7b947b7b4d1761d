/*
 * Registers the "/router/degrade" provider route to RouterLostService in the "router" group; as in
 * every other entry here, its key equals its meta path, and it has no parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.core.router.RouterLostService;

import java.util.Map;

public class ARouter$$Group$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/router/degrade", RouteMeta.build(RouteType.PROVIDER, RouterLostService.class, "/router/degrade", "router", null, -1, -2147483648));
  }
}
