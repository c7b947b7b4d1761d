package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.mail.message.tag.TagModel

/**
 * Wraps a tag as a TAG_TYPE selection; the tag list highlights by tag name.
 */
class TagSelectItemData(val tag: TagModel) : SelectItemData(itemType = ItemType.TAG_TYPE)
