package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.flamingo.todo.TodoServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$todo implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // ServicePaths List
        providers.put("com.netease.android.flamingo.common.export.todo.ITodoService", RouteMeta.build(RouteType.PROVIDER, TodoServiceImpl.class, "/todo/provider", "todo", null, -1, Integer.MIN_VALUE));
    }
}
