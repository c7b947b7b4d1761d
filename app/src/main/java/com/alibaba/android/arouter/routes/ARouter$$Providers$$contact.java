/*
 * Indexes ContactInfoServiceImpl under the IContactInfoService type name, with the same path,
 * "/contact/contact_user_info", and the same group as its entry in the contact group map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.flamingo.contact.export.ContactInfoServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$contact implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.netease.android.flamingo.common.export.contact.IContactInfoService", RouteMeta.build(RouteType.PROVIDER, ContactInfoServiceImpl.class, "/contact/contact_user_info", "contact", null, -1, -2147483648));
  }
}
