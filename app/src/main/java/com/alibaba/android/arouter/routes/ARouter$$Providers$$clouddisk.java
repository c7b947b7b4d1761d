/*
 * Indexes four cloud disk services by type name string, each with a RouteMeta whose path, class
 * and group equal an entry in the cloud_disk group map. A service looked up by type name therefore
 * gets the same meta as one looked up by path, as long as the two files stay in step.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.flamingo.clouddisk.CloudAuthService;
import com.netease.android.flamingo.clouddisk.export.CloudFileDialogImp;
import com.netease.android.flamingo.clouddisk.export.CloudFileSelectorProvider;
import com.netease.android.flamingo.clouddisk.export.CloudInternalUrlImpl;

import java.util.Map;

public class ARouter$$Providers$$clouddisk implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.netease.android.flamingo.common.export.clouddiskservice.ICloudAuthService", RouteMeta.build(RouteType.PROVIDER, CloudAuthService.class, "/cloud_disk/auth", "cloud_disk", null, -1, -2147483648));
    // Key names and paths do not share wording; for example, CloudInternalService maps to
    // "/cloud_disk/fetch_internal_url", so pair the entries by class, not by name.
    providers.put("com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService", RouteMeta.build(RouteType.PROVIDER, CloudInternalUrlImpl.class, "/cloud_disk/fetch_internal_url", "cloud_disk", null, -1, -2147483648));
    providers.put("com.netease.android.flamingo.common.export.clouddiskservice.CloudFileDialogService", RouteMeta.build(RouteType.PROVIDER, CloudFileDialogImp.class, "/cloud_disk/file_detail_service", "cloud_disk", null, -1, -2147483648));
    providers.put("com.netease.android.flamingo.common.export.clouddiskservice.CloudFileSelectorService", RouteMeta.build(RouteType.PROVIDER, CloudFileSelectorProvider.class, "/cloud_disk/selector_service", "cloud_disk", null, -1, -2147483648));
  }
}
