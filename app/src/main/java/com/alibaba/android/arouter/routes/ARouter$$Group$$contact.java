/*
 * Registers the "contact" group: "/contact/chat_create_group" opens ContactSelectActivity, and
 * "/contact/contact_user_info" resolves to ContactInfoServiceImpl as a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.contact.ContactSelectActivity;
import com.netease.android.flamingo.contact.export.ContactInfoServiceImpl;

import java.util.Map;

public class ARouter$$Group$$contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/contact/chat_create_group", RouteMeta.build(RouteType.ACTIVITY, ContactSelectActivity.class, "/contact/chat_create_group", "contact", null, -1, -2147483648));
    // The same path and class are indexed under the IContactInfoService type name in the contact
    // provider index, so edits here must be mirrored there.
    atlas.put("/contact/contact_user_info", RouteMeta.build(RouteType.PROVIDER, ContactInfoServiceImpl.class, "/contact/contact_user_info", "contact", null, -1, -2147483648));
  }
}
