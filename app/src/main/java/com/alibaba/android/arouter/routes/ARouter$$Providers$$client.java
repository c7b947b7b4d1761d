/*
 * Indexes CostumerMailServiceImpl under the CustomerMailService type name; the meta's path and
 * group, "/customer/customer_mails_data" and "customer", match the customer group entry rather
 * than this file's name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.flamingo.client.export.CostumerMailServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$client implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.netease.android.flamingo.common.export.customer.CustomerMailService", RouteMeta.build(RouteType.PROVIDER, CostumerMailServiceImpl.class, "/customer/customer_mails_data", "customer", null, -1, -2147483648));
  }
}
