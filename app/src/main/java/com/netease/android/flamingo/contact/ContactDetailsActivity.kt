/*
 * Shows one contact's details: a collapsing header with avatar, name and action buttons, followed
 * by rows for addresses, phones, departments and remark, plus medals, calendar busy status, mail
 * group members and a sender-priority grade. The contact comes either as a serialized extra or,
 * when only an address is passed, from loadContact; if that load fails, a minimal Contact is built
 * from the address and nickname. init and initView run again on each new intent and each refresh
 * event, so the containers they fill are cleared first. A grade choice goes through
 * showMarkGradeDialog; the low option also goes through LowPriorityDialog, which calls back
 * onMarkLowPriority, and both end in handlePersonalPriority. Actions leave the page through
 * ARouter routes or LiveEventBus posts.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.extension.highlight
import com.netease.android.core.extension.load
import com.netease.android.flamingo.common.toast
import com.netease.android.core.http.Status
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.commweb.data.MailGroup
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.export.mail.LowPriorityDialog
import com.netease.android.flamingo.common.export.mail.LowPriorityListener
import com.netease.android.flamingo.common.export.mail.MarkPriority
import com.netease.android.flamingo.common.export.mail.MedalAwardedInfo
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.matchPriorityText
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.getColorCompat
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.kv.AppKV
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.model.MarkPriorityOpEnum
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.event.StartChatEvent
import com.netease.android.flamingo.contact.databinding.ContactActivityContactDetailsBinding
import com.netease.android.flamingo.contact.databinding.ContactMailGroupLayoutBinding
import com.netease.android.flamingo.contact.databinding.ContactTextviewWithDotBeforeBinding
import com.netease.android.flamingo.contact.view.ContactMoreDialog

import kotlin.math.abs

import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter

/**
 *  通讯录详情页
 * */
class ContactDetailsActivity: BaseActivity(), LowPriorityListener {

    /**
     * Extra keys written by the two start overloads and read in onCreate and init. EXTRA_CONTACT
     * takes precedence, because init reads EXTRA_EMAIL and EXTRA_NICK_NAME only while contact is
     * still null.
     */
    companion object {
        const val EXTRA_CONTACT = "contact"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_NICK_NAME = "nick_name"
        const val DISABLE_COMPOSE = "disable_compose"

        /**
         * Opens the page with a ready Contact. A null context returns without doing anything.
         * Through JvmOverloads, Java callers also get a form without disableCompose, which then
         * stays false.
         */
        @JvmOverloads
        fun start(context: Context?, contact: Contact, disableCompose: Boolean = false) {
            context ?: return
            val intent = Intent(context, ContactDetailsActivity::class.java).apply {
                putExtra(EXTRA_CONTACT, contact)
                putExtra(DISABLE_COMPOSE, disableCompose)
            }
            context.startActivity(intent)
        }

        /**
         * @param nickName 昵称
         * @param email 邮箱地址
         * [email]不可为空
         *
         */
        @JvmOverloads
        fun start(context: Context?, nickName: String? = null, email: String) {
            // Opens the page from an address alone, and init then loads the contact through
            // loadContact. The nickname extra is written only when it is non-null, so otherwise it
            // reads back as null and the fallback contact in loadContact gets no name.
            context ?: return
            val intent = Intent(context, ContactDetailsActivity::class.java).apply {
                nickName?.let {
                    putExtra(EXTRA_NICK_NAME, it)
                }
                putExtra(EXTRA_EMAIL, email)
            }
            context.startActivity(intent)
        }

        /**
         * Channel observed in onCreate. Every value posted on it is cast to Contact, so posters
         * must send a Contact. Each post replaces the shown contact and reruns init.
         */
        const val CONTACT_ACTIVITY_EVENT_KEY_REFRESH = "EVENT_KEY_REFRESH"
    }

    /**
     * Stays null until a contact is resolved from the extra, a refresh event, a successful load or
     * the fallback in loadContact. The click listeners set up in initView capture the value at
     * that moment, not this field.
     */
    var contact: Contact? = null
    /**
     * When true, this hides the compose, message and correspondence entries. It also shows
     * addresses in plain text color and makes clicks on addresses and mail group members do
     * nothing.
     */
    private var disableCompose: Boolean = false

    /**
     * Set only in init when no contact extra exists. loadContact builds its request and its
     * fallback contact from these two values.
     */
    private var email: String? = null
    private var nickname: String? = null

