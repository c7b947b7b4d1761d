/*
 * Builds a CalendarNewViewModel, not a class named after this factory, and gives it the
 * CalendarRepository held here. Other requested classes throw.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.calender.repositor.CalendarRepository

class CalendarViewModelFactory constructor(private val calendarRepository: CalendarRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for CalendarNewViewModel and for its supertypes, so asking for a
        // broader type still yields this one view model.
        if (modelClass.isAssignableFrom(CalendarNewViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CalendarNewViewModel(calendarRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
