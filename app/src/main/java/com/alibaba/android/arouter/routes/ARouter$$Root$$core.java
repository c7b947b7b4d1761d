/*
 * Registers two route groups, "book" and "router", matching the groups of the core provider paths
 * "/book/json" and "/router/degrade".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$core implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("book", ARouter$$Group$$book.class);
        routes.put("router", ARouter$$Group$$router.class);
    }
}
