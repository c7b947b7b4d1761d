/*
 * Runs onlyLoadNetPostValueBody on the IO dispatcher and suspends the caller until that network
 * load and post finish.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.VTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 仅加载网络
 */
suspend fun CalendarNewViewModel.onlyLoadNetPostValue(end: VTime, start: VTime, state: StateEnum) {
    withContext(Dispatchers.IO) {
        onlyLoadNetPostValueBody(end, start, state)
    }
}
