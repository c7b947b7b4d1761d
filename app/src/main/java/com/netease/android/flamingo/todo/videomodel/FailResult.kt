/*
 * Mutable failure state with tip and code text.
 */
package com.netease.android.flamingo.todo.videomodel

data class FailResult(var fail: Boolean, var tip: String, var code: String = "") {

    /**
     * Clears all three fields in place.
     */
    fun reset() {
        this.fail = false
        this.tip = ""
        this.code = ""
    }

}
