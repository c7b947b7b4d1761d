package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.todo.TodoServiceImpl;
import com.netease.android.flamingo.todo.ui.activity.TodoActivity;

import java.util.Map;

public class ARouter$$Group$$todo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/todo/listActivity", RouteMeta.build(RouteType.ACTIVITY, TodoActivity.class, "/todo/listactivity", "todo", null, -1, -2147483648));
    atlas.put("/todo/provider", RouteMeta.build(RouteType.PROVIDER, TodoServiceImpl.class, "/todo/provider", "todo", null, -1, -2147483648));
  }
}
