/*
 * Shows business cards that are waiting for confirmation. Each row gets an image, a name, a job
 * title and a company name. A checkbox mirrors the model's isChecked flag. Taps on the card, on
 * edit and on delete go to the three lambdas passed to the constructor. Each lambda also receives
 * this adapter, so the caller can work with the list, for example to count the selected cards.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.customer.business.R

class CardCaseToBeConfirmAdapter(
    val onItemCheck: (CardCaseToBeConfirmAdapter, Boolean) -> Unit,
    val onItemEditClick: (adapter: CardCaseToBeConfirmAdapter, CardCaseModel) -> Unit,
    val onDeleteClick: (adapter: CardCaseToBeConfirmAdapter, CardCaseModel) -> Unit,
) : BaseRecyclerAdapter<CardCaseModel>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.cusb__item_business_card_to_be_confirm, parent, false)
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: CardCaseModel, viewType: Int) {
        // The checkbox is set from the model on every bind because a recycled holder still shows
        // the previous row's check state.
        val anchor = itemData.isChecked
        val imgView = holder.getView(R.id.check_box) as CheckBox
        imgView.isChecked = anchor
        // Toggles the selection state of the card and reports it to the listener
        holder.getView<View>(R.id.card_layout).setOnClickListener {
            // The selection is stored on the model, not the view, so it survives rebinding. The
            // checkbox is re-synced and the new value is sent to onItemCheck.
            itemData.isChecked = !itemData.isChecked
            (holder.getView(R.id.check_box) as CheckBox).isChecked = itemData.isChecked
            onItemCheck(this, itemData.isChecked)
        }
        ImageUtils.loadImage(holder.getView(R.id.card_image) as ImageView, itemData.imgUrl)
        holder.setText(R.id.name, format(itemData.name))
        holder.setText(R.id.job_title, format(itemData.jobTitle))
        holder.setText(R.id.company_name, format(itemData.companyName))
        holder.getView<View>(R.id.edit).setOnClickListener {
            onItemEditClick(this, itemData)
        }
        holder.getView<View>(R.id.delete).setOnClickListener {
            onDeleteClick(this, itemData)
        }
    }

    /**
     * Blank fields show "--". For example, a null jobTitle or an empty jobTitle both show "--".
     */
    private fun format(src: String?): String {
        return if (src.isNullOrEmpty()) {
            "--"
        } else {
            src
        }
    }
}