    lateinit var binding: ContactActivityContactDetailsBinding
    /**
     * Bound on the first mail group display, from the ViewStub's inflated view, and reused after
     * that, since a ViewStub can be inflated only once.
     */
    private var mailGroupBinding: ContactMailGroupLayoutBinding? = null
    /**
     * The content view is set from the view binding in onCreate rather than through a layout id.
     */
    override fun getLayoutResId(): Int = 0

    /**
     * Priority used only while contact is null. showMarkGradeDialog and handleTracker read it as a
     * fallback, and handlePersonalPriority writes it in that case.
     */
    private var mPriority: String = "-1"

    override fun onCreate(savedInstanceState: Bundle?) {
        setFitStatusBar()
        super.onCreate(savedInstanceState)
        binding = ContactActivityContactDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast is nullable, so a launch through the address overload leaves contact null
        // instead of failing.
        contact = intent.getSerializableExtra(EXTRA_CONTACT) as Contact?
        disableCompose = intent.getBooleanExtra(DISABLE_COMPOSE, false)
        init()
        // Observed with this activity as lifecycle owner. Each posted contact replaces the current
        // one and reruns init, which clears the item containers before redrawing.
        LiveEventBus.get<Any>(CONTACT_ACTIVITY_EVENT_KEY_REFRESH).observe(this) {
            contact = it as Contact
            init()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes init read the new extras. They take effect only while contact
        // is still null, because init ignores the email extras otherwise.
        setIntent(intent)
        init()
    }

    private fun init() {
        // With no Contact object, the page can only be built from the address extra. A missing or
        // empty address closes the activity, because loadContact would have nothing to query.
        if (contact == null) {
            email = intent.getStringExtra(EXTRA_EMAIL)
            nickname = intent.getStringExtra(EXTRA_NICK_NAME)
            if (email.isNullOrEmpty()) {
                finish()
                return
            }
        }
        // Pushes the title bar below the status bar so it is not drawn under it.
        binding.titleBar.layoutParams.apply {
            (this as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()
        }
        // Fixes the expanded app bar height at 320dp, whatever the layout says.
        val collapseHeight = 320.dp2px()
        binding.appBar.layoutParams.height = collapseHeight

        // Turns the collapse offset into a fraction from 0 (expanded) to 1 (collapsed). Example:
        // app bar 960px tall, header minimumHeight 180px, so range is 780; a verticalOffset of
        // -390 gives 0.5. The menu then sits at alpha 0.5, and the title container scrolls half of
        // scrollYRange.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val range = binding.appBar.height - binding.header.minimumHeight
            val offset = abs(verticalOffset)
            val headerVisibility = offset * 1f / range
            binding.menuContainer.alpha = 1 - headerVisibility
            // 标题滚动
            val scrollYRange = (binding.titleMenuContainer.height - binding.menuContainer.top)
            // A negative scrollY draws the content lower. Example: titleMenuContainer 200px tall
            // and menuContainer top 120px give scrollYRange 80, so halfway collapsed calls
            // scrollTo(0, -40) and the title content moves 40px down.
            binding.titleMenuContainer.scrollTo(0, (-scrollYRange * headerVisibility).toInt())
        })

        // Without this, every re-run of init would append the addresses, phones and departments a
        // second time.
        binding.emailContainer.removeAllViews()
        binding.phoneContainer.removeAllViews()
        binding.orgContainer.removeAllViews()

        binding.backArrow.setOnClickListener {
            finish()
        }
        // A contact that is already known is drawn at once, with the mail group query. Otherwise
        // it is fetched asynchronously, and initView runs from loadContact's callbacks.
        if (contact != null) {
            initView(true)
        } else {
            loadContact()
        }
        EventTracker.trackEvent("ContactsDetailView")
    }

