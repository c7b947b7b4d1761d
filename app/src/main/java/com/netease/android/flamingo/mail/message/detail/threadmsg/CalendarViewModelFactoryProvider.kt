/*
 * Supplies ViewModel factories as a no-argument function: each invoke builds a new
 * CalendarInfoViewModelFactory around a freshly constructed CalenderRepository, so repeated calls
 * share no repository instance.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModelFactory
import com.netease.android.flamingo.mail.calendar.CalenderRepository

/**
 * 创建一个[ViewModelProvider.Factory]：[CalendarInfoViewModelFactory]
 */
internal object CalendarViewModelFactoryProvider : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return CalendarInfoViewModelFactory(CalenderRepository())
    }
}
