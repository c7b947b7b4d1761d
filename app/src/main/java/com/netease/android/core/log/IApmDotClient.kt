/*
 * Contract for recording APM metrics under a key: single values, timed blocks and batches of
 * numbers.
 */
package com.netease.android.core.log

import java.util.HashMap

interface IApmDotClient {

    fun dotValue(
        key: String,
        subKey: String = "",
        value: Number,
        fieldMap: Map<String, String> = emptyMap()
    )

    /**
     * Runs block and returns its result; the two non-suspend overloads differ only in block's
     * return type.
     */
    fun <T> dotActionCost(
        key: String,
        subKey: String,
        fieldMap: HashMap<String, String> = HashMap(),
        block: () -> T
    ): T

    fun dotActionCost(
        key: String,
        subKey: String,
        fieldMap: HashMap<String, String> = HashMap(),
        block: () -> Unit
    )

    suspend fun <T> dotSuspendActionCost(
        key: String,
        subKey: String,
        fieldMap: HashMap<String, String> = HashMap(),
        block: suspend () -> T
    ): T

    fun dotBatch(key: String, props: Map<String, Number>)
}
