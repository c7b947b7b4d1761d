/*
 * Binds a GroupItem's contact group into a list row showing its name and member count, and opens
 * GroupMembersActivity for that group when the row is tapped.
 */
package com.netease.android.flamingo.contact.business

import android.annotation.SuppressLint
import com.netease.android.core.extension.context
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.contact.business.databinding.CbItemContactGroupBinding
import com.netease.android.flamingo.contact.business.group.GroupMembersActivity

class GroupHolder(val binding: CbItemContactGroupBinding) : ListHolder<GroupItem>(binding) {

    @SuppressLint("SetTextI18n")
    override fun bind(data: GroupItem, position: Int) {
        val contactGroup = data.contactGroup
        binding.groupName.text = contactGroup.groupName
        // The count is wrapped in literal parentheses, not a string resource, hence the lint
        // suppression.
        binding.groupCount.text = "(${contactGroup.memberCount})"
        binding.root.setOnClickListener {
            GroupMembersActivity.start(binding.context, contactGroup)
        }
    }

}
