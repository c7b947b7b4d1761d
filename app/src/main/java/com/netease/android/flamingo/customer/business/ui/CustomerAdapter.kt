/*
 * Renders paged customer records as cards. Each card shows the company name, up to three colored
 * labels, and a stack of label/value cells for area, level, main contact, mailbox and owners.
 * Views are recycled, so each bind clears the cell container and rebuilds it from the current
 * customer. Row taps, edit and delete go to the constructor callbacks. Tapping the mailbox cell
 * opens the mail compose route with the main contact's address. The more button is hidden when the
 * user has neither OP nor DELETE access to CONTACT.
 */
package com.netease.android.flamingo.customer.business.ui

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.context
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerBinding
import com.netease.android.flamingo.customer.business.databinding.CusbViewCustomerCellBinding
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.Label
import com.netease.android.flamingo.customer.business.ui.widget.ListPopupWindow

import com.alibaba.android.arouter.launcher.ARouter

class CustomerAdapter(
    private val onItemClick: (item: CustomerModel) -> Unit,
    private val onDeleteClick: (item: CustomerModel) -> Unit,
    private val onEditClick: (item: CustomerModel) -> Unit
) :
    BasePagingAdapter<CustomerModel, CusbItemCustomerBinding>(diffCallback) {
    companion object {
        /**
         * Background colors for labels, picked by label position modulo the array size. Entries
         * line up index by index with LABEL_TEXT_COLOR, and both arrays hold five entries.
         */
        val LABEL_BG_COLOR: Array<Int> = arrayOf(
            R.color.color_label_1_1,
            R.color.color_label_2_1,
            R.color.color_label_4_1,
            R.color.color_label_5_1,
            R.color.color_label_3_1,
        )

        val LABEL_TEXT_COLOR: Array<Int> = arrayOf(
            R.color.color_label_1_3,
            R.color.color_label_2_3,
            R.color.color_label_4_3,
            R.color.color_label_5_3,
            R.color.color_label_3_3,
        )
        private val diffCallback = object : DiffUtil.ItemCallback<CustomerModel>() {
            override fun areContentsTheSame(
                oldItem: CustomerModel, newItem: CustomerModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: CustomerModel, newItem: CustomerModel
            ): Boolean {
                // Customers are identified by companyId. Any other difference is handled as a
                // content change of the same row.
                return oldItem.companyId == newItem.companyId
            }
        }
    }

    /**
     * Calls run on the Boolean from isNullOrEmpty, so null or "" yields "--" and any other text is
     * returned unchanged.
     */
    private fun format(src: String?) = src.isNullOrEmpty().run {
        if (this) "--" else src
    }

    /**
     * Inflates one cell with attachToRoot true, so every call adds a new child to tagContainer. A
     * null or empty title displays as "--". When a listener is given, the value text becomes
     * clickable and is tinted with the app color.
     */
    private fun appendItem(
        binding: CusbItemCustomerBinding,
        labelText: String,
        title: String?,
        onclickListener: View.OnClickListener? = null
    ) {
        val labelItem = CusbViewCustomerCellBinding.inflate(
            LayoutInflater.from(binding.tagContainer.context), binding.tagContainer, true
        )
        labelItem.name.text = if (title.isNullOrEmpty()) "--" else title
        labelItem.label.text = labelText
        onclickListener?.let {
            labelItem.name.setOnClickListener(onclickListener)
            labelItem.name.setTextColor(
                AppContext.getColor(R.color.app_color)
            )
        }

    }

    override fun createViewBinding(parent: ViewGroup): CusbItemCustomerBinding {
        return CusbItemCustomerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun onBind(
        binding: CusbItemCustomerBinding, itemData: CustomerModel?, position: Int
    ) {
        if (itemData == null) return
        binding.customerName.text = format(itemData.companyName)
        // Cells are only ever appended, so without this clear a recycled row would keep the
        // previous customer's cells on top of the new ones.
        binding.tagContainer.removeAllViews()
        itemData.labelList?.takeIf { it.isNotEmpty() }?.let { list ->
            // Show at most the first three labels
            val labels = if (list.size > 3) list.subList(0, 3) else list
            binding.tagLayout.visibility = View.VISIBLE
            // The adapter counts the trimmed list but reads text from the full list at the same
            // position. Positions stay below three, so both lists give the same label.
            binding.tagLayout.adapter = object : TagAdapter<Label>(labels) {
                override fun getView(parent: FlowLayout, position: Int): View {
                    return AppCompatTextView(
                        binding.context
                    ).apply {
                        val params =
                            ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        params.rightMargin = dp2px(8)
                        params.bottomMargin = dp2px(8)
                        layoutParams = params
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END
                        setPadding(dp2px(6), dp2px(2), dp2px(6), dp2px(2))
                        text = list[position].labelName
                        setTextColor(
                            AppContext.getColor(LABEL_TEXT_COLOR[position % LABEL_TEXT_COLOR.size])
                        )
                        setBackgroundColor(
                            AppContext.getColor(LABEL_BG_COLOR[position % LABEL_TEXT_COLOR.size])
                        )
                    }
                }
            }
        } ?: kotlin.run {
            // Reached when labelList is null or empty.
            binding.tagLayout.visibility = View.GONE
        }

        // Area and level cells are added only when their text is non-empty, so cards vary in
        // height.
        if (!itemData.area.isNullOrEmpty()) {
            appendItem(binding, getString(R.string.cusb__s_customer_area), itemData.area)
        }

        if (!itemData.companyLevelName.isNullOrEmpty()) {
            appendItem(
                binding, getString(R.string.cusb__s_costomer_level), itemData.companyLevelName
            )
        }

        // Only the first contact is shown, as the main contact. An empty list returns from let and
        // adds neither the contact cell nor the mailbox cell. A null name or email is passed as ""
        // and displays as "--".
        itemData.contactList?.let { list ->
            val main = list.firstOrNull() ?: return@let
            appendItem(
                binding,
                getString(R.string.cusb__s_main_contact),
                main.contactName ?: ""
            )

            // The mailbox cell always gets a listener, even when the email is missing. A tap
            // builds a one-element MailAddress array from the main contact and passes it under the
            // key mail_list.
            appendItem(
                binding,
                getString(R.string.common__mail_box),
                main.email ?: "",
                View.OnClickListener {
                    ARouter.getInstance()
                    ARouter.getInstance().build("/mail/compose")
                        .withParcelableArray(
                            "mail_list",
                            arrayOf(MailAddress(main.contactName, main.email ?: ""))
                        )
                        .navigation()
                })
        }

        // Owner names are joined with commas, e.g. owners A and B give "A,B". An empty list joins
        // to "" and adds no owner cell.
        itemData.managerList?.let { list ->
            list.map {
                it.name
            }.joinToString(",").let {
                if (it.isEmpty()) return@let
                appendItem(binding, getString(R.string.cusb__s_customer_owner), it)
            }
        }

        // The listener captures this bind's itemData, so each rebind replaces it with the current
        // customer.
        binding.root.setOnClickListener {
            onItemClick.invoke(itemData)
        }

        binding.ivItemMore.setOnClickListener {
            // A new popup is built on every tap. The first lambda passed triggers onEditClick, the
            // second onDeleteClick, both for this row's customer.
            val popupWindow = ListPopupWindow(binding.ivItemMore.context, {
                onEditClick.invoke(itemData)
            }, {
                onDeleteClick.invoke(itemData)
            })
            popupWindow.show(binding.ivItemMore)
        }

        // The button is hidden only when the user holds neither OP nor DELETE access on CONTACT.
        // Holding either one leaves the edit/delete menu reachable.
        if (!AuthorityManager.hasWaimaoAuthority(
                "CONTACT",
                AccessType.OP.name
            ) && !AuthorityManager.hasWaimaoAuthority(
                "CONTACT",
                AccessType.DELETE.name
            )
        ) {
            // This branch only ever sets GONE; nothing in this bind sets the button back to
            // VISIBLE.
            binding.ivItemMore.setVisibility(View.GONE)
        }
    }
}
