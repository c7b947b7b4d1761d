/*
 * Binds PersonalContactAction entries to action rows showing a name and an icon. Tapping a row
 * routes on its id: 0 opens contact creation, and any other id opens group creation. The diff
 * callback never matches items, so every submitted list replaces all rows.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.context
import com.netease.android.flamingo.contact.CreateContactActivity
import com.netease.android.flamingo.contact.business.databinding.CbItemActionBinding
import com.netease.android.flamingo.contact.business.group.CreateGroupActivity
import com.netease.android.flamingo.contact.business.group.PersonalContactAction

class PersonalContactActionAdapter :
    BaseBindingAdapter<PersonalContactAction, CbItemActionBinding>(diffCallBack) {

    override fun createViewBinding(parent: ViewGroup): CbItemActionBinding {
        return CbItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: CbItemActionBinding, itemData: PersonalContactAction, position: Int) {
        itemData ?: return
        binding.name.setText(itemData.name)
        binding.avatar.setImageResource(itemData.icon)
        // Id 0 opens CreateContactActivity with no existing contact, modify false and needGroup
        // true. Every other id, not just one specific value, goes to CreateGroupActivity.
        binding.root.setOnClickListener {
            if(itemData.id == 0) {
                CreateContactActivity.start(binding.context, null, modify = false, needGroup = true)
            } else {
                CreateGroupActivity.start(binding.context)
            }
        }
    }

    companion object {
        /**
         * Because both checks return false, DiffUtil treats each new item as different from each
         * old one. A submit therefore removes all old rows and inserts all new ones, even when
         * nothing changed.
         */
        private val diffCallBack = object : DiffUtil.ItemCallback<PersonalContactAction>() {
            override fun areItemsTheSame(
                oldItem: PersonalContactAction,
                newItem: PersonalContactAction
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: PersonalContactAction,
                newItem: PersonalContactAction
            ): Boolean {
                return false
            }

        }
    }
}
