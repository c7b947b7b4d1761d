/*
 * Declares a singleton object with no members or behavior.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

object MailGroupHelper {
}
