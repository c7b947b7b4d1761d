/*
 * Registers "/chat/detail" in the "chat" group, pointing at MixPushActivity with two declared
 * parameters, sessionType and sessionId, both mapped to code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.im.ui.activity.MixPushActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is built anew on each call and belongs to this route's meta.
    atlas.put("/chat/detail", RouteMeta.build(RouteType.ACTIVITY, MixPushActivity.class, "/chat/detail", "chat", new HashMap<String, Integer>() {{put("sessionType", 8); put("sessionId", 8); }}, -1, -2147483648));
  }
}
