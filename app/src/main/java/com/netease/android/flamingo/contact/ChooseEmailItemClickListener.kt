/*
 * Turns a menu item pick into a callback with the contact's name and the picked item's text.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

class ChooseEmailItemClickListener(
    private val action: (String, String) -> Unit,
    private val activity: ContactDetailsActivity
) : OnItemClickListener {

    override fun onItemClick(position: Int, itemData: MenuItem) {
        // A null contact gives an empty name.
        action(activity.contact?.name ?: "", itemData.text.toString())
    }
}
