/*
 * Maps the route group name "customer" to the class holding that group's routes, so a path
 * beginning "/customer/" resolves there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$client implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("customer", ARouter$$Group$$customer.class);
    }
}
