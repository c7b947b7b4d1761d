/*
 * Indexes ScheduleServiceImpl by the IScheduleService type name string instead of by path, which
 * gives a second entry for the same path, class and group registered in the calendar group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.netease.android.flamingo.calender.router.service.ScheduleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$calender implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.netease.android.flamingo.common.export.calendar.IScheduleService", RouteMeta.build(RouteType.PROVIDER, ScheduleServiceImpl.class, "/calendar/provider_service_for_mail", "calendar", null, -1, -2147483648));
  }
}
