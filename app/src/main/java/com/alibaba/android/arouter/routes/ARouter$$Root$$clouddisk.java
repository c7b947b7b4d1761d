/*
 * Maps the group name "cloud_disk" to ARouter$$Group$$cloud_disk, which the router consults for
 * any path whose first segment is "cloud_disk".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$clouddisk implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("cloud_disk", ARouter$$Group$$cloud_disk.class);
    }
}
