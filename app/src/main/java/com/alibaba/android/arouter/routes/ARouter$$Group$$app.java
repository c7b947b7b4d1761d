/*
 * Registers two activity routes in the "app" group by putting path-keyed RouteMeta entries into
 * the map that the router passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.setting.MailSettingActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry repeats its key as the meta path and "app" as its group, and passes -1 and
    // Integer.MIN_VALUE unchanged, as every route in these files does.
    atlas.put("/app/accountmanager", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/app/accountmanager", "app", null, -1, -2147483648));
    atlas.put("/app/mailsetting", RouteMeta.build(RouteType.ACTIVITY, MailSettingActivity.class, "/app/mailsetting", "app", null, -1, -2147483648));
  }
}
