/*
 * Adds a single provider route, "/customer/customer_mails_data", to the "customer" group map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.client.export.CostumerMailServiceImpl;

import java.util.Map;

public class ARouter$$Group$$customer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The client provider index repeats this path, class and group under the CustomerMailService
    // type name, so both must change together.
    atlas.put("/customer/customer_mails_data", RouteMeta.build(RouteType.PROVIDER, CostumerMailServiceImpl.class, "/customer/customer_mails_data", "customer", null, -1, -2147483648));
  }
}
