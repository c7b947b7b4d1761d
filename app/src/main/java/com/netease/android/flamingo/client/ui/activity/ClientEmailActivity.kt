/*
 * Shows one client's mail list and lets the user filter it by mail type and by client contact.
 * start passes the client id and the contact items through the Intent, and onCreate reads them
 * back, seeds the view model and puts a MailFragment into the container. It reuses the fragment
 * the system restored, or gets a new one from ARouter. Two drop-down TopSelectorWindows are built
 * the first time each header is tapped and then reused. The mail-type choice calls resetFilter,
 * and a confirmed contact choice is stored in appliedClientSelectModelList and sent to
 * resetContract. The header label colour and arrow icon show whether each filter is open or
 * active.
 */
package com.netease.android.flamingo.client.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.databinding.ClientActivityEmailsBinding
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.ui.view.ContactSelectView
import com.netease.android.flamingo.client.ui.view.MailSelectView
import com.netease.android.flamingo.client.ui.view.MailSelectView.DataItem
import com.netease.android.flamingo.client.viewmodels.ClientContactSelectViewModel
import com.netease.android.flamingo.common.dialog.TopSelectorWindow
import com.netease.android.flamingo.common.export.mail.CustomerMailService
import com.netease.android.flamingo.common.export.mail.MailFragment
import com.netease.android.flamingo.resource.tool.tintSvg
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