    /**
     * needQueryMailGroup is true for contacts from extras, events or a successful load, and false
     * only for loadContact's fallback contact. It decides whether mail group members and busy
     * status are requested, and whether the more button is hidden for company contacts.
     */
    private fun initView(needQueryMailGroup: Boolean) {
        contact?.let { contact ->
            if (!contact.personal && contact.enableIm) {
                // 勋章
                if (binding.medalLayout.parent != null) {
                    // A ViewStub has a parent only until it is inflated, so on repeated initView
                    // calls the medal layout already inflated is reused.
                    binding.medalLayout.inflate()
                }
                // Shows a total of 0 until the medal request answers.
                binding.root.findViewById<TextView>(R.id.total_medals).text = String.format(getString(R.string.contact__s_total_medals), 0)
                // Medals are requested only for non-personal contacts with IM enabled, with no
                // loading dialog. Failures go to medalErrorHandler.
                performLoad(
                    {
                        medalRequest(contact)
                    },
                    {
                        // Only the first four medals are shown, one per image slot, and the total
                        // comes from the response, not from the list size.
                        val medals = it?.medals?.subList(0, 4)
                        binding.root.findViewById<TextView>(R.id.total_medals).text = String.format(getString(R.string.contact__s_total_medals), it?.total)
                        // Each slot takes the colored or the grey image, depending on the medal's
                        // status (see findCorrectUrl).
                        binding.root.findViewById<ImageView>(R.id.medal1).load(findCorrectUrl(0, medals))
                        binding.root.findViewById<ImageView>(R.id.medal2).load(findCorrectUrl(1, medals))
                        binding.root.findViewById<ImageView>(R.id.medal3).load(findCorrectUrl(2, medals))
                        binding.root.findViewById<ImageView>(R.id.medal4).load(findCorrectUrl(3, medals))
                        // The medal page is opened for this contact's qiyeAccountId.
                        binding.root.findViewById<ConstraintLayout>(R.id.medal_group).setOnClickListener {
                            ARouter.getInstance().build("/commend/medals").withString(
                                "ACCOUNT_ID_EXTRA",
                                contact.qiyeAccountId
                            ).navigation()
                            EventTracker.trackEvent("click_contactsDetailPage_seeTheMedal")
                        }
                    },
                    medalErrorHandler,
                    showLoading = false
                )
            }
            // Only mail groups get a member list. listMailGroup returns early for any other
            // contact.
            if (needQueryMailGroup) {
                listMailGroup(contact)
            }
            if (disableCompose) {
                binding.compose.visibility = View.GONE
                binding.message.visibility = View.GONE
                binding.wanglaiGroup.visibility = View.GONE
            }
            // Searches mail exchanged with this contact. With several addresses, the user first
            // picks one, and the second string passed to the callback becomes relation_address.
            // With a single address, contact.email() is used.
            binding.message.setOnClickListener {
                if (contact.multiEmail()) {
                    val emailList = contact.emailList
                    // Each address becomes an identical menu item apart from its text, colored
                    // app_color.
                    val items = ArrayList<MenuItem>(emailList.size)
                    emailList.forEach { address ->
                        items.add(MenuItem(0, 7, address, getColorCompat(R.color.app_color)))
                    }
                    showChooseEmailDialog(items, object : (String, String) -> Unit {
                        override fun invoke(p1: String, p2: String) {
                            ARouter.getInstance().build("/mail/search_mail")
                                .withString("relation_name",  contact.displayName())
                                .withInt("search_mode", 1)
                                .withString("relation_address", p2).navigation()
                        }
                    })
                } else {
                    ARouter.getInstance().build("/mail/search_mail")
                        .withString("relation_name",  contact.displayName())
                        .withInt("search_mode", 1)
                        .withString("relation_address", contact.email()).navigation()
                }
                EventTracker.trackEvent("click_correspondences_contactsDetail")
            }

            // The more button is hidden only for company contacts when the mail group query
            // applies. Personal contacts and the fallback contact from loadContact keep it
            // visible.
            if (needQueryMailGroup && !contact.personal) {
                binding.more.visibility = View.GONE
            } else {
                binding.more.visibility = View.VISIBLE
            }
            // An empty qiyeAccountId marks a contact with no company account, so it can be added
            // to the address book. For other contacts, the button's visibility is left untouched.
            if (contact.qiyeAccountId.isEmpty()) {
                binding.addContact.setOnClickListener {
                    CreateContactActivity.start(this, contact, false)
                }
                binding.addContact.visibility = View.VISIBLE
            }
            dealBusy(contact, needQueryMailGroup)
            // Without an avatar URL, a background color generated from the contact's address fills
            // the avatar view.
            if (contact.avatar.isNullOrEmpty()) {
                binding.avatar.setBackgroundColor(generateAvatarBackColor(contact.email()))
            } else {
                ImageUtils.loadImage(binding.avatar, contact.avatar)
            }
            binding.nickName.text = contact.name
            // The disabled-account notice is inflated once. The parent check skips a stub that was
            // already inflated on an earlier run.
            if (contact.accountDisabled() && binding.stubAccountDisabled.parent != null) {
                binding.stubAccountDisabled.inflate()
            }
            // 写邮件
            binding.compose.setOnClickListener {
                // With several addresses, the user picks one and chooseEmailAction handles the
                // result. Otherwise each entry of emailList becomes a recipient paired with the
                // contact's name, and compose opens.
                if (contact.multiEmail()) {
                    val emailList = contact.emailList
                    val items = ArrayList<MenuItem>(emailList.size)
                    emailList.forEach { address ->
                        items.add(MenuItem(0, 7, address, getColorCompat(R.color.app_color)))
                    }
                    showChooseEmailDialog(items, chooseEmailAction(this))
                } else {
                    val list = contact.emailList.map { MailAddress(contact.name, it) }
                    compose(list)
                }
                EventTracker.trackEvent("click_write_detail")
            }
            // 发消息
            if (!contact.enableIm) {
                binding.chat.visibility = View.GONE
            }
            binding.chat.setOnClickListener {
                // Chat starts only for single-address contacts. For contacts with several
                // addresses, a click only records the event.
                if (!contact.multiEmail()) {
                    chat()
                }
                EventTracker.trackEvent("click_chat_detail")
            }
            // 邮箱地址
            contact.emailList.forEachIndexed { index, email ->
                appendItemView(binding.emailContainer, email,
                    onClickListener = {
                        if (disableCompose) return@appendItemView
                        compose(listOf(MailAddress(contact.name, email)))
                        EventTracker.trackEvent("click_address_detail")
                    },
                    textColor = AppContext.getColor(
                        if (disableCompose) R.color.c_262A33 else R.color.app_color
                    ),
                    bottomMargin = if (index == contact.emailList.size - 1) 0 else 10.dp2px())
            }
            // 手机号
            if (!contact.phoneList.isNullOrEmpty()) {
                // Phones are de-duplicated before display, and each one dials on click. As with
                // the address and department rows, every row but the last gets a 10dp bottom
                // margin.
                binding.phoneGroup.visibility = View.VISIBLE
                // The nullable list is checked again because the earlier isNullOrEmpty check does
                // not narrow the type of this property.
                val phones = contact.phoneList?.distinct() ?: emptyList()
                phones.forEachIndexed { index, phone ->
                    appendItemView(binding.phoneContainer, phone,
                        onClickListener = {
                            SystemPageStarter.startCallPhone(this, phone)
                        },
                        bottomMargin = if (index == phones.size - 1) 0 else 10.dp2px())
                }
            }
            // 部门
            contact.organizationPath?.let {
                if (it.isNotEmpty()){
                    binding.orgGroup.visibility = View.VISIBLE
                    // The dotted row style is used only when more than one department path exists.
                    // A single path shows as plain text.
                    val hasSub = it.size > 1
                    // Department rows get an empty click listener, so tapping them does nothing.
                    it.forEachIndexed { index, org ->
                        appendItemView(binding.orgContainer, org.path.toString(),
                            onClickListener = {

                            },
                            textColor = AppContext.getColor(R.color.c_262A33),
                            bottomMargin = if (index == it.size - 1) 0 else 10.dp2px(),
                            withDot = hasSub
                        )
                    }
                }
            }
            // 备注
            if (!contact.remark.isNullOrEmpty()) {
                binding.remarkGroup.visibility = View.VISIBLE
                binding.remarkContent.text = contact.remark
            }
            binding.more.setOnClickListener {
                // The more dialog receives the actions from moreAction for this activity and
                // contact.
                ContactMoreDialog(this, moreAction(this, contact)).show()
                EventTracker.trackEvent("click_more_titleBar")
            }
            // For contacts without a company account, the grade is fetched through gradeRequest
            // and applied by gradeUpdate. If that fails, the label falls back to the contact's
            // stored priority. Company contacts always show the stored priority.
            if (contact.qiyeAccountId.isEmpty()) {
                performLoad(
                    {
                        gradeRequest(contact)
                    },
                    {
                        gradeUpdate(contact, this)
                    },
                    { _, _ ->
                        binding.grade.text = matchPriorityText(contact.priority)
                    }
                )
            } else {
                binding.grade.text = matchPriorityText(contact.priority)
            }
            binding.userGrade.setOnClickListener {
                showMarkGradeDialog()
            }
            // The contact type is chosen in order: a mail group counts as a mail list even when it
            // is personal, then personal, then company.
            EventTracker.trackEvent("view_contactsDetailPage", mapOf("contactsType" to when {
                contact.isMailGroup -> "邮件列表"
                contact.personal -> "个人通讯录联系人"
                else -> "企业通讯录联系人"
            }))
        }
    }

