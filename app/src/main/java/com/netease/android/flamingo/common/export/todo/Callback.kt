/*
 * Listener reporting whether marking a task status succeeded, with an optional error tip and code.
 */
package com.netease.android.flamingo.common.export.todo

import java.io.Serializable

/**
 * 回调接口
 */
interface Callback : Serializable {

    fun onMarkResult(success: Boolean, errorTip: String = "", code: String = "")

}
