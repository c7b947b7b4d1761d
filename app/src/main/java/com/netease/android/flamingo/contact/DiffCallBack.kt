package com.netease.android.flamingo.contact

import androidx.recyclerview.widget.DiffUtil
import com.netease.android.flamingo.contact.data.ContactUiModel

/**
 * Shared by the contact list adapters. A row is the same contact when account id and main email
 * match; it is rebound when anything it shows (name, email, avatar, decoration) changed.
 */
val diffCallBack = object : DiffUtil.ItemCallback<ContactUiModel>() {
    override fun areItemsTheSame(oldItem: ContactUiModel, newItem: ContactUiModel): Boolean =
        oldItem.qiyeAccountId == newItem.qiyeAccountId && oldItem.mainEmail == newItem.mainEmail

    override fun areContentsTheSame(oldItem: ContactUiModel, newItem: ContactUiModel): Boolean =
        oldItem.name == newItem.name && oldItem.mainEmail == newItem.mainEmail &&
            oldItem.avatar == newItem.avatar && oldItem.decorateUrl == newItem.decorateUrl
}
