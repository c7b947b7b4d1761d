/*
 * Contract for supplying two menu labels as strings, first and second.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

interface FilterOwner {
    fun firstMenu(): String
    fun secondMenu(): String
}
