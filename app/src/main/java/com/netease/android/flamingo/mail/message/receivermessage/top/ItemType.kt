/*
 * Kinds of selection items; the subclasses here use EMPTY_TYPE, FOLD_TYPE and CUS_TYPE.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

enum class ItemType {
    EMPTY_TYPE,
    FOLD_TYPE,
    TAG_TYPE,
    SUB_TYPE,
    CUS_TYPE,
    StarType
}
