/*
 * Binds paged business-card entries into list rows, each showing an image, text fields with a
 * placeholder for blanks, and a customer badge. Tapping a row opens that card's details and logs a
 * tracking event. The companion's differ lets the base adapter tell which entries are the same
 * card (by id) and whether a row must be rebound (by equality).
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.context
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.business.databinding.CusbItemBusinessCardBinding

class CardCasePagingAdapter :
  BasePagingAdapter<CardCaseModel, CusbItemBusinessCardBinding>(differ) {

  override fun createViewBinding(parent: ViewGroup): CusbItemBusinessCardBinding {
    return CusbItemBusinessCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
  }

  override fun onBind(binding: CusbItemBusinessCardBinding, itemData: CardCaseModel?, position: Int) {
    // Null entries are skipped, and nothing in the row is bound.
    if (itemData == null) {
      return
    }
    ImageUtils.loadImage(binding.cardImage, itemData.imgUrl)
    binding.name.text = format(itemData.name)
    binding.jobTitle.text = format(itemData.jobTitle)
    binding.date.text = format(itemData.createTime)
    binding.companyName.text = format(itemData.companyName)
    binding.isCustomer.visibility = if (itemData.isCustomer) View.VISIBLE else View.GONE
    // The listener captures this bind's itemData, so each rebind replaces it with the row's
    // current entry.
    binding.root.setOnClickListener {
      CardDetailsActivity.start(binding.context, itemData)
      EventTracker.trackEvent("app_waimao_customer_myCardAction", mapOf("action" to "cardDetail"))
    }
  }

  // Shows a placeholder for missing values
  private fun format(src: String?): String {
    // Both null and "" map to "--"; for example, a card with no jobTitle shows "--".
    return if (src.isNullOrEmpty()) "--" else src
  }

  companion object {
    val differ = object : DiffUtil.ItemCallback<CardCaseModel>() {
      override fun areItemsTheSame(oldItem: CardCaseModel, newItem: CardCaseModel): Boolean {
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(
        oldItem: CardCaseModel,
        newItem: CardCaseModel
      ): Boolean {
        // Uses CardCaseModel equality, so a card with the same id but changed fields is rebound.
        return oldItem == newItem
      }
    }
  }
}
