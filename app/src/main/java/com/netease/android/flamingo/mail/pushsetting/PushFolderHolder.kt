/*
 * Binds one push-folder row: shows the folder name with an icon from FoldData, reflects the item's
 * selected flag in the checkbox, and passes row taps to the supplied action only for items that
 * are not disabled.
 */
package com.netease.android.flamingo.mail.pushsetting

import android.graphics.drawable.Drawable
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailPushFolderItemBinding
import com.netease.android.flamingo.mail.message.receivermessage.FoldData

class PushFolderHolder(
    val binding: MailPushFolderItemBinding,
    val action: ((ListItem, Map<String, Any?>) -> Any?)?
) : ListHolder<PushFolderItem>(binding) {
    /**
     * Both branches set isEnabled and the click listener on every bind, so a recycled view never
     * keeps the state of an earlier item.
     */
    override fun bind(data: PushFolderItem, position: Int) {
        binding.folderName.text = data.folder.name

        // Icons are looked up in FoldData by folder id, and only the first one is shown. A missing
        // or empty entry falls back to the generic folder drawable.
        @Suppress("UNCHECKED_CAST")
        val resIds = FoldData.iconResource[data.folder.id] as Array<Drawable>?
        if (resIds != null) {
            if (resIds.isNotEmpty()) {
                binding.folderName.setLeftDrawable(resIds[0])
            } else {
                binding.folderName.setLeftDrawable(getDrawable(R.drawable.gonggong_wenjianjia_20))
            }
        } else {
            binding.folderName.setLeftDrawable(getDrawable(R.drawable.gonggong_wenjianjia_20))
        }
        binding.checkBox.setChecked(data.selected)
        //禁用选择
        if (data.disable) {
            binding.checkBox.isEnabled = false
            // This image is set after setChecked, so a disabled row shows the disabled tick
            // whether or not it is selected.
            binding.checkBox.setImageResource(R.drawable.danxuanfuxuankuang_gouxuan_disable)
            binding.root.setOnClickListener(null)
        } else {
            binding.checkBox.isEnabled = true
            binding.root.setOnClickListener {
                // The local copy lets the null check smart-cast; a null action leaves taps with no
                // effect.
                val action = action
                if (action != null) {
                    action.invoke(data, emptyMap())
                }
            }
        }
    }
}
