/*
 * Shows one contact's details page. onCreate reads the disable-compose flag, wires the header and
 * subscribes to refresh events for the contact, its groups and its customer record; loadContact
 * then looks the contact up and passes the result to onContactLoaded. onContactLoaded stores the
 * model in contact and calls render, which rebuilds the address, phone and organization rows and
 * starts one asynchronous load per section (medals, mail group members, busy status, star state,
 * groups, customer). The companion's static handlers take the activity as a parameter and read or
 * write its shared fields contact, starred, disableCompose and customerInfo. The refresh handlers
 * do nothing until a contact has been set.
 */
package com.netease.android.flamingo.contact.business

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.liveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.copyToClipBoard
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.commweb.data.MailGroup
import com.netease.android.flamingo.common.commweb.data.Member
import com.netease.android.flamingo.common.commweb.data.Unit as MailGroupUnit
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.export.customer.ICustomerWebContainer
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.CreateContactActivity
import com.netease.android.flamingo.contact.business.databinding.CbActivityContactDetailsBinding
import com.netease.android.flamingo.contact.business.databinding.CbLayoutCustomerInfoBinding
import com.netease.android.flamingo.contact.business.star.showStarInfoDialog
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.event.KEY_REFRESH_CONTACT
import com.netease.android.flamingo.contact.data.event.KEY_REFRESH_CONTACT_GROUP
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.contact.databinding.ContactMailGroupLayoutBinding
import com.netease.android.flamingo.contact.view.ContactMoreDialog
import com.netease.android.flamingo.contact.viewmodels.StarContactViewModel
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer

/**
 * Contact details page, opened by id (contact_extra_id) or by address (contact_extra_email, with an
 * optional contact_extra_name). contact_extra_disable_compose hides the compose, correspondence
 * and chat entries and makes listed addresses and members non-clickable.
 */
@Route(path = "/contact/details")
class ContactDetailsActivity : BaseActivity() {

    /**
     * The contact currently shown, null until the first load arrives. onContactLoaded compares
     * against it to drop refreshes meant for other contacts, and the group and customer refresh
     * events reload from it.
     */
    var contact: ContactUiModel? = null
    /**
     * Read once in onCreate and never changed. render and the click handlers check it, so compose
     * entries, address rows and member rows stay inert for the page's whole lifetime.
     */
    private var disableCompose = false
    /**
     * The last state passed to applyStarState. onStarClick reads it to choose between removing and
     * adding the star.
     */
    private var starred = false
    /**
     * Null until listMailGroup first runs for a mail group contact.
     */
    private var mailGroupBinding: ContactMailGroupLayoutBinding? = null
    /**
     * The inflated customer info view. It stays null until a customer is first found; after that
     * onCustomerLoaded reuses it and only toggles its visibility.
     */
    private var customerInfo: View? = null

