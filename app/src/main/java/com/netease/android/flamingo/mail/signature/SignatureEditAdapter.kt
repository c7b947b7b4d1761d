/*
 * Shows a signature's editable fields as a RecyclerView list in which each row type has its own
 * holder and layout binding. Each model's itemType becomes the view type, and onCreateViewHolder
 * maps that code to a holder that gets the shared EditCallback for reporting edits. ListAdapter
 * diffs each new list against the previous one with the model's diffCallback and binds only the
 * rows that changed. Attach events are passed on to the holder, and every submitted list is copied
 * first so that later changes by the caller cannot alter what the adapter has already diffed.
 */
package com.netease.android.flamingo.mail.signature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.netease.android.flamingo.mail.databinding.SignatureItemAddEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemAvatarEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemCompanyEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemCustomizeEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemDeleteEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemFooterEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemNameEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemOpenEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemPositionEditDetailBinding
import com.netease.android.flamingo.mail.databinding.SignatureItemStyleEditDetailBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel

class SignatureEditAdapter(private val callback: EditCallback) :
    ListAdapter<SignatureDetailEditModel, DetailEditHolder>(SignatureDetailEditModel.diffCallback) {

    companion object {
        const val NAME_LIMIT = 25
        const val OPTION_LIMIT = 100
    }

    override fun onBindViewHolder(holder: DetailEditHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailEditHolder {
        // Types 3 to 6 all use the company row layout. Any code outside 0 to 12 falls back to a
        // name row instead of throwing.
        return when (viewType) {
            0 -> AvatarHolder(
                callback, SignatureItemAvatarEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            1 -> NameHolder(
                callback, SignatureItemNameEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            2 -> PositionHolder(
                callback, SignatureItemPositionEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            3, 4, 5, 6 -> CompanyHolder(
                callback, SignatureItemCompanyEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            7 -> AddHolder(
                callback, SignatureItemAddEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            8 -> OpenHolder(
                callback, SignatureItemOpenEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            9 -> StyleHolder(
                callback, SignatureItemStyleEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            10 -> FooterHolder(
                callback, SignatureItemFooterEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            11 -> DeleteHolder(
                callback, SignatureItemDeleteEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            12 -> CustomizeHolder(
                callback, SignatureItemCustomizeEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> NameHolder(
                callback,
                SignatureItemNameEditDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    /**
     * Passes the attach event to the holder, so it can react each time its row is shown again,
     * including after recycling.
     */
    override fun onViewAttachedToWindow(holder: DetailEditHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    /**
     * The layout code comes from the model itself, so an item keeps the same holder type for as
     * long as its itemType is unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    // 提前拷贝List
    override fun submitList(list: MutableList<SignatureDetailEditModel>?) {
        // ListAdapter skips a list that is the same instance as the current one. If the caller
        // mutated its list and submitted it again, that update would be ignored, and in-place
        // changes would also alter the list being diffed. Copying avoids both problems. A null
        // list becomes an empty list, which is diffed as removing every row.
        super.submitList(if (list != null) ArrayList(list) else emptyList())
    }
}
