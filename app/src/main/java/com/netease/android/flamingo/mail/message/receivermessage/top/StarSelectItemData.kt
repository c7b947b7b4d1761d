/*
 * Wraps a ContactItemType as a selection entry tagged ItemType.StarType.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.common.export.ContactItemType

class StarSelectItemData(val customerItem: ContactItemType) :
    SelectItemData(itemType = ItemType.StarType)