    /**
     * The lazy has no locking, so its first read must not race another thread. Every access here
     * comes from lifecycle callbacks, click handlers or LiveData observers.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ContactDetailsBindingFactory().invoke(this) as CbActivityContactDetailsBinding
    }

    /**
     * Resolved on first use, which is the first star toggle, and then cached by the lazy for later
     * toggles.
     */
    private val starViewModel by ViewModelLazy(
        StarContactViewModel::class,
        ContactDetailsViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this),
        ContactDetailsCreationExtrasProvider(null, this)
    )

    override fun getLayoutResId(): Int = R.layout.cb__activity_contact_details

    override fun onCreate(savedInstanceState: Bundle?) {
        setFitStatusBar()
        super.onCreate(savedInstanceState)
        // Read before loadContact so that the very first render already honors it.
        disableCompose = intent.getBooleanExtra(EXTRA_DISABLE_COMPOSE, false)
        binding.backArrow.setOnClickListener { finish() }
        // A tap on the title bar scrolls back to the avatar header.
        binding.titleBar.setOnClickListener { revealAvatarContent(this, it) }
        binding.intro.setOnClickListener { onStarIntroClick(this, it) }
        binding.org.setOnClickListener(ContactDetailsClickListener(0))
        // An edited contact comes back through this event and rebuilds the page.
        LiveEventBus.get<ContactUiModel>(KEY_REFRESH_CONTACT).observe(this) { onContactLoaded(this, it) }
        // The group and customer events carry no payload used here. Each only reloads its own
        // section for the current contact.
        LiveEventBus.get<Any>(KEY_REFRESH_CONTACT_GROUP).observe(this) { onContactGroupRefreshEvent(this, it) }
        LiveEventBus.get<Any>(UPDATE_CUSTOMER).observe(this) { onCustomerRefreshEvent(this, it) }
        loadContact()
    }

    /**
     * By id when one is given, else by address; a page with neither is closed.
     */
    private fun loadContact() {
        // An id takes precedence over an address when both are present.
        val id = intent.getStringExtra(EXTRA_ID)
        val email = intent.getStringExtra(EXTRA_EMAIL)
        val data = when {
            !id.isNullOrEmpty() -> ContactManager.viewModel.getContactById(id)
            !email.isNullOrEmpty() -> ContactManager.viewModel.getContactByEmail(email)
            else -> {
                // finish() does not stop the method, so the return ends setup at once and nothing
                // is observed.
                finish()
                return
            }
        }
        // Used by both the success path and the error path, so a failed lookup falls back exactly
        // like a missing contact. If there is no address to fall back to, the page closes.
        val onLoaded = { loaded: ContactUiModel? ->
            // Without a stored contact, the page shows the address it was opened with.
            val model = loaded ?: email?.let { address ->
                val name = intent.getStringExtra(EXTRA_NAME)
                // The fallback model is non-personal with status 0 and lists its own address as
                // the only email. A null local part from the helper becomes an empty string.
                ContactUiModel(
                    "", "", name, EmailHelper.getLocalPartFromEmailAddress(address) ?: "",
                    address, listOf(address), personal = false, status = 0
                )
            }
            if (model == null) finish() else onContactLoaded(this, model)
        }
        // A lookup by address reports a missing contact as an error.
        data.observe(this, ContactPerformLoadObserver<ContactUiModel>(false, this, onLoaded, { _, _ -> onLoaded(null) }))
    }

    /**
     * Clears the three row containers first, so a re-render after a refresh event replaces the
     * rows instead of appending to them. It then fills the header and action entries and starts
     * the per-section loads, each of which shows or hides its own section.
     */
    private fun render(contact: ContactUiModel) {
        binding.emailContainer.removeAllViews()
        binding.phoneContainer.removeAllViews()
        binding.orgContainer.removeAllViews()

        binding.nickName.text = contact.displayName()
        binding.nameInTitle.text = contact.displayName()
        // Prefers displayEmail and falls back to mainEmail when displayEmail is null.
        binding.email.text = contact.displayEmail ?: contact.mainEmail
        if (contact.avatar.isNullOrEmpty()) {
            // Without an avatar URL, the background color is computed from mainEmail.
            binding.avatar.setBackgroundColor(generateAvatarBackColor(contact.mainEmail))
        } else {
            ImageUtils.loadImage(binding.avatar, contact.avatar)
        }
        binding.accountDisabled.visibility = if (contact.accountDisabled()) View.VISIBLE else View.GONE

        // These entries are only ever hidden here. disableCompose is fixed in onCreate, so no
        // later render needs to show them again.
        if (disableCompose) {
            binding.compose1.visibility = View.GONE
            binding.message.visibility = View.GONE
            binding.wanglaiGroup.visibility = View.GONE
        }
        // Listeners are set even on hidden entries. They are set again on every render, so each
        // captures the latest contact model.
        binding.compose1.setOnClickListener { onEmailActionClick(this, contact, it) }
        binding.message.setOnClickListener { onCorrespondenceClick(this, contact, it) }
        // Chat shows only when IM is enabled for the contact and composing is allowed.
        binding.chat1.visibility = if (contact.enableIm && !disableCompose) View.VISIBLE else View.GONE
        binding.chat1.setOnClickListener { onChatClick(this, contact, it) }
        // The more menu is offered only for personal contacts.
        binding.more.visibility = if (contact.personal) View.VISIBLE else View.GONE
        binding.more.setOnClickListener { onMoreClick(this, contact, it) }
        // Only addresses outside both address books can be added.
        binding.addContact1.visibility = if (contact.qiyeAccountId.isEmpty()) View.VISIBLE else View.GONE
        binding.addContact1.setOnClickListener { onContactClick(this, contact, it) }
        binding.email.setOnClickListener { onEmailAddressClick(this, contact, it) }

        // One row per address. Only the last row skips the bottom margin.
        contact.emailList.forEachIndexed { index, email ->
            appendItemView(binding.emailContainer, email, index == contact.emailList.size - 1)
                .setOnClickListener { onEmailItemClick(this, contact, email, it) }
        }
        // Duplicates are removed before the rows are built, so both the empty check and the
        // last-row margin use the deduplicated list. For example, [123, 123, 456] gives two rows,
        // and only the one for 456 has no margin.
        val phones = contact.phoneList?.distinct() ?: emptyList()
        binding.phoneGroup.visibility = if (phones.isEmpty()) View.GONE else View.VISIBLE
        phones.forEachIndexed { index, phone ->
            appendItemView(binding.phoneContainer, phone, index == phones.size - 1).apply {
                // A tap dials the number and a long press copies it. Returning true consumes the
                // long press, so no click follows it.
                setOnClickListener { onPhoneClick(this@ContactDetailsActivity, phone, it) }
                setOnLongClickListener { onCopyClick(phone, this@ContactDetailsActivity, it); true }
            }
        }
        // Each unit list becomes one path by joining the unit names with "/", with a null name
        // counted as empty. For example, units Sales and East give "Sales/East". A single unit
        // with a null name gives "" and is dropped by the filter.
        val paths = contact.unitList?.map { units -> units.joinToString("/") { it.unitName ?: "" } }
            ?.filter { it.isNotEmpty() } ?: emptyList()
        binding.orgGroup.visibility = if (paths.isEmpty()) View.GONE else View.VISIBLE
        paths.forEachIndexed { index, path ->
            appendItemView(binding.orgContainer, path, index == paths.size - 1)
                .setOnClickListener(ContactDetailsClickListener(0))
        }
        // The remark section appears only when there is non-empty text.
        if (contact.remark.isNullOrEmpty()) {
            binding.remarkGroup.visibility = View.GONE
        } else {
            binding.remarkGroup.visibility = View.VISIBLE
            binding.remarkContent.text = contact.remark
        }

        // Each loader hides or shows its own section and observes its own request, so together
        // they fill the rest of the page.
        loadMedals(contact)
        listMailGroup(contact)
        dealBusy(contact)
        loadStarState(contact)
        loadGroups(contact)
        loadCustomer(contact)
    }

    /**
     * Builds a full-width 16sp text row. Every row except the last gets a gap below it of 10dp,
     * converted with the screen density: at density 3.0 that is 30 px. The view is returned so the
     * caller can attach listeners.
     */
    private fun appendItemView(layout: LinearLayout, text: CharSequence, last: Boolean): TextView {
        val view = TextView(this).apply {
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            this.text = text
        }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (!last) params.bottomMargin = (10 * resources.displayMetrics.density).toInt()
        layout.addView(view, params)
        return view
    }

    /**
     * Medals belong to colleagues who can chat; the total shows on the medal row, which opens the
     * medal list.
     */
    private fun loadMedals(contact: ContactUiModel) {
        // Personal contacts and contacts without IM get no medal row.
        if (contact.personal || !contact.enableIm) {
            binding.medal.visibility = View.GONE
            binding.medalIcon.visibility = View.GONE
            return
        }
        // The request runs inside the liveData builder, so it starts when this page begins
        // observing and is tied to the page's lifecycle.
        liveData<Resource<MedalAwardedStatesResponse>> { loadMedalStates(contact) }
            .observe(this, MedalPerformLoadObserver<MedalAwardedStatesResponse>(false, this, {
            // A null response shows a total of 0.
            binding.medal.text = getString(R.string.contact__s_total_medals, it?.total ?: 0)
            // The listener is attached only after a response arrives, so the row does nothing
            // before then.
            binding.medal.setOnClickListener {
                ARouter.getInstance().build("/commend/medals")
                    .withString("ACCOUNT_ID_EXTRA", contact.qiyeAccountId).navigation()
            }
        }))
    }

    /**
     * Runs only for mail group contacts. It shows a loading state and requests members by the
     * local part and domain of mainEmail, each replaced by an empty string if it cannot be
     * extracted. Success renders the lists, a plain error shows a no-permission notice, and a
     * network error offers a retry built from this page and the same contact. Because of that
     * retry it is internal, not private.
     */
    internal fun listMailGroup(contact: ContactUiModel) {
        if (!contact.isMailGroup()) {
            return
        }
        // A ViewStub inflates once; the binding is kept for later reloads.
        val groupBinding = mailGroupBinding ?: ContactMailGroupLayoutBinding.bind(binding.mailGroup.inflate())
            .also { mailGroupBinding = it }
        groupBinding.root.showLoading(PageStatusConfig(tipsMsg = getString(R.string.contact__s_member_loading)))
        ContactManager.viewModel.listMailListMember(
            EmailHelper.getLocalPartFromEmailAddress(contact.mainEmail) ?: "",
            EmailHelper.getDomainFromEmailAddress(contact.mainEmail) ?: ""
        ).observe(this) {
            when (it.status) {
                // A success that carries no data leaves the loading state on screen.
                Status.SUCCESS -> it.data?.let { mailGroup ->
                    renderMailGroup(mailGroup, groupBinding)
                    groupBinding.root.showContent()
                }
                // ERROR is handled as a lack of permission: both lists and their titles are hidden
                // and the notice is shown in their place.
                Status.ERROR -> {
                    groupBinding.departmentTitle.visibility = View.GONE
                    groupBinding.departmentContainer.visibility = View.GONE
                    groupBinding.memberTitle.visibility = View.GONE
                    groupBinding.memberContainer.visibility = View.GONE
                    groupBinding.noPermission.visibility = View.VISIBLE
                    groupBinding.root.showContent()
                }
                // Only a network error offers a retry. Other statuses, including loading, change
                // nothing.
                Status.NET_ERROR -> groupBinding.root.showError(
                    PageStatusConfig(
                        tipsMsg = getString(R.string.contact__s_member_loading_failure),
                        actionText = getString(R.string.retry),
                        action = ListMailGroupRetry(this, contact)
                    )
                )
                else -> {}
            }
        }
    }

    /**
     * Clears both containers first, so a retry does not duplicate rows. Departments are written as
     * path(count): a unit with path A/B and count 5 shows "A/B(5)".
     */
    private fun renderMailGroup(mailGroup: MailGroup, groupBinding: ContactMailGroupLayoutBinding) {
        groupBinding.departmentContainer.removeAllViews()
        groupBinding.memberContainer.removeAllViews()
        // The department section and its title appear whenever unitList is non-null, even when it
        // is empty.
        mailGroup.unitList?.let { units ->
            groupBinding.titleLayout.visibility = View.VISIBLE
            groupBinding.departmentContainer.visibility = View.VISIBLE
            groupBinding.departmentTitle.text = getString(R.string.contact__s_department_title, mailGroup.totalCount())
            groupBinding.tips.setOnClickListener { showDepartmentMemberTips(this, it) }
            units.forEachIndexed { index, unit ->
                appendItemView(groupBinding.departmentContainer, "${unit.unitPath}(${unit.count})", index == units.size - 1)
                    .setOnClickListener { onDepartmentClick(unit, this, it) }
            }
        }
        // A null memberList leaves the member title and container unchanged.
        mailGroup.memberList?.let { members ->
            groupBinding.memberTitle.text = getString(R.string.contact__s_member_title, members.size)
            members.forEachIndexed { index, member ->
                appendItemView(groupBinding.memberContainer, member.displayContent, index == members.size - 1)
                    .setOnClickListener { onMemberClick(this, member, it) }
            }
        }
    }

    /**
     * Busy status is shown for colleagues other than the user; mail groups show no calendar rows.
     */
    private fun dealBusy(contact: ContactUiModel) {
        if (contact.isMailGroup() || contact.personal || contact.qiyeAccountId.isEmpty() ||
            AccountManager.email == contact.mainEmail
        ) {
            binding.calendarItemGroup.visibility = View.GONE
            binding.calendarStatusGroup.visibility = View.GONE
            return
        }
        // Only the item row is shown at this point. The status row waits for the busy answer.
        binding.calendarItemGroup.visibility = View.VISIBLE
        binding.calendar.setOnClickListener {
            // Passes the contact's address first and the user's own address second.
            ARouter.getInstance().build("/calendar/address_book_busy_patten")
                .withStringArrayList("param_contacts", arrayListOf(contact.mainEmail, AccountManager.email))
                .navigation()
        }
        // If the service returns no LiveData, nothing is observed and the status row keeps
        // whatever visibility it already had.
        ARouter.getInstance().navigation(IScheduleService::class.java)
            .hasContactScheduleBusy(contact.mainEmail)?.observe(this) { busy ->
                if (busy == null) {
                    // An unknown busy state hides the status row.
                    binding.calendarStatusGroup.visibility = View.GONE
                    return@observe
                }
                binding.calendarStatusGroup.visibility = View.VISIBLE
                // Busy shows an animated GIF; idle shows a static image loaded with Glide.
                if (busy) {
                    binding.busyTv.text = getString(R.string.contact__s_busying)
                    ImageUtils.loadResIntoGifImageView(binding.busyIv, this, R.drawable.contact_gif_busy)
                } else {
                    binding.busyTv.text = getString(R.string.contact__s_idleing)
                    Glide.with(this).load(R.drawable.contact_icon_idle).into(binding.busyIv)
                }
            }
    }

    /**
     * Starring needs an account id. The current state comes from the shared contact view model and
     * is stored through applyStarState.
     */
    private fun loadStarState(contact: ContactUiModel) {
        if (contact.qiyeAccountId.isEmpty()) {
            binding.starLayout.visibility = View.GONE
            return
        }
        binding.starLayout.visibility = View.VISIBLE
        binding.starLayout.setOnClickListener { onStarClick(this, contact, it) }
        ContactManager.viewModel.isStarContact(contact.qiyeAccountId).observe(this) { applyStarState(this, it) }
    }

    /**
     * Only personal contacts have groups; for any other contact the group row is hidden.
     * onContactGroupRefreshEvent calls this again when the group event fires.
     */
    private fun loadGroups(contact: ContactUiModel) {
        if (!contact.personal) {
            binding.gGroup.visibility = View.GONE
            return
        }
        ContactManager.viewModel.listContactGroupByAccountId(contact.qiyeAccountId)
            .observe(this, ContactDetailsDataObserver(this, 0))
    }

    private fun loadCustomer(contact: ContactUiModel) {
        // Colleagues are never customers; only outside addresses get the add entries.
        val mayBeCustomer = contact.personal || contact.qiyeAccountId.isEmpty()
        // Runs on every render and again on the customer refresh event. The lookup is keyed by
        // mainEmail, and the observer also receives that address and the flag.
        CustomerManager.getSimpleCustomer(contact.mainEmail)
            .observe(this, ContactDetailsCustomerObserver(this, contact.mainEmail, mayBeCustomer))
    }

    /**
     * Opens the compose page with the given addresses as the recipient array.
     */
    internal fun compose(list: List<MailAddress>) {
        ARouter.getInstance().build("/mail/compose")
            .withParcelableArray("mail_list", list.toTypedArray()).navigation()
    }

    /**
     * Lists every address of the contact as a centered menu item. action receives two strings, and
     * the correspondence search uses the second one as the address.
     */
    private fun showChooseEmailDialog(contact: ContactUiModel, action: (String, String) -> Unit) {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setTitleText(getString(R.string.contact__s_choose_email))
        dialog.setTextGravity(Gravity.CENTER)
        dialog.setItemList(contact.emailList.map { MenuItem(0, 7, it) })
        dialog.setOnItemClickListener(ChooseEmailItemClick(action, this))
        dialog.show()
    }

    /**
     * Deletes by account id alone. The loading dialog stays up until onDeleteContactResult
     * dismisses it.
     */
    internal fun deleteContact(contact: ContactUiModel) {
        showLoadingDialog("", true)
        ContactManager.viewModel.deleteContact(listOf(contact.qiyeAccountId))
            .observe(this, ContactDetailsDataObserver(this, 1))
    }

    companion object {
        /**
         * onMemberClick reuses EXTRA_EMAIL and EXTRA_NAME to open this same page for a member.
         */
        const val EXTRA_ID = "contact_extra_id"
        const val EXTRA_EMAIL = "contact_extra_email"
        const val EXTRA_NAME = "contact_extra_name"
        const val EXTRA_DISABLE_COMPOSE = "contact_extra_disable_compose"
        /**
         * Event key whose posts make the page reload the customer section.
         */
        private const val UPDATE_CUSTOMER = "UPDATE_CUSTOMER"

        @JvmStatic
        fun onContactLoaded(activity: ContactDetailsActivity, contact: ContactUiModel) {
            // A refresh for another contact leaves this page as it is.
            val current = activity.contact
            // On the first load current is null, so any model is accepted. After that the account
            // ids must match: a refresh for account 42 on a page showing account 7 is dropped.
            if (current != null && current.qiyeAccountId != contact.qiyeAccountId) return
            // Stored before render, so the refresh handlers and the unstar check see the new
            // model.
            activity.contact = contact
            activity.render(contact)
        }

        /** Compose: with several addresses the user picks one first. */
        @JvmStatic
        fun onEmailActionClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            if (contact.multiEmail()) {
                activity.showChooseEmailDialog(contact, ComposeMailAction(activity))
            } else {
                // The single-address case uses mainEmail, not displayEmail.
                activity.compose(listOf(MailAddress(contact.name, contact.mainEmail)))
            }
        }

        /** The shown address: compose to it, unless composing is disabled. */
        @JvmStatic
        fun onEmailAddressClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            if (activity.disableCompose) return
            // Composes to the same address the header shows: displayEmail, or mainEmail when that
            // is null.
            activity.compose(listOf(MailAddress(contact.name, contact.displayEmail ?: contact.mainEmail)))
        }

        @JvmStatic
        fun onEmailItemClick(activity: ContactDetailsActivity, contact: ContactUiModel, email: String, view: View) {
            // The address rows are still drawn when composing is disabled, but taps on them are
            // ignored.
            if (activity.disableCompose) return
            activity.compose(listOf(MailAddress(contact.name, email)))
        }

        /** Mail exchanged with the contact; with several addresses the user picks one. */
        @JvmStatic
        fun onCorrespondenceClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            // Both branches share this lambda, so the chosen address or the main address goes into
            // the same search, together with the contact's display name.
            val search = { address: String ->
                ARouter.getInstance().build("/mail/search_mail")
                    .withString("relation_name", contact.displayName())
                    .withInt("search_mode", 1)
                    .withString("relation_address", address).navigation()
            }
            if (contact.multiEmail()) {
                // The dialog's first string is ignored; the second is the address to search.
                activity.showChooseEmailDialog(contact) { _, address -> search(address) }
            } else {
                search(contact.mainEmail)
            }
        }

        @JvmStatic
        fun onChatClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            // Starts a chat with a list that holds only this contact.
            ChatActivity.start(activity, listOf(contact))
        }

        /** Adds the address to the personal address book. */
        @JvmStatic
        fun onContactClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            CreateContactActivity.start(activity, contact, false, true)
        }

        @JvmStatic
        fun onMoreClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            // The listener captures the contact shown when the menu was opened, so its actions
            // apply to that model.
            ContactMoreDialog(activity, ContactMoreActionListener(activity, contact)).show()
        }

        @JvmStatic
        fun onPhoneClick(activity: ContactDetailsActivity, phone: String, view: View) {
            // A tap hands the number to the system dialer.
            SystemPageStarter.startCallPhone(activity, phone)
        }

        @JvmStatic
        fun onCopyClick(text: CharSequence, activity: ContactDetailsActivity, view: View) {
            // Copies the phone text exactly as it was listed.
            text.copyToClipBoard()
        }

        /** Organization rows are shown only; a click does nothing. */
        @JvmStatic
        fun onOrganizationClick(view: View) {
        }

        @JvmStatic
        fun onDepartmentClick(unit: MailGroupUnit, activity: ContactDetailsActivity, view: View) {
            // Units without an id cannot be opened and are ignored, and a null name becomes an
            // empty string. The compose flag is passed inverted, so the department page also
            // disallows composing when this page does.
            unit.unitId?.let { SingleDepartmentActivity.start(activity, it, unit.unitName ?: "", !activity.disableCompose) }
        }

        /** Opens the member's own details page by address. */
        @JvmStatic
        fun onMemberClick(activity: ContactDetailsActivity, member: Member, view: View) {
            // Member rows stay visible but do nothing when composing is disabled.
            if (activity.disableCompose) return
            // Opens this same route with the member's address and nickname. The new page then
            // looks the member up by address and falls back to those values if no contact is
            // stored.
            ARouter.getInstance().build("/contact/details")
                .withString(EXTRA_EMAIL, member.email)
                .withString(EXTRA_NAME, member.nickname)
                .navigation(activity)
        }

        @JvmStatic
        fun showDepartmentMemberTips(activity: ContactDetailsActivity, view: View) {
            // Shows a one-button dialog explaining how department members are counted.
            showIKnownDialog(activity, activity.getString(R.string.contact__s_department_member_tips))
        }

        /** Scrolls back to the top so the avatar header shows again. */
        @JvmStatic
        fun revealAvatarContent(activity: ContactDetailsActivity, view: View) {
            activity.binding.scrollView.smoothScrollTo(0, 0)
        }

        @JvmStatic
        fun onStarIntroClick(activity: ContactDetailsActivity, view: View) {
            showStarInfoDialog(activity)
        }

        @JvmStatic
        fun applyStarState(activity: ContactDetailsActivity, starred: Boolean) {
            // Stored so the next star click knows which way to toggle. Both star views mirror it.
            activity.starred = starred
            activity.binding.star.isSelected = starred
            activity.binding.starTo.isSelected = starred
        }

        @JvmStatic
        fun onStarClick(activity: ContactDetailsActivity, contact: ContactUiModel, view: View) {
            // Removal takes a list holding this one contact, and the result handler is told which
            // contact was targeted.
            if (activity.starred) {
                activity.starViewModel.deleteStarContact(listOf(contact))
                    .observe(activity) { onUnstarResult(activity, contact, it) }
            } else {
                activity.starViewModel.addStarContact(contact)
                    .observe(activity) { onStarResult(activity, it) }
            }
        }

        @JvmStatic
        fun onStarResult(activity: ContactDetailsActivity, result: Resource<*>) {
            // On success the star is set on; on failure a toast shows the server message or a
            // generic one, and the state is left as it was.
            if (result.status == Status.SUCCESS) {
                applyStarState(activity, true)
            } else {
                toast(result.message ?: activity.getString(R.string.core__s_operate_fail))
            }
        }

        @JvmStatic
        fun onUnstarResult(activity: ContactDetailsActivity, contact: ContactUiModel, result: Resource<*>) {
            if (result.status == Status.SUCCESS) {
                // The star is cleared only if the page's current contact has the same account id
                // as the contact that was unstarred.
                if (activity.contact?.qiyeAccountId == contact.qiyeAccountId) applyStarState(activity, false)
            } else {
                toast(result.message ?: activity.getString(R.string.core__s_operate_fail))
            }
        }

        @JvmStatic
        fun onContactGroupRefreshEvent(activity: ContactDetailsActivity, value: Any?) {
            // Before the first load contact is null, and the event is ignored.
            activity.contact?.let { activity.loadGroups(it) }
        }

        @JvmStatic
        fun onContactGroupsLoaded(activity: ContactDetailsActivity, groups: List<ContactGroup>?) {
            // A null or empty list hides the group row.
            if (groups.isNullOrEmpty()) {
                activity.binding.gGroup.visibility = View.GONE
                return
            }
            activity.binding.gGroup.visibility = View.VISIBLE
            // Each load installs a new adapter built from the latest list.
            activity.binding.groupLayout.adapter = ContactGroupTagAdapter(groups, activity)
        }

        @JvmStatic
        fun onDeleteContactResult(activity: ContactDetailsActivity, result: Resource<String>) {
            // The dialog is dismissed first, whatever the outcome.
            activity.dismissLoadingDialog()
            // Success needs both SUCCESS status and the literal data "success". Anything else,
            // such as SUCCESS with other data, is reported as a failure with the server message or
            // a generic one.
            if (result.status == Status.SUCCESS && "success" == result.data) {
                toast(activity.getString(R.string.core__s_has_delete))
                activity.finish()
            } else {
                toast(result.message ?: activity.getString(R.string.core__s_delete_fail))
            }
        }

        @JvmStatic
        fun onCustomerRefreshEvent(activity: ContactDetailsActivity, value: Any?) {
            // Ignored until a contact has been loaded.
            activity.contact?.let { activity.loadCustomer(it) }
        }

        /**
         * A known customer shows its company, grade, area and manager; otherwise an outside address
         * (mayBeCustomer) offers to join an existing customer or to create one.
         */
        @JvmStatic
        fun onCustomerLoaded(activity: ContactDetailsActivity, mayBeCustomer: Boolean, email: String, customer: SimpleCustomer?) {
            val binding = activity.binding
            if (customer != null) {
                binding.addCustomer.visibility = View.GONE
                binding.createCustomer.visibility = View.GONE
                binding.customerLabel.visibility = View.VISIBLE
                binding.companyNameGroup.visibility = View.VISIBLE
                binding.companyName.text = customer.companyName
                binding.customerDetails.visibility = View.VISIBLE
                binding.customerDetails.setOnClickListener { onCustomerClick(customer, activity, it) }
                // The info stub is inflated on first use only; later calls reuse the kept view.
                val info = activity.customerInfo ?: binding.customerInfo.inflate().also { activity.customerInfo = it }
                info.visibility = View.VISIBLE
                CbLayoutCustomerInfoBinding.bind(info).apply {
                    grade.text = customer.companyLevelName
                    area.text = customer.area
                    manager.text = customer.managerName
                }
                return
            }
            // Without a customer, every customer view is hidden, including an info view inflated
            // for an earlier customer.
            binding.customerLabel.visibility = View.GONE
            binding.companyNameGroup.visibility = View.GONE
            binding.customerDetails.visibility = View.GONE
            activity.customerInfo?.visibility = View.GONE
            // The add and create entries appear only for contacts that may be customers.
            val entries = if (mayBeCustomer) View.VISIBLE else View.GONE
            binding.addCustomer.visibility = entries
            binding.createCustomer.visibility = entries
            // Both listeners are set even when the entries are hidden. Each handler checks the
            // flag again before acting.
            binding.addCustomer.setOnClickListener(ContactDetailsButtonListener(activity, email, mayBeCustomer))
            binding.createCustomer.setOnClickListener(ContactDetailsActionListener(activity, email, mayBeCustomer))
        }

        @JvmStatic
        fun onAddCustomerClick(mayBeCustomer: Boolean, activity: ContactDetailsActivity, email: String, view: View) {
            // Does nothing for colleagues. The name comes from the current contact, or is empty if
            // no contact is set.
            if (!mayBeCustomer) return
            ARouter.getInstance().navigation(ICustomerWebContainer::class.java)
                .addContactToCustomer(activity, activity.contact?.displayName() ?: "", email)
        }

        @JvmStatic
        fun onCreateCustomerClick(mayBeCustomer: Boolean, activity: ContactDetailsActivity, email: String, view: View) {
            if (!mayBeCustomer) return
            // Same check as adding: colleagues are skipped, and an empty name is sent when no
            // contact is set.
            ARouter.getInstance().navigation(ICustomerWebContainer::class.java)
                .createCustomer(activity, activity.contact?.displayName() ?: "", email)
        }

        @JvmStatic
        fun onCustomerClick(customer: SimpleCustomer, activity: ContactDetailsActivity, view: View) {
            // The customer page is opened by companyId only.
            ARouter.getInstance().navigation(ICustomerWebContainer::class.java)
                .viewCustomer(activity, customer.companyId)
        }
    }
}
