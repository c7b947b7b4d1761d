/*
 * Binds the select-all row of the push folder list on the folder item layout. The label and
 * checkbox follow the item's selected flag, and a tap hands the item to the optional action
 * callback.
 */
package com.netease.android.flamingo.mail.pushsetting

import android.os.Build
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailPushFolderItemBinding

class SelectAllHolder(
        val binding: MailPushFolderItemBinding,
        val action: ((data: ListItem, position: Map<String, Any?>) -> Any?)?
) : ListHolder<SelectAllItem>(binding) {
    override fun bind(data: SelectAllItem, position: Int) {
        // A selected item shows the cancel-all text; an unselected one shows the select-all text.
        binding.folderName.text = if (data.selected) getString(R.string.core__s_cancel_all_select)
        else getString(R.string.core__s_all_select)
        binding.checkBox.isChecked = data.selected
        binding.folderName.apply {
            setCompoundDrawables(null, null, null, null)
            // The single-argument setTextAppearance exists only from API 23, so older devices need
            // the overload that takes a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.text_h1_1)
            } else {
                setTextAppearance(context, R.style.text_h1_1)
            }
            setTextColor(resources.getColor(R.color.color_brand_6))
        }
        binding.root.setOnClickListener {
            // An empty map is passed as position data, and a null action makes the tap do nothing.
            action?.invoke(data, emptyMap())
        }
    }
}
