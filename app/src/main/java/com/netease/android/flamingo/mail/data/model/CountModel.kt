/*
 * Holds four message counters as plain integers, with a text form for logging.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class CountModel(val msgcnt: Int, val msgsize: Int, val newmsgcnt: Int, val newmsgsize: Int) : BaseModel {
    /**
     * The text names only msgcnt and newmsgcnt; the two size fields are left out.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("CountModel(")
            append("msgcnt='").append(msgcnt).append("', ")
            append("newmsgcnt='").append(newmsgcnt).append("', )")
        }.toString()
    }
}