class ClientEmailActivity : BaseViewBindingActivity<ClientActivityEmailsBinding>(),
    MailSelectView.OnItemSelectListener, ContactSelectView.ClientContactSelectListener {
    companion object {
        private const val CLIENT_ID = "CLIENT_ID"

        private const val CLIENT_CONTACT_LIST = "CLIENT_CONTACT_LIST"

        @JvmStatic
        fun start(
            context: Context,
            tid: String,
            list: List<ClientDetailModel.Item>,
        ) {
            // With an empty id nothing is launched, so the activity never starts from here without
            // a client id.
            if (TextUtils.isEmpty(tid)) {
                return
            }
            Intent().apply {
                putExtra(CLIENT_ID, tid)
                // Java arrays implement Serializable, so the list is sent as an array and onCreate
                // casts it back to Array<ClientDetailModel.Item>.
                putExtra(CLIENT_CONTACT_LIST, list.toTypedArray() as Serializable)
                setClass(context, ClientEmailActivity::class.java)
                context.startActivity(this)
            }
        }
    }

    private val viewModel by viewModels<ClientContactSelectViewModel>()

    private lateinit var mailFragment: MailFragment

    private lateinit var clientId: String

    private var mailSelectWindow: TopSelectorWindow? = null

    private var contactSelectWindow: TopSelectorWindow? = null

    private var contactSelectView: ContactSelectView? = null

    private var mailSelectView: MailSelectView? = null

    /**
     * The two selector headers share these lazily tinted arrow icons: this blue one for the
     * highlighted state and the neutral one below for the normal state.
     */
    private val blueIcon by lazy { tintSvg(R.drawable.gonggong_daohangxiala_20, R.color.color_brand_6) }

    private val normalIcon by lazy { tintSvg(R.drawable.gonggong_daohangxiala_20, R.color.color_fill_7) }

    override fun initViewBinding(): ClientActivityEmailsBinding {
        return ClientActivityEmailsBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the isEmpty check below catches.
        clientId = intent.getStringExtra(CLIENT_ID) ?: ""
        val contactList = intent.getSerializableExtra(CLIENT_CONTACT_LIST) as Array<ClientDetailModel.Item>

        // Seeds the view model with the contacts given to start; the contact selector's list is
        // later built from this data.
        viewModel.initContactData(contactList.toList())

        // finish() only schedules closing, so the rest of onCreate still runs with the empty id.
        if (TextUtils.isEmpty(clientId)) {
            finish()
        }
        window.decorView.setBackgroundColor(Color.WHITE)
        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()

        binding.titleBar.titleName.text = getString(R.string.emails_title)
        binding.titleBar.rightTv.visibility = View.GONE
        // Both headers start in the neutral colour because no filter is applied yet.
        highlightMailSelector(false)
        highlightContactSelector(false)

        // event
        binding.titleBar.titleBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvEmailSelectorMail.setOnClickListener {
            toggleMailSelector()
        }
        binding.ivEmailSelectorMail.setOnClickListener {
            toggleMailSelector()
        }
        binding.tvEmailSelectorContact.setOnClickListener {
            toggleContactSelector()
        }
        binding.ivEmailSelectorContact.setOnClickListener {
            toggleContactSelector()
        }
        // init data
        initContactMailList()
        initObserver()
    }

    /**
     * Swaps the header text colour and arrow icon between the brand colour and the neutral colour;
     * the contact variant below does the same for its own header.
     */
    private fun highlightMailSelector(highlight: Boolean) {
        if (highlight) {
            binding.tvEmailSelectorMail.setTextColor(AppContext.getColor(R.color.color_brand_6))
            binding.ivEmailSelectorMail.setImageDrawable(blueIcon)
        } else {
            binding.tvEmailSelectorMail.setTextColor(AppContext.getColor(R.color.color_text_4))
            binding.ivEmailSelectorMail.setImageDrawable(normalIcon)
        }
    }

    private fun highlightContactSelector(highlight: Boolean) {
        if (highlight) {
            binding.tvEmailSelectorContact.setTextColor(AppContext.getColor(R.color.color_brand_6))
            binding.ivEmailSelectorContact.setImageDrawable(blueIcon)
        } else {
            binding.tvEmailSelectorContact.setTextColor(AppContext.getColor(R.color.color_text_4))
            binding.ivEmailSelectorContact.setImageDrawable(normalIcon)
        }
    }

    private fun initContactMailList() {
        // After recreation the fragment manager restores the fragment itself; adding a new one
        // here would put a second MailFragment in the container.
        val restored = supportFragmentManager.findFragmentById(R.id.mail_list_container) as? MailFragment
        if (restored != null) {
            mailFragment = restored
            return
        }
        // ARouter resolves the CustomerMailService implementation, which builds the mail list
        // fragment for this client id.
        val mailService = ARouter.getInstance().navigation(CustomerMailService::class.java)
        mailFragment = mailService.clientContractFragment(clientId)
        supportFragmentManager.beginTransaction()
            .add(R.id.mail_list_container, mailFragment)
            .commit()
    }

    /**
     * 切换联系人选择框显示/隐藏
     */
    private fun toggleContactSelector() {
        // A second tap closes the window, and its dismiss listener then sets the highlight.
        if (contactSelectWindow?.isShowing == true) {
            contactSelectWindow?.dismiss()
            return
        }
        highlightContactSelector(true)
        highlightMailSelector(false)
        // The view is created once and kept, so it keeps its hasSelected flag between openings.
        if (contactSelectView == null) {
            contactSelectView = ContactSelectView(this, clientId).apply {
                setClientContactSelectListener(this@ClientEmailActivity)
            }
        }
        if (contactSelectWindow == null) {
            contactSelectWindow = TopSelectorWindow().apply {
                addOnDismissListener {
                    // After closing, the contact header stays highlighted only while a confirmed
                    // contact selection exists.
                    highlightContactSelector(contactSelectView?.hasSelected == true)
                }
            }

            // The popup's top edge is the bottom of the selector bar. For example, a window y of
            // 200 plus a height of 48 gives 248.
            val location = IntArray(2)
            binding.containerSelectorTitle.getLocationInWindow(location)
            // 注意，这里拿到的location的y已经是带了statusHeight
            contactSelectWindow?.initPopupWindow(
                this,
                contactSelectView!!,
                location[1] + binding.containerSelectorTitle.height
            )
        }
        // Each opening rebuilds the list from the last confirmed selection.
        val selectData = viewModel.applySelected(viewModel.appliedClientSelectModelList)
        contactSelectView?.setData(selectData)
        contactSelectWindow?.showAsDropDown(binding.tvEmailSelectorContact, binding.ivEmailSelectorContact)
    }

    /**
     * 切换邮件类型选择框显示/隐藏
     */
    private fun toggleMailSelector() {
        if (mailSelectWindow?.isShowing == true) {
            mailSelectWindow?.dismiss()
            return
        }
        highlightMailSelector(true)
        highlightContactSelector(false)
        if (mailSelectView == null) {
            mailSelectView = MailSelectView(this).apply {
                setContent(getMailSelectorData())
                setOnItemSelectListener(this@ClientEmailActivity)
            }
        }
        if (mailSelectWindow == null) {
            mailSelectWindow = TopSelectorWindow().apply {
                addOnDismissListener {
                    // The mail header stays highlighted unless the selected item is the default
                    // one. If no item is selected, the null result is not true, so the header
                    // stays highlighted.
                    highlightMailSelector(mailSelectView?.currentSelectedView?.dataItem?.default != true)
                }
            }

            val location = IntArray(2)
            binding.containerSelectorTitle.getLocationInWindow(location)
            // 注意，这里拿到的location的y已经是带了statusHeight
            mailSelectWindow?.initPopupWindow(
                this,
                mailSelectView!!,
                location[1] + binding.containerSelectorTitle.height
            )
        }
        // Unlike the contact selector, no data is reloaded here, because the fixed list was set
        // once when the view was created.
        mailSelectWindow?.showAsDropDown(binding.tvEmailSelectorMail, binding.ivEmailSelectorMail)
    }


    /**
     * Five fixed filters with indexes 0 to 4. Only ALL is marked default, and each filter string
     * is passed to MailFragment.resetFilter when chosen.
     */
    private fun getMailSelectorData(): List<DataItem> {
        return listOf(
            DataItem(
                R.drawable.client_ic_selector_all_blue, R.drawable.client_ic_selector_all_gray,
                getString(R.string.core__s_all),
                count = 0, index = 0,
                default = true, filter = "ALL"
            ),
            DataItem(
                R.drawable.side_receive_icon_white_act, R.drawable.side_receive_icon_white,
                getString(R.string.core__s_mail_received),
                count = 0, index = 1,
                filter = "RECEIVED"
            ),
            DataItem(
                R.drawable.side_layout_send_white_act, R.drawable.side_layout_send_white,
                getString(R.string.core__s_mail_sent),
                count = 0, index = 2,
                filter = "SENT"
            ),
            DataItem(
                R.drawable.side_layout_redflag_white_act, R.drawable.side_layout_redflag_white,
                getString(R.string.core__s_mail_redflag),
                count = 0, index = 3,
                filter = "FLAG"
            ),
            DataItem(
                R.drawable.client_ic_selector_att_blue, R.drawable.client_ic_selector_att_gray,
                getString(R.string.core__s_mail_attachment),
                count = 0, index = 4,
                filter = "ATTACHMENT"
            )
        )
    }

    private fun initObserver() {
        // Refreshes the open contact list when the view model reports a change; before the view
        // exists the call does nothing.
        viewModel.contactChangeLiveData.observe(this) {
            contactSelectView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onSelectMailDimAreaClick() {
        // The window is showing at this point, so toggling closes it.
        toggleMailSelector()
    }

    override fun onSelectMailItem(dataItem: DataItem) {
        binding.tvEmailSelectorMail.text = dataItem.title
        // The fragment reloads with the chosen filter before the window closes. Closing runs the
        // dismiss listener, which sets the header colour from this selection.
        mailFragment.resetFilter(dataItem.filter)
        toggleMailSelector()
    }

    override fun onSelectContactDimAreaClick() {
        toggleContactSelector()
    }

    override fun onSelectContactResetSelect() {
        // Selection state lives in the view model; the view only forwards taps.
        viewModel.resetSelected()
    }

    override fun onSelectContactItemClick(id: String) {
        viewModel.onItemClick(id)
    }

    override fun onSelectContactConfirm() {
        // Copies of the chosen contacts, marked checked, replace the applied list, so the next
        // opening starts from this confirmed state.
        val selectContact = viewModel.getCurrentSelectContact()
        viewModel.appliedClientSelectModelList.clear()
        viewModel.appliedClientSelectModelList.addAll(selectContact.map { it.copy().apply { checked = true } })
        // This is set before toggleContactSelector closes the window, so the dismiss listener sees
        // the new value.
        contactSelectView?.hasSelected = selectContact.isNotEmpty()

        toggleContactSelector()
        // The fragment gets only the contacts' email addresses; an empty selection sends an empty
        // list.
        mailFragment.resetContract(ArrayList(selectContact.map { it.contact.email }))
    }

}
