/*
 * Shows mixed contact search results (contacts, teams, customers and customer contacts) in a popup
 * at least as large as the screen, and turns taps on rows into calls on an optional listener. The
 * adapter is created lazily when the constructor's initView attaches it to the RecyclerView, so it
 * exists before any caller can push data. Callers pass the keyword and result list through
 * setData, which updates the adapter in place. Every showAsDropDown first scrolls back to the top,
 * and every dismiss empties the adapter, so each showing starts fresh. Callers can also hide or
 * show the recent-contact label and the top divider.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class ContactSearchPopupWindow(context: Context) : PopupWindow(context) {

    /**
     * Only the MailAddress callback must be implemented; the team and customer overloads default
     * to doing nothing.
     */
    interface OnItemClickListener {
        fun onItemClick(mailAddress: MailAddress)

        fun onItemClick(team: ItemTeam) {}

        fun onItemClick(customerUiModel: CustomerUiModel){

        }
    }

    private var keyword: String? = null

    private var rootView: View? = null

    private lateinit var recyclerView: RecyclerView

    private lateinit var topLine: View

    private lateinit var tvRecentContact: TextView

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Maps the tapped item to a callback: ContactUiModel becomes a MailAddress from name and
     * displayEmailIfNullMailEmail, CustomerContactUiModel becomes one from contactName and email,
     * ItemTeam is passed through unchanged, and any other item type is ignored.
     */
    private val contactListAdapter: MixedContactSelectAdapter by lazy {
        MixedContactSelectAdapter(
            onItemClickListener = { _, item, _ ->
                when (item) {
                    is ContactUiModel -> onItemClickListener?.onItemClick(
                        MailAddress(
                            personal = item.name,
                            address = item.displayEmailIfNullMailEmail,
                        )
                    )

                    is ItemTeam -> onItemClickListener?.onItemClick(item)
                    is CustomerUiModel -> {
                        // A customer with a contactCount of zero or less only shows a toast, and
                        // the listener is not called.
                        if(item.contactCount <= 0){
                            UIThreadHelper.toast(AppContext.getString(R.string.common__customer_has_no_contact))
                        }else{
                            onItemClickListener?.onItemClick(item)
                        }
                    }
                    is CustomerContactUiModel -> onItemClickListener?.onItemClick(
                        MailAddress(
                            personal = item.contactName,
                            address = item.email,
                        )
                    )
                    else -> {}
                }
            })
    }

    init {
        // Marks the popup as needing the input method, so it can be shown while the soft keyboard
        // stays in use.
        inputMethodMode = INPUT_METHOD_NEEDED
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.white)))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        rootView =
            LayoutInflater.from(context).inflate(R.layout.contact__layout_select_contact, null)
        // Minimum sizes equal to the screen let the content fill the screen even when there are
        // few results.
        rootView?.minimumWidth = AppContext.screenWidth()
        rootView?.minimumHeight = AppContext.screenHeight()
        contentView = rootView
        initView()
    }

    private fun initView() {
        recyclerView = contentView.findViewById(R.id.recyclerView)
        topLine = contentView.findViewById(R.id.top_line)
        tvRecentContact = contentView.findViewById(R.id.tv_recent_contact)
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = contactListAdapter
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing after dismissing means the next showing cannot display results from an earlier
        // search.
        contactListAdapter.clear()
    }

    fun setData(list: List<ContactItemType>, keyword: String) {
        this.keyword = keyword

        // The keyword is passed before the list, so rows bound for the new list already see the
        // new keyword.
        contactListAdapter.setKeyword(keyword)
        contactListAdapter.setData(list)

    }

    fun setRecentLabelVisibility(visibility: Boolean) {
        if (visibility)
            tvRecentContact.visibility = View.VISIBLE
        else
            tvRecentContact.visibility = View.GONE
    }

    override fun showAsDropDown(anchor: View?) {
        // Resetting the scroll position before showing makes a new result list start at its first
        // item.
        recyclerView.scrollToPosition(0)
        super.showAsDropDown(anchor)
    }

    fun setTopLineVisibility(visibility: Boolean) {
        topLine.visibility = if (visibility) View.VISIBLE else View.GONE
    }

}
