/*
 * Registers two parameterless activity routes in the "task" group, for CreateTaskActivity and
 * ExecutorListActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.task.ExecutorListActivity;

import java.util.Map;

public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/task/create", RouteMeta.build(RouteType.ACTIVITY, CreateTaskActivity.class, "/task/create", "task", null, -1, -2147483648));
    // The key contains an underscore and is kept verbatim; lookups compare the full path string,
    // so callers must use exactly "/task/executor_list".
    atlas.put("/task/executor_list", RouteMeta.build(RouteType.ACTIVITY, ExecutorListActivity.class, "/task/executor_list", "task", null, -1, -2147483648));
  }
}
