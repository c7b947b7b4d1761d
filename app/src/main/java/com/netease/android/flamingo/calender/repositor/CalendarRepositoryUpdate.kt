/*
 * Passes cycle, role, userId and UpdateScheduleModel, in that order, to calendarApi.update from a
 * suspending CalendarRepository extension.
 */
package com.netease.android.flamingo.calender.repositor

import com.google.gson.JsonElement
import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.UpdateScheduleModel

suspend fun CalendarRepository.update(
  cycle: String,
  role: String,
  userId: String,
  model: UpdateScheduleModel
): IApiResponse<JsonElement> {
  // The JsonElement payload comes back unparsed, so callers must interpret it themselves.
  return CalenderHttpClient.calendarApi.update(cycle, role, userId, model)
}
