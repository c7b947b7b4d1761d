/*
 * Registers the "commend" group: an activity route to MultiMedalActivity and a provider route to
 * MedalService, both keyed by path and with no parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.mail.medal.MedalService;
import com.netease.android.flamingo.mail.medal.MultiMedalActivity;

import java.util.Map;

public class ARouter$$Group$$commend implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string "commend" matches the first segment of the path, as it does in every entry
    // in these files.
    atlas.put("/commend/medals", RouteMeta.build(RouteType.ACTIVITY, MultiMedalActivity.class, "/commend/medals", "commend", null, -1, -2147483648));
    atlas.put("/commend/service", RouteMeta.build(RouteType.PROVIDER, MedalService.class, "/commend/service", "commend", null, -1, -2147483648));
  }
}
