/*
 * Binds one AddressItem to a row, showing its name, address, check state and avatar. A tap reports
 * the item and its row index to the optional action callback.
 */
package com.netease.android.flamingo.mail.stanger

import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.databinding.MailItemStrangerBinding

class AddressHolder(val binding: MailItemStrangerBinding,
                    val action: ((ListItem, Map<String, Any?>) -> Any?)?) : ListHolder<AddressItem>(binding) {
    override fun bind(data: AddressItem, position: Int) {
        with(binding) {
            this.name.text = data.address.displayName
            this.email.text = data.address.address
            this.checkBox.setChecked(data.selected)
            this.root.setOnClickListener {
                // The position is captured at bind time and handed over under the key "position";
                // a null action makes the tap do nothing.
                action?.invoke(data, mapOf("position" to position))
            }
            this.avatar.load(
                null,
                MailAddress(data.address.displayName, data.address.address),
                null
            )
        }
    }
}
