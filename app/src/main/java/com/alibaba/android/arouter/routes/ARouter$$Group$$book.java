/*
 * Adds one provider route, "/book/json", to the path-keyed map; a later put with the same key into
 * that map would replace this entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.core.router.JsonServiceImpl;

import java.util.Map;

public class ARouter$$Group$$book implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/book/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/book/json", "book", null, -1, -2147483648));
  }
}
