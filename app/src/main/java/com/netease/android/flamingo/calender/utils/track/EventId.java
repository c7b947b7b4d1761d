/*
 * String constants used as event identifiers for tracking calendar and schedule actions. Most come
 * in add_/edit_ pairs, one for creating a schedule and one for editing it. The rest cover schedule
 * actions, meeting-room selection filters, calendar views and settings. The interface has no
 * methods and is used only as a holder of constants.
 */
package com.netease.android.flamingo.calender.utils.track;

/**
 * Fields in an interface are implicitly public static final, and these are compile-time constants.
 * Java inlines them into every class that reads them, so changing a value only reaches callers
 * after they are recompiled.
 */
public interface EventId {
  String add_schedule_title = "add_schedule_title";
  String edit_schedule_title = "edit_schedule_title";

  /**
   * Invitee events come as two pairs, add_/edit_ and enter_/edit_enter_, so adding and entering an
   * invitee are logged under separate identifiers.
   */
  String add_new_invitee = "add_new_invitee";
  String edit_add_invitee = "edit_add_invitee";
  String enter_new_invitee = "enter_new_invitee";
  String edit_enter_invitee = "edit_enter_invitee";

  String enter_place = "enter_place";
  String edit_place = "edit_place";

  String add_belong_calendar = "add_belong_calendar";
  String edit_belong_calendar = "edit_belong_calendar";

  String add_open_all_day = "add_open_all_day";
  String edit_open_all_day = "edit_open_all_day";

  String add_close_all_day = "add_close_all_day";
  String edit_close_all_day = "edit_close_all_day";


  String add_notify_rule = "add_notify_rule";
  String edit_notify_rule = "edit_notify_rule";

  String add_repeat_rule = "edit_more_options";
  String edit_repeat_rule = "edit_repeat_rule";

  String add_viewable_range = "add_viewable_range";
  String edit_viewable_range = "edit_viewable_range";

  String add_schedule_description = "add_schedule_description";
  String edit_schedule_description = "edit_schedule_description";

  String add_meeting_room = "add_meeting_room";
  String edit_meeting_room = "edit_meeting_room";

  /**
   * These two identifiers stand alone, with no add_ counterpart.
   */
  String edit_more_options = "edit_more_options";
  String click_more_options = "click_more_options";

  String save_schedule = "save_schedule";

  String click_schedule_member = "click_schedule_member";
  String show_schedule_member = "show_schedule_member";

  String click_edit_schedule = "click_edit_schedule";
  String show_schedule_edit = "show_schedule_edit";

  String click_delete_schedule = "click_delete_schedule";


  /**
   * The schedule_ identifiers that follow share a prefix instead of using the add_/edit_ split.
   */
  String schedule_new_click = "schedule_new_click";
  String schedule_month_click = "schedule_month_click";
  String schedule_focus_click = "schedule_focus_click";
  /**
   * This and the next group of identifiers all end in _select_meeting_room, so events from the
   * meeting-room picker can be grouped by suffix.
   */
  String open_calendar_select_meeting_room = "open_calendar_select_meeting_room";

  String select_time_select_meeting_room = "select_time_select_meeting_room";
  String filter_location_select_meeting_room = "filter_location_select_meeting_room";
  String filter_people_num_select_meeting_room = "filter_people_num_select_meeting_room";
  String filter_equipment_select_meeting_room = "filter_equipment_select_meeting_room";

  String schedule_local_click = "schedule_local_click";
  String schedule_set_click = "schedule_set_click";
  String schedule_view_click = "schedule_view_click";

  /**
   * Unlike its neighbours this value is in camel case, and it must stay as spelled for events to
   * match.
   */
  String ScheduleDetailView = "ScheduleDetailView";

  String create_schedule_in_blank = "create_schedule_in_blank";
  String create_schedule_use_add = "create_schedule_use_add";
  String schedule_list_slide = "schedule_list_slide";
  String schedule_my_set = "schedule_my_set";

  String schedule_focus_set = "schedule_focus_set";
  String category = "category";

  String switch_view = "switch_view";
  String click_calendar_day_view = "click_calendar_day_view";
  String click_calendar = "click_calendar";
}
