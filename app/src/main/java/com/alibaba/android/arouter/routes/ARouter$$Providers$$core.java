/*
 * Registers the implementations behind ARouter's degrade and serialization services. Each entry is
 * keyed by the service interface's fully qualified name, so a lookup by interface type finds its
 * route metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.core.router.JsonServiceImpl;
import com.netease.android.core.router.RouterLostService;

import java.util.Map;

public class ARouter$$Providers$$core implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // ServicePaths List
        providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, RouterLostService.class, "/router/degrade", "router", null, -1, Integer.MIN_VALUE));
        // Both entries pass a null parameter-type map, priority -1 and extra Integer.MIN_VALUE.
        // The group argument matches the path's first segment, for example "book" for
        // "/book/json".
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/book/json", "book", null, -1, Integer.MIN_VALUE));
    }
}
