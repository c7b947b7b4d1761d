/*
 * Suspends until the wrapped deferred result is ready and returns it.
 */
package com.netease.android.flamingo.mail.viewmodels

import kotlinx.coroutines.Deferred

class PersonSignAwaiter<T>(private val personSignList: Deferred<T>){
    suspend fun await() = personSignList.await()
}
