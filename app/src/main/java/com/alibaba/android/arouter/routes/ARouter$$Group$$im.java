/*
 * Registers two activity routes in the "im" group, neither with parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.activity.JoinTeamActivity;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/im/chat", "im", null, -1, -2147483648));
    // The path has three segments, but only the first, "im", is the group; the whole string,
    // including "team", is the map key.
    atlas.put("/im/team/join_activity", RouteMeta.build(RouteType.ACTIVITY, JoinTeamActivity.class, "/im/team/join_activity", "im", null, -1, -2147483648));
  }
}
