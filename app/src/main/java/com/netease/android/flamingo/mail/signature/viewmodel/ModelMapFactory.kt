/*
 * Supplies a new, empty ConcurrentHashMap from Int id to SignatureDetailEditModel on each
 * invocation, as a no-argument function object.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import java.util.concurrent.ConcurrentHashMap

object ModelMapFactory : () -> ConcurrentHashMap<Int, SignatureDetailEditModel> {
    override fun invoke(): ConcurrentHashMap<Int, SignatureDetailEditModel> =
        ConcurrentHashMap()
}
