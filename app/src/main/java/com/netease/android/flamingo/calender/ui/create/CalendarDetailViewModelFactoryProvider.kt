/*
 * Acts as a no-argument function that builds a new detail view-model factory, with a new
 * CalendarRepository, on every call.
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.CalendarDetailViewModelFactory

object CalendarDetailViewModelFactoryProvider : () -> CalendarDetailViewModelFactory {
    override fun invoke(): CalendarDetailViewModelFactory {
        return CalendarDetailViewModelFactory(CalendarRepository())
    }
}
