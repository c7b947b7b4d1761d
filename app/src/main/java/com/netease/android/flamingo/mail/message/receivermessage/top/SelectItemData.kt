/*
 * A selection whose fold and tag flags are computed from its mutable itemType on every read.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

sealed class SelectItemData(var itemType: ItemType) {

    val isFoldType: Boolean
        get() = itemType == ItemType.FOLD_TYPE

    val isTagType: Boolean
        get() = itemType == ItemType.TAG_TYPE
}
