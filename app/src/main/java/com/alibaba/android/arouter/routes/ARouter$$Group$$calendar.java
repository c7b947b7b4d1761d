/*
 * Fills the "calendar" group's path-to-RouteMeta map with three activity routes and one provider
 * route. Two of the activity routes carry a parameter map of name to integer code, and the others
 * pass null. The provider path also appears in the calender provider index, where it is keyed by
 * type name instead.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.flamingo.calender.router.service.ScheduleServiceImpl;
import com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity;
import com.netease.android.flamingo.calender.ui.detail.AddressBookBusyPattenActivity;
import com.netease.android.flamingo.calender.ui.interceptor.InterceptorHolderListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$calendar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is an anonymous HashMap subclass filled in its instance initializer, so
    // each loadInto call builds a new map.
    atlas.put("/calendar/address_book_busy_patten", RouteMeta.build(RouteType.ACTIVITY, AddressBookBusyPattenActivity.class, "/calendar/address_book_busy_patten", "calendar", new HashMap<String, Integer>() {{put("param_contacts", 9); }}, -1, -2147483648));
    atlas.put("/calendar/create_schedule", RouteMeta.build(RouteType.ACTIVITY, NewSchedulerActivity.class, "/calendar/create_schedule", "calendar", new HashMap<String, Integer>() {{put("calendar_extra_action_enum", 9); put("calendar_extra_summary", 8); put("calendar_extra_datetime", 9); put("calendar_extra_new_schedule_model", 9); put("calendar_extra_invited_list", 9); put("calendar_extra_update_schedule_model", 9); }}, -1, -2147483648));
    atlas.put("/calendar/home", RouteMeta.build(RouteType.ACTIVITY, InterceptorHolderListActivity.class, "/calendar/home", "calendar", null, -1, -2147483648));
    // This entry has the same path, class and group as the IScheduleService entry in the calender
    // provider index, so a change to either one must be mirrored in the other.
    atlas.put("/calendar/provider_service_for_mail", RouteMeta.build(RouteType.PROVIDER, ScheduleServiceImpl.class, "/calendar/provider_service_for_mail", "calendar", null, -1, -2147483648));
  }
}
