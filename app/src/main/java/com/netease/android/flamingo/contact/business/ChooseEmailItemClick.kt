/*
 * Turns a tapped menu entry into a name and address pair and hands both to the supplied action.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

class ChooseEmailItemClick(
    private val action: (String, String) -> Unit,
    private val activity: ContactDetailsActivity
) : OnItemClickListener {

    override fun onItemClick(position: Int, item: MenuItem) {
        val model = activity.contact
        // With no contact loaded the name becomes an empty string, while the address always comes
        // from the menu item's text.
        val name = model?.name ?: ""
        action(name, item.text.toString())
    }
}
