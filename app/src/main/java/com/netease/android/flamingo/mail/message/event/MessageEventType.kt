/*
 * Lists the action kinds that a MessageEvent's eventType can carry.
 */
package com.netease.android.flamingo.mail.message.event

enum class MessageEventType {

    MARK_RED_FLAG,
    CANCEL_RED_FLAG,
    MARK_READ,
    MARK_UNREAD,
    MOVE,
    DELETE,
    ALlREAD,
    NEW_MSG_ARRIVE,
    CANCEL_DEFER,
    MARK_DEFER
}
