/*
 * Each invocation returns a new CalendarInfoViewModelFactory wrapping a newly constructed
 * CalenderRepository, so repeated calls never reuse a repository.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModelFactory
import com.netease.android.flamingo.mail.calendar.CalenderRepository

internal object ThreadMessageFragmentCalendarViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return CalendarInfoViewModelFactory(CalenderRepository())
    }
}
