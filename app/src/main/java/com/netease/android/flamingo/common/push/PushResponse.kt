/*
 * Reply to a subscribe or unsubscribe request: a numeric code plus optional desc and msg text.
 */
package com.netease.android.flamingo.common.push

import java.io.Serializable

data class PushResponse(
    val code: Int,
    val desc: String?,
    val msg:String?
) : Serializable{
    override fun toString(): String {
        return "PushResponse(code=$code, desc=$desc, msg=$msg)"
    }

}
