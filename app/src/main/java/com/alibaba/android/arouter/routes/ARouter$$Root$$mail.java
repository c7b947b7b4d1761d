/*
 * Registers the mail module's three route groups, matched by a path's first segment, so
 * "/priority/service" resolves through ARouter$$Group$$priority and "/commend/service" through
 * ARouter$$Group$$commend.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mail implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("commend", ARouter$$Group$$commend.class);
        routes.put("mail", ARouter$$Group$$mail.class);
        routes.put("priority", ARouter$$Group$$priority.class);
    }
}
