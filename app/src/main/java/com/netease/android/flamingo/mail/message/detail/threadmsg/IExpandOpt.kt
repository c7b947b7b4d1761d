/*
 * Two commands, fold and expand, with no arguments or result.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

interface IExpandOpt {

    fun fold()

    fun expand()

}
