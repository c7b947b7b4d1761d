/*
 * Shows contact search results in a full-width popup list and reports the picked contact, as a
 * MailAddress, through a listener. Callers pass results with showContacts and then open the popup
 * with showAsDropDown, which first scrolls the list back to the top. Dismissing the popup empties
 * the adapter, so old matches are not shown again at the next search.
 */
package com.netease.android.flamingo.mail.contact

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.util.MailAddress

class ContactSearchPopupWindow(context: Context) : PopupWindow(context) {

    private lateinit var recyclerView: RecyclerView
    private var contentLayout: View? = null

    /**
     * Created on first use by initRecyclerView. Only Contact rows are passed on. The listener is
     * read at click time, so it can be set after construction.
     */
    private val contactListAdapter: ContactListAdapter by lazy {
        ContactListAdapter(
            onClick = { _, item ->
                if (item is Contact) {
                    listener?.onContactSelected(MailAddress(item.name, item.email()))
                }
            }
        )
    }

    var listener: OnContactSelectedListener? = null

    init {
        // Lets the user keep using the input method while the popup is shown.
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.white)))

        width = ViewGroup.LayoutParams.MATCH_PARENT

        contentLayout = LayoutInflater.from(context).inflate(R.layout.mail__layout_select_contact, null)
        // A minimum size equal to the screen makes the list area fill the display even when there
        // are few results.
        contentLayout?.minimumWidth = AppContext.screenWidth()

        contentLayout?.minimumHeight = AppContext.screenHeight()
        contentView = contentLayout

        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView = contentView.findViewById(R.id.recycler_view)
        recyclerView.adapter = contactListAdapter
    }

    override fun dismiss() {
        super.dismiss()
        // The adapter is cleared after dismissal, so the next showContacts starts from an empty
        // list.
        contactListAdapter.clearContacts()
    }

    override fun showAsDropDown(anchor: View?) {
        recyclerView.scrollToPosition(0)
        super.showAsDropDown(anchor)
    }

    fun showContacts(contacts: List<Contact>, keyword: String) {
        contactListAdapter.setSearchKeyword(keyword)
        contactListAdapter.setContacts(contacts)
    }

    interface OnContactSelectedListener {
        fun onContactSelected(item: MailAddress)
    }
}
