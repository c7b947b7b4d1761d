/*
 * Suspending block that returns the string yielded by a deferred task held in a shared reference.
 */
package com.netease.android.flamingo.mail.viewmodels

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class CompanySignBlock(private val companySinResponse: Ref.ObjectRef<Deferred<String?>>) :
    suspend CoroutineScope.() -> String? {
    override suspend operator fun invoke(scope: CoroutineScope): String? {
        // The element is read when the block runs, not when it is built.
        return companySinResponse.element.await()
    }
}
