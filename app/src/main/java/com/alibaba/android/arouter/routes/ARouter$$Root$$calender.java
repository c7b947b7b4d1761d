/*
 * Tells the router that routes in group "calendar" are loaded from ARouter$$Group$$calendar when
 * that group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$calender implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("calendar", ARouter$$Group$$calendar.class);
    }
}
