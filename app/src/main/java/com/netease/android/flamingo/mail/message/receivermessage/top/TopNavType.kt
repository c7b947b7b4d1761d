/*
 * The kinds of top navigation item; SubMailNav is tagged SUB_MAIL.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

enum class TopNavType {
    FOLD, MAIL_TAG, STAR_CONTACT, SUB_MAIL, CUSTOM_MAIL
}
