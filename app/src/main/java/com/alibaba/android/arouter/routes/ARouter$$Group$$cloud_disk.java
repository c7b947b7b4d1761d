/*
 * Fills the "cloud_disk" group map with eight routes, four activities and four providers, each
 * keyed by its own path, and none declares parameters. The four provider entries match the ones in
 * the clouddisk provider index path for path, and that index keys them by type name instead.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.clouddisk.CloudAuthService;
import com.netease.android.flamingo.clouddisk.export.CloudFileDialogImp;
import com.netease.android.flamingo.clouddisk.export.CloudFileSelectorProvider;
import com.netease.android.flamingo.clouddisk.export.CloudInternalUrlImpl;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity;

import java.util.Map;

/**
 * Entries are put in path order, but lookup goes by key, so order has no effect; if two puts used
 * the same key, only the last would remain.
 */
public class ARouter$$Group$$cloud_disk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider routes here and in the clouddisk index must share path and class, or the same
    // service would be reachable under two differing metas.
    atlas.put("/cloud_disk/auth", RouteMeta.build(RouteType.PROVIDER, CloudAuthService.class, "/cloud_disk/auth", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/dir_preview", RouteMeta.build(RouteType.ACTIVITY, CloudDocSecondaryActivity.class, "/cloud_disk/dir_preview", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/fetch_internal_url", RouteMeta.build(RouteType.PROVIDER, CloudInternalUrlImpl.class, "/cloud_disk/fetch_internal_url", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/file_detail_service", RouteMeta.build(RouteType.PROVIDER, CloudFileDialogImp.class, "/cloud_disk/file_detail_service", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/file_preview", RouteMeta.build(RouteType.ACTIVITY, CloudDiskFilePreviewActivity.class, "/cloud_disk/file_preview", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/lx_preview", RouteMeta.build(RouteType.ACTIVITY, CloudLxPreviewActivity.class, "/cloud_disk/lx_preview", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/selector_service", RouteMeta.build(RouteType.PROVIDER, CloudFileSelectorProvider.class, "/cloud_disk/selector_service", "cloud_disk", null, -1, -2147483648));
    atlas.put("/cloud_disk/share_activity", RouteMeta.build(RouteType.ACTIVITY, CloudShareActivity.class, "/cloud_disk/share_activity", "cloud_disk", null, -1, -2147483648));
  }
}
