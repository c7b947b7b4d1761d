/*
 * Bundles the ItemTouchHelper that view holders use to start drags with the two callbacks they
 * fire on check toggles and on item clicks.
 */
package com.netease.android.flamingo.contact.business.star

import androidx.recyclerview.widget.ItemTouchHelper
import com.netease.android.flamingo.common.export.ContactItemType

class AdapterCallback(
    val mItemTouchHelper: ItemTouchHelper,
    val onItemCheckedChange: () -> Unit,
    val onItemClick: (contact: ContactItemType) -> Unit
)
