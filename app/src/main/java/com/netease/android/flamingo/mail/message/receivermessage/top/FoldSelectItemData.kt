/*
 * Selection item tagged FOLD_TYPE wrapping a Folder that can be reassigned.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.mail.data.db.entity.Folder

class FoldSelectItemData(var fold: Folder) : SelectItemData(ItemType.FOLD_TYPE)
