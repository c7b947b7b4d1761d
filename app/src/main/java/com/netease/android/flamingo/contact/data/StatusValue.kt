/*
 * Names seven integer status codes, 0 through 6, from normal to handed over.
 */
package com.netease.android.flamingo.contact.data

object StatusValue {
    const val NORMAL = 0
    const val DISABLED = 1
    const val DELETED = 2
    const val PHYSICALLY_DELETED = 3
    const val RESIGNED = 4
    const val HANDING_OVER = 5
    const val HANDED_OVER = 6
}
