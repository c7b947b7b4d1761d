/*
 * Contract for building the list of MailMenuItem entries that a menu shows.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

interface MenuCreator {

    fun create(): List<MailMenuItem>
}
