/*
 * Three filter values whose toString gives a lowercase word; SENT prints "send", not "sent".
 */
package com.netease.android.flamingo.mail.data.waimao

enum class SubTopFilterType {
    ALL {
        override fun toString(): String = "all"
    },
    RECEIVE {
        override fun toString(): String = "receive"
    },
    SENT {
        override fun toString(): String = "send"
    }
}
