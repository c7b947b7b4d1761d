/*
 * A one-method callback that reports only success or failure. Because it is a fun interface, a
 * lambda can implement it, and it is declared Serializable.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import java.io.Serializable

fun interface Callback : Serializable {
    fun onResult(success: Boolean)
}
