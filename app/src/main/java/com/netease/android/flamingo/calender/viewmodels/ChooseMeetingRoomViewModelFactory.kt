/*
 * Serves two view models, ChooseMeetingRoomViewModel and MeetingRoomViewModel, and both get the
 * same CalendarRepository instance held by this factory. The checks run in order and the first
 * match wins.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.calender.repositor.CalendarRepository

class ChooseMeetingRoomViewModelFactory constructor(private val calendarRepository: CalendarRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is tested first, so a requested class that both view models derive from gets a
        // ChooseMeetingRoomViewModel, never a MeetingRoomViewModel.
        if (modelClass.isAssignableFrom(ChooseMeetingRoomViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChooseMeetingRoomViewModel(calendarRepository) as T
        }
        if (modelClass.isAssignableFrom(MeetingRoomViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MeetingRoomViewModel(calendarRepository) as T
        }
        // Reached only when the requested class matches neither view model nor any supertype of
        // either.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
