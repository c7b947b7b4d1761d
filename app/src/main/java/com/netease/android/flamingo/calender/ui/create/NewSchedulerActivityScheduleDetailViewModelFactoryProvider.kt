/*
 * Builds a ScheduleDetailViewModelFactory backed by a new CalendarRepository on each call, so
 * calls share no repository.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModelFactory

internal object NewSchedulerActivityScheduleDetailViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory =
      ScheduleDetailViewModelFactory(CalendarRepository())
}
