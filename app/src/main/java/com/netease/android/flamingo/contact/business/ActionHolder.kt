/*
 * Shows one personal-contact action as a list row, with the action's name as text and its icon as
 * the avatar. A tap on the whole row goes to a companion helper, which opens either the personal
 * groups screen or the star contact manager, depending on the action id.
 */
package com.netease.android.flamingo.contact.business

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.extension.context
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.contact.business.databinding.CbItemActionBinding
import com.netease.android.flamingo.contact.business.group.MyGroupActivity
import com.netease.android.flamingo.contact.business.group.PersonalContactAction

class ActionHolder(
    val binding: CbItemActionBinding
) : ListHolder<ActionItem>(binding) {

    override fun bind(data: ActionItem, position: Int) {
        val action = data.action
        binding.name.text = action.name
        binding.avatar.setImageResource(action.icon)

        // The listener is set again on every bind and replaces the old one, so a recycled holder
        // always acts on the action it now shows.
        binding.root.setOnClickListener {
            handleActionClick(action, this, it)
        }
    }

    companion object {
        // Action id 0 opens the personal groups page; any other id opens the star contact manager
        private fun handleActionClick(
            itemData: PersonalContactAction,
            holder: ActionHolder,
            view: View
        ) {
            if (itemData.id == 0) {
                MyGroupActivity.start(holder.binding.context)
            } else {
                // The boolean extra is passed as false, so the star contact manager opens in its
                // non-edit mode.
                ARouter.getInstance().build("/contact/star_manager").withBoolean("star_manager_is_edit", false).navigation(holder.binding.context)
            }
        }
    }
}