    /**
     * Appends one full-width row to the end of layout, with the given bottom margin. withDot
     * inflates the dotted single-line style, which ellipsizes in the middle so both the start and
     * the end of a long path stay visible. Otherwise a plain 16sp vertically centered TextView is
     * used.
     */
    private fun appendItemView(layout: LinearLayout, text: CharSequence,
                               onClickListener: View.OnClickListener,
                               textColor: Int = AppContext.getColor(R.color.app_color),
                               bottomMargin: Int = 0, withDot: Boolean = false) {
        val view = if (withDot) {
            ContactTextviewWithDotBeforeBinding.inflate(LayoutInflater.from(layout.context)).apply {
                departmentName.setSingleLine()
                departmentName.ellipsize = TextUtils.TruncateAt.MIDDLE
                departmentName.setTextColor(textColor)
                departmentName.text = text
                departmentName.setOnClickListener(onClickListener)
            }.root
        } else {
            TextView(this).apply {
                textSize = 16f
                setTextColor(textColor)
                this.text = text
                gravity = Gravity.CENTER_VERTICAL
                setOnClickListener(onClickListener)
            }
        }
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = bottomMargin
        layout.addView(view, layoutParams)
    }

    /**
     * A status above 0 picks imageUrl, and 0 or below picks grayImageUrl. A null list or a null
     * entry yields an empty string for the loader.
     */
    private fun findCorrectUrl(index: Int, medals: List<MedalAwardedInfo>?): String {
        return medals?.get(index)?.run {
            if (status > 0) imageUrl else grayImageUrl
        } ?: ""
    }

