/*
 * Singleton producer that, on each call, builds a new CalendarInfoViewModelFactory around a new
 * CalenderRepository, so no repository is shared between calls.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModelFactory
import com.netease.android.flamingo.mail.calendar.CalenderRepository

internal object CalendarViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return CalendarInfoViewModelFactory(CalenderRepository())
    }
}
