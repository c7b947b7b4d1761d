/*
 * Runs pollingBody on the IO dispatcher, suspending the caller until the polling fetch and post
 * complete.
 */
package com.netease.android.flamingo.calender.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 后台轮询
 */
suspend fun CalendarNewViewModel.polling(
    netCIds: List<String>, systemCIds: List<String>, uid: String
) {
    withContext(Dispatchers.IO) {
        pollingBody(netCIds, systemCIds, uid)
    }
}
