/*
 * Feeds contact groups into a flow layout as tags, one freshly inflated TextView per group showing
 * that group's name.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.contact.data.ContactGroup

class ContactGroupTagAdapter(
    groups: List<ContactGroup>,
    private val activity: ContactDetailsActivity
) : TagAdapter<ContactGroup>(groups) {

    /**
     * Inflates with attachToRoot false so the FlowLayout adds the view itself; the layout's root
     * must be a TextView or the cast throws.
     */
    override fun getView(parent: FlowLayout, position: Int): View {
        val textView = LayoutInflater.from(activity)
            .inflate(
                R.layout.cb__flow_item_contact_group,
                parent, false
            ) as TextView
        textView.text = getItem(position).groupName
        return textView
    }

    /**
     * Only delegates to the base class, so selection keeps the default TagAdapter behaviour.
     */
    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
    }
}