    /**
     * Posts a StartChatEvent wrapping the current contact on the start-chat key, and its observer
     * handles the chat. If contact is null, null is posted.
     */
    private fun chat() {
        LiveEventBus.get<Any?>("KEY_START_CHAT_CONTACT")
            .post(contact?.run { StartChatEvent(this) })
    }

    /**
     * Recipients travel to the compose route as a Parcelable array under mail_list.
     */
    internal fun compose(list: List<MailAddress>) {
        ARouter.getInstance().build("/mail/compose").withParcelableArray(
            "mail_list", list.toTypedArray()
        ).navigation()
    }

    /**
     * The cases are checked in order. A mail group hides both calendar rows. The user's own
     * address, the fallback contact (needQuery false) and personal contacts leave the calendar
     * rows as they are. Any other contact shows the calendar entry and observes its busy state.
     */
    private fun dealBusy(contact: Contact, needQuery: Boolean) {
        when {
            contact.isMailGroup -> {
                binding.calendarItemGroup.visibility = View.GONE
                binding.calendarStatusGroup.visibility = View.GONE
            }
            // This case deliberately changes nothing.
            AccountManager.email == contact.email() || !needQuery || contact.personal -> {
            }
            else -> {
                // The calendar entry opens a comparison of this contact's availability with the
                // current account's.
                binding.calendarItemGroup.visibility = View.VISIBLE
                navigationBusy(contact, binding.calendar)
                // The schedule service is looked up through ARouter. A null result hides the
                // status row, true shows the animated busy indicator, and false shows the idle
                // icon.
                ARouter.getInstance().navigation(IScheduleService::class.java).hasContactScheduleBusy(contact.email()).observe(this) {
                    if (it == null) {
                        binding.calendarStatusGroup.visibility = View.GONE
                    } else {
                        binding.calendarStatusGroup.visibility = View.VISIBLE
                        if (it) {
                            binding.busyTv.text = getString(R.string.contact__s_busying)
                            ImageUtils.loadResIntoGifImageView(binding.busyIv, this, R.drawable.contact_gif_busy)
                        } else {
                            binding.busyTv.text = getString(R.string.contact__s_idleing)
                            Glide.with(this).load(R.drawable.contact_icon_idle).into(binding.busyIv)
                        }
                    }
                }
            }
        }
    }

    /**
     * The list holds the contact's address first and the current account's address second. It is
     * built once, when the listener is set.
     */
    private fun navigationBusy(contact: Contact, view: View) {
        val list = ArrayList<String>()
        list.add(contact.email())
        list.add(AccountManager.email)
        view.setOnClickListener {
            ARouter.getInstance().build("/calendar/address_book_busy_patten")
                .withStringArrayList("param_contacts", list).navigation()
        }
    }

