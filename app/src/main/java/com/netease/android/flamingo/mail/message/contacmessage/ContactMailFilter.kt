/*
 * Names five filter choices, declared in order with All first.
 */
package com.netease.android.flamingo.mail.message.contacmessage

enum class ContactMailFilter {
    All, SelfSend, SelfReceive, RedFlag, WithAttachment
}
