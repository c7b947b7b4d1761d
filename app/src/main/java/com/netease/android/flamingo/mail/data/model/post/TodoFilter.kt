/*
 * Open BaseModel holding one defer string; instance() builds a new object on each call, always
 * with the same fixed defer value.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

open class TodoFilter (val defer: String) : BaseModel {
    companion object {
        fun instance() = TodoFilter("19700101:")
    }
}