    /**
     * Shows a mail group's departments and members below the details, with a loading state first
     * and then content, a no-permission state, or a retryable error.
     */
    internal fun listMailGroup(contact: Contact) {
        // 邮件列表展示成员
        if (!contact.isMailGroup) {
            return
        }

        // The local binding shadows the activity's field, so this.binding is needed to reach the
        // stub.
        val binding = mailGroupBinding ?: ContactMailGroupLayoutBinding.bind(
            this.binding.mailGroup.inflate()
        ).also {
            mailGroupBinding = it
        }
        // 显示加载中
        binding.root.showLoading(
            PageStatusConfig(
                title = getString(R.string.contact__s_member_loading)
            )
        )
        // The group's address is split into local part and domain for the member query. The
        // non-null assertions require contact.email() to be a parsable address.
        ContactManager.viewModel.listMailListMember(
            accountId = EmailHelper.getLocalPartFromEmailAddress(contact.email())!!,
            domainId = EmailHelper.getDomainFromEmailAddress(contact.email())!!
        ).observe(this) {
            // Statuses other than the three handled ones, such as loading, leave the current state
            // on screen.
            when(it.status) {
                Status.SUCCESS -> {
                    // A success with null data leaves the loading state showing.
                    it.data?.let { mailGroup ->
                        renderMailGroup(mailGroup, binding)
                        binding.root.showContent()
                    }
                }
                // A plain error is shown as missing permission: every list section is hidden and
                // the no-permission view appears instead.
                Status.ERROR -> {
                    binding.departmentTitle.visibility = View.GONE
                    binding.departmentContainer.visibility = View.GONE
                    binding.memberTitle.visibility = View.GONE
                    binding.memberContainer.visibility = View.GONE
                    binding.noPermission.visibility = View.VISIBLE
                    binding.root.showContent()
                }
                // A network failure shows a retry action built by mailGroupRetryAction for this
                // contact.
                Status.NET_ERROR -> {
                    binding.root.showError(
                        PageStatusConfig(
                            title = getString(R.string.contact__s_member_loading_failure),
                            actionText = getString(R.string.retry),
                            action = this.mailGroupRetryAction(contact)
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * 渲染 邮件列表 成员
     */
    private fun renderMailGroup(mailGroup: MailGroup, binding: ContactMailGroupLayoutBinding) {
        // Both containers are cleared first, so a retry or a re-render does not duplicate rows.
        val margin = 10.dp2px()
        binding.departmentContainer.removeAllViews()
        binding.memberContainer.removeAllViews()
        // Department rows read "path(count)", for example a unit path "Sales/East" with count 12
        // shows as "Sales/East(12)". The section title uses mailGroup.totalCount().
        mailGroup.unitList?.let { units ->
            binding.titleLayout.visibility = View.VISIBLE
            binding.departmentContainer.visibility = View.VISIBLE
            binding.departmentTitle.text = getString(R.string.contact__s_department_title,
                mailGroup.totalCount())
            binding.tips.setOnClickListener {
                showIKnownDialog(getString(R.string.contact__s_department_member_tips), null)
            }
            // A tap opens DepartmentActivity with the unit id and name, using an empty name when
            // it is missing. Compose is allowed there unless it is disabled here. Units without an
            // id do nothing on tap.
            units.forEachIndexed { index, unit ->
                appendItemView(binding.departmentContainer,
                    "${unit.unitPath}(${unit.count})",
                    {
                        unit.unitId?.let { unitId ->
                            DepartmentActivity.start(this,
                                unitId, unit.unitName ?: "", !disableCompose)
                        }
                    },
                    AppContext.getColor(R.color.c_262A33),
                    if (index == units.size - 1) 0 else margin,
                    true
                )
            }
        }
        // The member title counts the members in the list. Each row highlights the member's
        // address inside its display text in grey.
        mailGroup.memberList?.let { members ->
            binding.memberTitle.text = getString(R.string.contact__s_member_title,
                members.size)
            members.forEachIndexed { index, member ->
                appendItemView(binding.memberContainer,
                    member.displayContent.highlight(member.email, AppContext.getColor(R.color.c_A8AAAD)),
                    {
                        if (disableCompose) {
                            return@appendItemView
                        }
                        // Opens another details page for the member through the address overload,
                        // so that page loads the member as a contact.
                        start(this, member.nickname, member.email)
                    },
                    AppContext.getColor(R.color.c_262A33),
                    if (index == members.size - 1) 0 else margin,
                    true
                )
            }
        }
    }

    /**
     * Runs only when init found a non-empty address. A successful load draws the result with the
     * mail group query. A failure draws a minimal contact instead, so the page still shows
     * something.
     */
    private fun loadContact() {
        email?.let {
            performLoad(
                {

                    loadContactRequest(it)

                }, {
                    contact = it
                    initView(needQueryMailGroup = true)
                },  { _, _ ->
                    val address = MailAddress(nickname, it)
                    val account = EmailHelper.getLocalPartFromEmailAddress(address.address)
                    // The fallback contact has the nickname as display name, the address's local
                    // part as account (empty if it cannot be parsed), that single address as its
                    // email list, and priority "-1".
                    contact = Contact(
                        "", "", address.displayName,
                        account ?: "", address.address, listOf(address.address),
                        priority = "-1"
                    )
                    // needQueryMailGroup false skips the member list and the busy lookup for this
                    // built contact, and keeps the more button visible.
                    initView(needQueryMailGroup = false)
                },
                showLoading = false
            )
        }
    }

    /**
     * Called by LowPriorityDialog once the user confirms. The arguments are ignored, and priority
     * "2" (low) is applied to the current contact.
     */
    override fun onMarkLowPriority(originPriority: String, emailList: ArrayList<MailAddress>) {
        handlePersonalPriority("2")
    }

    /**
     * Offers high ("0"), normal ("1") and low ("2"). The item matching the current priority gets a
     * tick and the app color; "-1" or any other value ticks none. Choosing low opens
     * LowPriorityDialog first, and the priority is applied only when onMarkLowPriority is called.
     */
    private fun showMarkGradeDialog() {
        val dialog: SiriusBottomSheetDialog = SiriusBottomSheetDialog(this)
        dialog.setTextGravity(Gravity.CENTER)
        val divider = LineDividerItemDecoration(this, LinearLayout.VERTICAL)
        AppContext.getDrawable(R.drawable.one_px_divider)?.let {
            divider.setDrawable(it)
        }
        dialog.addDecoration(divider)

        // Falls back to mPriority when no contact is loaded.
        val currentPriority = contact?.priority ?: mPriority
        dialog.setItemList(
            listOf(
                if (currentPriority == "0")
                    MenuItem(0, 1, getString(R.string.mail__s_make_stranger_priority_high),
                        iconRes = R.drawable.common__ic_tick,
                        textColor = R.color.app_color)
                else
                    MenuItem(0, 1, getString(R.string.mail__s_make_stranger_priority_high)),
                if (currentPriority == "1")
                    MenuItem(0, 2, getString(R.string.mail__s_make_stranger_priority_normal),
                        iconRes = R.drawable.common__ic_tick,
                        textColor = R.color.app_color)
                else
                    MenuItem(0, 2, getString(R.string.mail__s_make_stranger_priority_normal)),
                if (currentPriority == "2")
                    MenuItem(0, 3, getString(R.string.mail__s_make_stranger_priority_low),
                        iconRes = R.drawable.common__ic_tick,
                        textColor = R.color.app_color)
                else
                    MenuItem(0, 3, getString(R.string.mail__s_make_stranger_priority_low))
            )
        )
        // Clicks are ignored while contact is null, which also keeps the non-null assertions in
        // handlePersonalPriority valid on this path.
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, item: MenuItem) {
                if (contact != null) {
                    // Position 1 maps to "0" (high), position 2 to "1" (normal), and any other
                    // position to the low dialog.
                    val priorityText = when(position) {
                        1 -> {
                            handlePersonalPriority("0")
                            handleTracker("0")
                            getString(R.string.mail__s_make_stranger_priority_high)
                        }
                        2 -> {
                            handlePersonalPriority("1")
                            handleTracker("1")
                            getString(R.string.mail__s_make_stranger_priority_normal)
                        }
                        else -> {
                            showLowDialogAndMark()
                            handleTracker("2")
                            getString(R.string.mail__s_make_stranger_priority_low)
                        }
                    }
                    // The label changes at once, before the request finishes or the low dialog is
                    // answered.
                    binding.grade.text = priorityText
                    AppKV.KV_MARK_USER_PRIORITY.putSafely(true)
                }
            }
        })

        dialog.show()
    }

    /**
     * Records the display mode, the label of the current priority and the label of the chosen one.
     * It is called right after handlePersonalPriority starts, and contact.priority changes only in
     * that request's success callback, so it still holds the old value here.
     */
    private fun handleTracker(priority: String) {
        EventTracker.trackEvent("intelligent_display_sender_importance", mapOf(
            "display_mode" to if (SettingHelper.isAggregated) "聚合模式" else "智能展示",
            "original_state" to matchPriorityText(contact?.priority ?: mPriority),
            "operating_actions" to matchPriorityText(priority)
        ))
    }

    /**
     * The request is wrapped in a liveData builder so performLoad can observe it. The success path
     * requires contact to be non-null; both callers, the item click and onMarkLowPriority through
     * showLowDialogAndMark, run only with a contact.
     */
    private fun handlePersonalPriority(priority: String) {
        performLoad(
            {
                liveData {
                    emit(requestPersonalPriority(this@ContactDetailsActivity, priority))
                }
            },
            {
                // Stores the new priority on the contact, or in mPriority when there is none, and
                // updates the label with the confirmed value.
                AppKV.KV_SECONDARY_PRIORITY_LIST_TIP.putSafely(false)
                if (this.contact != null) {
                    contact?.priority = priority
                } else {
                    mPriority = priority
                }
                binding.grade.text = matchPriorityText(priority)
                // Personal contacts resync the current account's personal address book. Other
                // contacts resync the company priorities.
                if (contact!!.personal) {
                    ContactManager.syncContactViewModel.syncPersonalContact(AccountManager.email)
                } else {
                    ContactManager.syncContactViewModel.syncCompanyPriorities()
                }
                // Asks for emails from this address to be re-evaluated under the new priority, as
                // an EDIT operation.
                ContactManager.syncContactViewModel.scanPriorityEmails(
                    MarkPriority(
                        listOf(contact!!.email()),
                        priority,
                        MarkPriorityOpEnum.EDIT.value
                    )
                )
                // Only contacts without a company account are announced on the stranger-mark
                // channel, together with the new priority and a mail address.
                if (contact!!.qiyeAccountId.isEmpty()) {
                    val info = PriorityInfo(contact!!.email(), priority)
                    info.mailAddress = MailAddress(contact?.name, contact!!.email(), true)
                    LiveEventBus.get<Any>("KEY_SMART_MAIL_STRANGER_MARK").post(info)
                }
            },
            { _, msg ->
                toastFailure(msg ?: getString(R.string.core__s_operate_fail))
            },
            showLoading = false
        )
    }

    /**
     * A bottom sheet listing the given items under a choose-email title. The chosen item reaches
     * onItemClick through chooseEmailItemClickListener.
     */
    private fun showChooseEmailDialog(emailList: List<MenuItem>, onItemClick: (String, String) -> Unit) {
        val dialog: SiriusBottomSheetDialog = SiriusBottomSheetDialog(this)
        dialog.setTitleText(getString(R.string.contact__s_choose_email))
        dialog.setTextGravity(Gravity.CENTER)
        // The divider is added only when its drawable resolves.
        val divider = AppContext.getDrawable(R.drawable.one_px_divider)
        if (divider != null) {
            val decoration = LineDividerItemDecoration(this, LinearLayout.VERTICAL)
            decoration.setDrawable(divider)
            dialog.addDecoration(decoration)
        }
        dialog.setItemList(emailList)
        // The listener is built with this activity as context.
        dialog.setOnItemClickListener(chooseEmailItemClickListener(onItemClick, this))
        dialog.show()
    }

    /**
     * Opens the low-priority confirmation for the contact's primary address with an original
     * priority of "-1" and a fixed source label. This activity is the listener, so confirmation
     * comes back through onMarkLowPriority.
     */
    private fun showLowDialogAndMark() {
        contact?.let {
            LowPriorityDialog.show(
                supportFragmentManager, "-1",
                arrayListOf(MailAddress(it.name, it.email(), true)), "联系人信息卡片",
                this)
        }
    }

    /**
     * Deletes the contact by its qiyeAccountId behind a blocking loading dialog, which is
     * dismissed on every result.
     */
    internal fun deleteContact(contact: Contact) {
        showLoadingDialog("", true)
        ContactManager.viewModel.deleteContact(listOf(contact.qiyeAccountId)).observe(this) {
            dismissLoadingDialog()
            // Counts as success only when the status is SUCCESS and the data equals "success". The
            // page then closes; any other result shows the server message or a default failure
            // text.
            if (it.status == Status.SUCCESS && "success" == it.data) {
                toast(getString(R.string.core__s_has_delete))
                finish()
                EventTracker.trackEvent("click_options_more_titleBar", mapOf("options" to "删除"))
            } else {
                toast(it.message ?: getString(R.string.core__s_delete_fail))
            }
        }
    }
}
