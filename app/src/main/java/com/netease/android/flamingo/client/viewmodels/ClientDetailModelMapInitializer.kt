/*
 * Returns a new, empty ConcurrentHashMap from Int keys to edit rows on every invoke, a map type
 * that supports concurrent access.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.flamingo.client.model.ClientDetailEditModel
import java.util.concurrent.ConcurrentHashMap

internal object ClientDetailModelMapInitializer : () -> ConcurrentHashMap<Int, ClientDetailEditModel> {
    override fun invoke(): ConcurrentHashMap<Int, ClientDetailEditModel> {
        return ConcurrentHashMap()
    }
}
