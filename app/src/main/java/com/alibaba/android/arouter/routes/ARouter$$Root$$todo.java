package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$todo implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // One root may register several groups, and a repeated key would replace the earlier
        // class.
        routes.put("task", ARouter$$Group$$task.class);
        routes.put("todo", ARouter$$Group$$todo.class);
    }
}
