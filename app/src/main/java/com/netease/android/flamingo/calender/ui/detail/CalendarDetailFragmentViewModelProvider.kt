/*
 * Builds a new CalendarDetailViewModelFactory each time it is invoked. Each factory is backed by a
 * freshly created CalendarRepository, so no repository is shared between calls.
 */
package com.netease.android.flamingo.calender.ui.detail

import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.CalendarDetailViewModelFactory

import kotlin.jvm.functions.Function0

object CalendarDetailFragmentViewModelProvider :
    Function0<CalendarDetailViewModelFactory> {
    override fun invoke(): CalendarDetailViewModelFactory =
        CalendarDetailViewModelFactory(CalendarRepository())
}
