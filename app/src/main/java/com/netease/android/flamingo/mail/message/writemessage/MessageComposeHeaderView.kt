/*
 * Builds the mail-compose header: a sender row, To, Cc and Bcc recipient rows, a subject row, a
 * recent-contact recommendation bar and a switch that merges every recipient into the To row for a
 * send-separately mode. The three recipient rows own the address lists; toList, ccList and bccList
 * read them live on every access, and every change in any row is passed on to
 * OnMailAddressChangeListener together with a freshly computed list of invalid addresses.
 * currentFocusView records which recipient row has focus, and the recommendation bar, the "more"
 * button and showContactPopupWindow all act on that row. The tag on the To row's arrow holds the
 * collapsed or expanded state of the Cc/Bcc rows, and the three swap lists keep the pre-merge
 * recipients while the switch is on. Listeners and the follow-warning views are wired in
 * onFinishInflate, so the hosting screen should call the other methods only after inflation.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.RelatedAccount
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.kv.UserKeyProvider
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.view.HorizontalPersonLayout
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView
import com.netease.android.flamingo.contact.view.capsule.CapsuleLayout
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailCcBccGuideLayoutBinding
import com.netease.android.flamingo.mail.databinding.MailMessageComposeHeaderBinding
import com.netease.android.flamingo.mail.message.GuidTag
import com.netease.android.flamingo.resource.dialog.InfoDialogBuilder
import com.netease.android.flamingo.resource.dialog.showInfoDialog

/**
 * Always lays out its children vertically, because init sets the orientation right after the
 * binding has added the header layout as children.
 */
class MessageComposeHeaderView : LinearLayout {
    /**
     * The recipient row that currently has input focus, or null. The focus listeners set it, and
     * they clear it only when none of the three rows still has focus. Recommendation clicks, the
     * "more" button and showContactPopupWindow all use it to pick their target row.
     */
    private var currentFocusView: InputContactWithLabelAndActionView? = null

    // 真正的当前邮件地址 sender的地址
    private var currentMailAddress: String = ""
    /**
     * Assigned in onFinishInflate. Calling hideFollowWarning or showFollowWarning (and so
     * switchToCompose) before then throws UninitializedPropertyAccessException.
     */
    private lateinit var task_focus_warning: LinearLayout
    private lateinit var bt_task_focus_waring: View

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs,
        defStyleAttr
    )

    /**
     * One instance is shared by all three recipient rows. Because of this, a change in any row
     * reports the state of the whole header, not just the row that changed.
     */
    private val onChangeListener =
        object : InputContactWithLabelAndActionView.OnMailAddressChangeListener {
            override fun onMailChanged(mailAddressList: List<MailAddress>) {
                // The row's own list is ignored. The error list and all three lists are read again
                // here, so the callback always sees To, Cc and Bcc together. For example, an
                // invalid address added to Cc shows up in errorList even though the To row is
                // unchanged.
                onMailAddressChangeListener?.onMailChanged(getAllErrorEmailAddress(),
                    toList,
                    ccList,
                    bccList)
            }

            override fun onMailAdded(mailAddress: MailAddress) {
                onMailAddressChangeListener?.onMailAdded(mailAddress)
            }

            override fun onMailRemove(mailAddress: MailAddress) {
                onMailAddressChangeListener?.onMailRemove(mailAddress)
            }
        }

    /**
     * attachToParent is true, so the header's views become children of this LinearLayout during
     * construction. The property is initialised before init runs, and init then sets the
     * orientation.
     */
    private val binding =
        MailMessageComposeHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    /**
     * Receives the row that is now considered focused (or null) after every recipient focus
     * change, and the subject view on each subject focus change.
     */
    private var focusViewChangListener: FocusViewChangListener? = null
    /**
     * Told false when send-separately mode is switched on and true when it is switched off.
     */
    private var mailPlugs: MailPlusVisListener? = null

    private var onMailAddressChangeListener: OnMailAddressChangeListener? = null
    /**
     * True while the header is in task mode (switchToTaskHeader). It keeps the Bcc row hidden and
     * allows the follow warning to show.
     */
    private var followEnable: Boolean = false
    private var searchContactListener: SearchContactListener? = null

    /**
     * Runs after construction, so the properties declared later in the class (textWatcher and the
     * swap lists) are already initialised when the listeners below capture them. The contact rows
     * are wired before the recommendation bar, and the warning views are found before the switch
     * is set up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initContactLayout()
        initRecommendView()

        task_focus_warning = findViewById(R.id.task_focus_warning)
        bt_task_focus_waring = findViewById(R.id.bt_task_focus_waring)
        initSentAllShowSingle()
    }

    /**
     * Handles the send-separately switch. Switching on moves every recipient into the To row.
     * Switching off splits them back using the swap snapshots and any edits made in between.
     * Example: To=[a], Cc=[b], Bcc=[c] becomes To=[a,b,c]. The user then adds d and removes b,
     * leaving [a,c,d]. Switching off gives To=[a,d], Cc=[], Bcc=[c].
     */
    private fun initSentAllShowSingle() {
        binding.switchAllSentSingleShow.setOnChangedListener { _, isChecked ->
            if (isChecked) {
                // The snapshots are cleared only here. After switching off they keep their last
                // contents until the next switch-on.
                swapToAddress.clear()
                swapCcAddress.clear()
                swapBccAddress.clear()

                // addAll copies the current entries into the swap lists, so the removeAllReceiver
                // call below does not empty the snapshots.
                swapToAddress.addAll(binding.sendTo.getMailAddressList())
                swapCcAddress.addAll(binding.ccTo.getMailAddressList())
                swapBccAddress.addAll(binding.bccTo.getMailAddressList())

                // Empties every row first, so the To row ends up holding exactly the merged
                // snapshot, in To, Cc, Bcc order.
                removeAllReceiver()

                appendToAddress(swapToAddress)
                appendToAddress(swapCcAddress)
                appendToAddress(swapBccAddress)

                // Hides the Cc and Bcc rows, clears them again and drops focus from all recipient
                // rows.
                switchToAllSentSingleShow()
                // 关闭抄送我
                mailPlugs?.onChange(false)
            } else {
                mailPlugs?.onChange(true)
                // 单独切换的内容
                val mailAddressList = binding.sendTo.getMailAddressList()
                // Addresses present in the merged To row but in none of the snapshots, which means
                // they were typed while the switch was on. These go back to To.
                val manualAppendEmail = mailAddressList.filter {
                    !(swapToAddress.contains(it) || swapCcAddress.contains(it) || swapBccAddress.contains(
                        it))
                }
                // 本次编辑缓存的经过编辑的内容
                val beforeEmail = ArrayList(binding.sendTo.getMailAddressList())

                removeAllReceiver()

                // to
                swapToAddress.addAll(manualAppendEmail)
                // Drops any original To address that the user removed while merged. The same
                // filter is applied to Cc and Bcc below.
                swapToAddress.removeAll(swapToAddress.filter {
                    !beforeEmail.contains(it)
                })
                appendToAddress(swapToAddress)

                // cc
                swapCcAddress.removeAll(swapCcAddress.filter {
                    !beforeEmail.contains(it)
                })
                appendCcAddress(swapCcAddress)
                // bcc
                swapBccAddress.removeAll(swapBccAddress.filter {
                    !beforeEmail.contains(it)
                })
                appendBccAddress(swapBccAddress)

                // Restores the To title and leaves task mode. The Cc and Bcc rows are then shown
                // whatever state the expand arrow is in.
                switchToCompose()
                binding.bccTo.visibility =
                    VISIBLE
                binding.ccTo.visibility =
                    VISIBLE
            }
        }
        // The explanation dialog needs an Activity to show in. With any other context, the click
        // does nothing.
        binding.btShowOneNote.setOnClickListener {
            if (context is Activity) {
                InfoDialogBuilder.obtain()
                    .title(AppContext.getString(R.string.mail__show_one_rept_note))
                    .disMissOutClick(true)
                    .okBtnText(AppContext.getString(com.netease.android.flamingo.common.R.string.common__text_i_known))
                    .build()
                    .showInfoDialog(context as Activity)
            }
        }
    }

    private fun initRecommendView() {
        recentContactRecommendView.setPersonEventListener(object :
            HorizontalPersonLayout.PersonEventListener {
            // Adds the tapped person to whichever recipient row has focus, marked as an
            // address-book entry. If no row has focus nothing is added, but the person is still
            // removed from the bar.
            override fun onPersonItemClick(person: HorizontalPersonLayout.Person) {
                var contactView: InputContactWithLabelAndActionView? = null
                if (currentFocusView == binding.sendTo) {
                    contactView = binding.sendTo
                } else if (currentFocusView == binding.ccTo) {
                    contactView = binding.ccTo
                } else if (currentFocusView == binding.bccTo) {
                    contactView = binding.bccTo
                }
                // 追加到对应的输入框中
                if (contactView != null) {
                    contactView.appendContent(MailAddress(person.name, person.email, true))
                    EventTracker.trackEvent(eventID = "click_contacts_recommendedBar_writeMailPage",
                        mapOf("inputBoxName" to contactView.titleText.toString()))
                }
                // 移除该条目
                recentContactRecommendView.removeData(person.id)
                // 判断空
                if (recentContactRecommendView.getDataCount() == 0) {
                    recentContactRecommendView.visibility = GONE
                }
            }

            // Opens the contact selector for the focused row. The tracking event is sent only when
            // some row had focus.
            override fun onMoreItemClick() {
                var inputBoxName: String? = null
                if (currentFocusView == binding.sendTo) {
                    // 添加联系人
                    openContactSelect(ContactSelector.MailContactType.TYPE_TO)
                    inputBoxName = binding.sendTo.titleText.toString()
                } else if (currentFocusView == binding.ccTo) {
                    // 添加抄送
                    openContactSelect(ContactSelector.MailContactType.TYPE_CC)
                    inputBoxName = binding.ccTo.titleText.toString()
                } else if (currentFocusView == binding.bccTo) {
                    // 添加密送
                    openContactSelect(ContactSelector.MailContactType.TYPE_BCC)
                    inputBoxName = binding.bccTo.titleText.toString()
                }

                if (inputBoxName != null) {
                    EventTracker.trackEvent(eventID = "click_more_recommendedBar_writeMailPage",
                        mapOf("inputBoxName" to inputBoxName))
                }
            }

        })
        // The bar starts hidden. showRecentContactView and setRecentContactList decide later
        // whether it appears.
        recentContactRecommendView.visibility = GONE
    }

    fun setSearchContactListener(searchContactListener: SearchContactListener) {
        this.searchContactListener = searchContactListener
    }

    /**
     * Reads the three rows live. True as soon as any one of them holds an address, valid or not.
     */
    fun hasReceiver(): Boolean {
        return !toList.isNullOrEmpty() || !ccList.isNullOrEmpty() || !bccList
            .isNullOrEmpty()
    }

    /**
     * Task mode: To becomes the performer row, Cc becomes the follower row and Bcc is hidden.
     * followEnable keeps Bcc hidden on later expands and allows the follow warning.
     */
    fun switchToTaskHeader() {
        changeToFollowText()
        binding.sendTo.setLeftTitleText(AppContext.getString(R.string.mail__cmp_perfom_person))
        followEnable = true
        binding.bccTo.visibility = GONE
    }

    /**
     * Returns to normal mail labels and leaves task mode. Bcc is shown again only when Cc is
     * visible, that is, when the rows are expanded.
     */
    fun switchToCompose() {
        changeToCCText()
        binding.sendTo.setLeftTitleText(AppContext.getString(R.string.mail__cmp_to))
        hideFollowWarning()
        followEnable = false
        if (binding.ccTo.visibility == VISIBLE) {
            binding.bccTo.visibility = VISIBLE
        }
    }

    private fun changeToCCText() {
        binding.ccTo.setLeftTitleText(AppContext.getString(R.string.mail__cmp_cc))
    }

    private fun changeToFollowText() {
        binding.ccTo.setLeftTitleText(AppContext.getString(R.string.mail__cmp_follower))
    }

    // 切换为 text
    private fun changeToSingleShowText() {
        binding.sendTo.setLeftTitleText(AppContext.getString(R.string.mail__all_sent_single_cmp_show_title))
    }

    /**
     * Removes the follow warning banner and turns off the Cc row's line.
     */
    private fun hideFollowWarning() {
        task_focus_warning.visibility = GONE
        binding.ccTo.showLine(false)
    }

    /**
     * Shows the warning only in task mode and only while GuidTag reports that the guide has not
     * been seen. The close button records the guide through GuidTag, so later calls skip it.
     */
    private fun showFollowWarning() {
        if (followEnable && !GuidTag.hasTaskShowFollowGuid()) {
            task_focus_warning.visibility = VISIBLE
            binding.ccTo.showLine(false)
            bt_task_focus_waring.setOnClickListener {
                task_focus_warning.visibility = GONE
                GuidTag.markTaskShowFollowGuid()
                binding.ccTo.showLine(false)
            }
        }
    }

    /**
     * The arrow's tag holds the expand state: true means collapsed, so the next click expands.
     * showOrHideCcAndBcc and canShowShingleShow both read it.
     */
    private fun initContactLayout() {
        // 初始化默认视图
        val sendToExpand = binding.sendTo.getArrowView()
        sendToExpand?.let {
            sendToExpand.visibility = VISIBLE
        }
        sendToExpand?.let {
            sendToExpand.tag = true
        }
        sendToExpand?.setOnClickListener {
            showOrHideCcAndBcc(sendToExpand)
        }

        // 隐藏展开
        binding.ccTo.hideExpandView()
        binding.bccTo.hideExpandView()
        // The sender row cannot be typed into. It can only be changed through the sender chooser
        // wired below.
        binding.tvFrom.disableEdit()

        // 初始化邮箱更换功能
        val user = AccountManager.getCurrentUser()
        // The sender chooser is wired only when the current user has more than one mailbox. The
        // mailbox list is read again on each click, so the dialog reflects the list at that
        // moment.
        if (user != null && user.getAllMailList().size > 1) {
            binding.tvFrom.icon.visibility = VISIBLE
            binding.tvFrom.setOnActionClickListener {
                showChooseSenderDialog(
                    user.getAllMailList())
            }
            binding.tvFrom.editText.setOnClickListener {
                showChooseSenderDialog(
                    user.getAllMailList())
            }
        }
        binding.sendTo.setOnAddContactClickListener {
            openContactSelect(ContactSelector.MailContactType.TYPE_TO)
            EventTracker.trackEvent("click_add_recipient_write")
        }
        binding.ccTo.setOnAddContactClickListener {
            openContactSelect(ContactSelector.MailContactType.TYPE_CC)
            EventTracker.trackEvent("click_add_cc_write")
        }
        binding.bccTo.setOnAddContactClickListener {
            // 添加密送
            openContactSelect(ContactSelector.MailContactType.TYPE_BCC)
            EventTracker.trackEvent("click_add_bcc_write")
        }
        binding.tvSubject.setOnActionClickListener {
            binding.tvSubject.content = ""
            EventTracker.trackEvent("click_add_bcc_write")
        }
        // All three rows share one watcher, so the text typed in any row goes to
        // searchContactListener. The caller can answer with showContactPopupWindow, which targets
        // currentFocusView.
        binding.sendTo.setTextWatcher(
            textWatcher
        )
        binding.ccTo.setTextWatcher(
            textWatcher
        )
        binding.bccTo.setTextWatcher(
            textWatcher
        )

        binding.sendTo.setOnMailChangeListener(
            onChangeListener
        )
        binding.ccTo.setOnMailChangeListener(
            onChangeListener
        )
        binding.bccTo.setOnMailChangeListener(
            onChangeListener
        )
        // On gain, this row becomes currentFocusView. On loss, the pointer is cleared only when Cc
        // and Bcc also lack focus. If focus has already moved to another row, the pointer is left
        // alone, and that row's own callback sets it. The recommendation bar follows this row's
        // focus.
        binding.sendTo.setInputViewOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                this@MessageComposeHeaderView.currentFocusView = binding.sendTo
                EventTracker.trackEvent("click_input_recipient_write")
            } else if (!binding.ccTo.hasFocus() && !binding.bccTo.hasFocus()) {
                this@MessageComposeHeaderView.currentFocusView = null
            }
            binding.sendTo.adjustWhenFocusChanged(hasFocus)
            focusViewChangListener?.onFocusViewChanged(currentFocusView)
            showRecentContactView(hasFocus)
        }
        // Same rules as the To row, with Cc as the row that gains focus.
        binding.ccTo.setInputViewOnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (hasFocus) {
                this@MessageComposeHeaderView.currentFocusView = binding.ccTo
                EventTracker.trackEvent("click_input_cc_write")
            } else if (!binding.sendTo.hasFocus() && !binding.bccTo.hasFocus()) {
                this@MessageComposeHeaderView.currentFocusView = null
            }
            binding.ccTo.adjustWhenFocusChanged(hasFocus)
            focusViewChangListener?.onFocusViewChanged(currentFocusView)
            showRecentContactView(hasFocus)
        }
        // Same rules as the To row, with Bcc as the row that gains focus.
        binding.bccTo.setInputViewOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                this@MessageComposeHeaderView.currentFocusView = binding.bccTo
                EventTracker.trackEvent("click_input_bcc_write")
            } else if (!binding.sendTo.hasFocus() && !binding.ccTo.hasFocus()) {
                this@MessageComposeHeaderView.currentFocusView = null
            }
            binding.bccTo.adjustWhenFocusChanged(hasFocus)
            focusViewChangListener?.onFocusViewChanged(currentFocusView)
            showRecentContactView(hasFocus)
        }
        // The clear button shows only while the subject has focus and holds text. The listener is
        // passed the subject view on both gain and loss.
        binding.tvSubject.setInputViewOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.tvSubject.editText.text.isNotEmpty()) {
                    binding.tvSubject.showCancelView()
                } else {
                    binding.tvSubject.hideCancelView()
                }
            } else {
                binding.tvSubject.hideCancelView()
            }
            focusViewChangListener?.onFocusViewChanged(binding.tvSubject)
        }
    }

    /**
     * One shared recommendation view is moved into the container each time. removeAllViews comes
     * first because addView throws if the view is still attached there. On show it is visible only
     * when it holds at least one person.
     */
    private fun showRecentContactView(show: Boolean) {
        if (show) {
            recentContactRecommendView.let {
                it.visibility = if (it.getDataCount() > 0) VISIBLE else GONE
                binding.containerContactRecommend.removeAllViews()
                binding.containerContactRecommend.addView(it,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT)
            }
        } else {
            recentContactRecommendView.visibility = GONE
            binding.containerContactRecommend.removeAllViews()
        }

    }

    /**
     * Created on first access, which is in initRecommendView during onFinishInflate. It is then
     * reused for the lifetime of the header.
     */
    private val recentContactRecommendView by lazy {
        HorizontalPersonLayout(context, true)
    }

    /**
     * Requires the arrow's tag to hold a Boolean, which initContactLayout and setData set. With
     * tag true the arrow turns 0 to 180 degrees, the rows show and the tag becomes false. With tag
     * false the arrow turns back, the rows hide and the tag becomes true.
     */
    private fun showOrHideCcAndBcc(sendToExpand: View?) {
        val isExpand = sendToExpand?.tag as Boolean
        if (isExpand) {
            ObjectAnimator.ofFloat(sendToExpand, "rotation",
                0f, 180f).apply { duration = 300 }.start()
            showCCAndBccView()
            // The send-separately switch row is offered only while expanded and only when
            // canShowShingleShow has allowed it.
            if (sentAllSingleShowEnable) {
                showSentAllSingleShow()
            }
            sendToExpand?.tag = false
        } else {
            ObjectAnimator.ofFloat(sendToExpand, "rotation",
                180f, 0f).apply { duration = 300 }.start()
            hideCcAndBccView()
            hideSentAllSingleShow()
            sendToExpand?.tag = true
        }
    }

    /**
     * Turns the arrow to its expanded angle and shows Cc and Bcc directly. It does not check the
     * single-show switch or task mode.
     */
    fun showCcAndToCcView() {
        val sendToExpand = binding.sendTo.getArrowView()
        ObjectAnimator.ofFloat(sendToExpand, "rotation",
            0f, 180f).apply { duration = 300 }.start()
        binding.ccTo.visibility = VISIBLE
        binding.bccTo.visibility = VISIBLE
    }

    /**
     * While send-separately is on, every recipient lives in the To row, so Cc and Bcc stay hidden.
     * Task mode hides Bcc after that choice is made.
     */
    private fun showCCAndBccView() {
        if (!binding.switchAllSentSingleShow.isChecked) {
            binding.ccTo.visibility = VISIBLE
            binding.bccTo.visibility = VISIBLE
            showCcBccGuideIfNeed(binding.ccBccGuideLayout)
        } else {
            binding.ccTo.visibility = GONE
            binding.bccTo.visibility = GONE
        }
        if (followEnable) {
            binding.bccTo.visibility = GONE
        }
        showFollowWarning()
    }

    /**
     * Hides both rows, the Cc/Bcc settings guide and the follow warning together.
     */
    private fun hideCcAndBccView() {
        binding.ccTo.visibility = GONE
        binding.bccTo.visibility = GONE
        binding.ccBccGuideLayout.root.visibility = GONE
        hideFollowWarning()
    }

    /**
     * The parameter shadows the class's binding field, so every "binding" in this method means the
     * guide layout. The guide is skipped when the per-user runner for this key reports that it has
     * already run.
     */
    private fun showCcBccGuideIfNeed(binding: MailCcBccGuideLayoutBinding) {
        val onceRunner = OnceRunner.getOnceRunner(UserKeyProvider.get("KEY_CC_BCC_BADGE"))
        if (onceRunner.hasAlreadyRan()) {
            return
        }
        binding.root.visibility = VISIBLE
        binding.close.setOnClickListener {
            binding.root.visibility = GONE
            EventTracker.trackEvent(eventID = "click_button_setDefaultCcGuidance_writeMailPage",
                eventAttr = mapOf("buttonName" to "关闭"))
        }
        binding.goSetting.setOnClickListener {
            // 跳转到设置页面
            ARouter.getInstance().build("/app/default_ccbcc").navigation()
            binding.root.visibility = GONE
            EventTracker.trackEvent(eventID = "click_button_setDefaultCcGuidance_writeMailPage",
                eventAttr = mapOf("buttonName" to "去设置"))
        }
        EventTracker.trackEvent(eventID = "show_setDefaultCcGuidance_writeMailPage")

    }

    /**
     * Needs a FragmentActivity for its fragment manager. With any other context, nothing is shown.
     */
    private fun showChooseSenderDialog(otherMailList: MutableList<RelatedAccount>) {
        if (context is FragmentActivity) {
            // Choosing a mailbox updates currentMailAddress, which getSenderEmail returns, and the
            // displayed sender. The display name falls back to nickName when senderName is null.
            val dialog = ChooseSenderDialog(itemList = otherMailList,
                currentChooseEmail = currentMailAddress,
                onItemClick = { senderMail ->
                    // 更新当前数据
                    currentMailAddress = senderMail.email
                    setSenderInfo(MailAddress(senderMail.senderName
                        ?: senderMail.nickName, senderMail.email).toFromViewStyle())
                    EventTracker.trackEvent(eventID = "click_anyAddresser_selectAddresserList_WriteMailPage",
                        eventAttr = mapOf("count" to otherMailList.size.toString()))
                },
                onRightButtonClick = {
                    ManagerSenderActivity.start(context)
                })
            dialog.show((context as FragmentActivity).supportFragmentManager, "")
            EventTracker.trackEvent(eventID = "click_addresser_writeMailPage")
        }
    }

    /**
     * Changes only the displayed text. currentMailAddress is left unchanged.
     */
    fun setSenderInfo(info: String) {
        binding.tvFrom.content = info
    }

    /**
     * The address last set by setData or the sender chooser. It is an empty string until one of
     * them runs.
     */
    fun getSenderEmail() = currentMailAddress

    fun setMailPlusListener(mailPlugs: MailPlusVisListener?) {
        this.mailPlugs = mailPlugs
    }

    /**
     * Requests focus on the To row and also tells it to adjust, so the row's focused layout is
     * applied even if the focus callback does not fire.
     */
    fun focusToEmailText() {
        binding.sendTo.requestFocus()
        binding.sendTo.adjustWhenFocusChanged(true)
    }

    fun focusbccToEmailText() {
        binding.bccTo.requestFocus()
        binding.bccTo.adjustWhenFocusChanged(true)
    }

    fun focusccToEmailText() {
        binding.ccTo.requestFocus()
        binding.ccTo.adjustWhenFocusChanged(true)
    }

    fun setFocusViewChangListener(focusViewChangListener: FocusViewChangListener) {
        this.focusViewChangListener = focusViewChangListener
    }

    /**
     * Clears focus from each recipient row. Their listeners then run with hasFocus false, which
     * resets currentFocusView and hides the bar.
     */
    fun clearLayoutFocus() {
        binding.ccTo.clearFocus()
        binding.sendTo.clearFocus()
        binding.bccTo.clearFocus()
    }

    /**
     * clearFocus on this group clears focus from the focused child first, so any focus-loss
     * handling finishes before the error list is computed.
     */
    fun checkEmailValid(): Boolean {
        clearFocus()
        return getAllErrorEmailAddress().isEmpty()
    }

    /**
     * Fails with a toast when all three rows are empty. Otherwise it fails when any address in any
     * row is invalid. Example: To=[a valid], Cc=[b invalid] gives the format-error toast and
     * false.
     */
    fun isAllEmailValid(): Boolean {
        if (toList.isNullOrEmpty() && ccList.isNullOrEmpty() && bccList
                .isNullOrEmpty()
        ) {
            UIThreadHelper.toast(getString(R.string.mail__s_cannot_send_not_receiver))
            return false
        }
        val allEmailAddressValid =
            isAllMailAddressValid(toList) && isAllMailAddressValid(ccList) && isAllMailAddressValid(
                bccList)
        if (!allEmailAddressValid) {
            UIThreadHelper.toast(getString(R.string.mail__s_email_format_error))
        }
        return allEmailAddressValid
    }

    /**
     * A null or empty list counts as valid, so empty rows never block the check.
     */
    private fun isAllMailAddressValid(mailAddressList: List<MailAddress>?): Boolean {
        return mailAddressList.isNullOrEmpty() || mailAddressList.all { it.valid }
    }

    /**
     * Starts true. canShowShingleShow narrows it with the caller's flag and the authority check.
     */
    private var sentAllSingleShowEnable = true

    /**
     * Enabled only when the caller allows it and the authority check passes. The switch row is
     * then shown only while expanded, that is, when the arrow tag is false.
     */
    fun canShowShingleShow(enable: Boolean) {
        sentAllSingleShowEnable =
            enable && AuthorityManager.hasAuthority("MULTI_SEND_SINGLE_SHOW", AccessType.SHOW.name, false)
        if (sentAllSingleShowEnable) {
            if (!(binding.sendTo.getArrowView()?.tag as Boolean)) {
                showSentAllSingleShow()
            } else {
                hideSentAllSingleShow()
            }
        } else {
            hideSentAllSingleShow()
        }
    }

    private fun hideSentAllSingleShow() {
        binding.singleShowContainer.visibility = GONE
    }

    /**
     * Checks the authority again, so the expand path in showOrHideCcAndBcc respects it as well.
     */
    private fun showSentAllSingleShow() {
        if (!AuthorityManager.hasAuthority("MULTI_SEND_SINGLE_SHOW", AccessType.SHOW.name, false)) return

        binding.singleShowContainer.visibility = VISIBLE
        binding.singleShowContainer.requestLayout()
    }

    /**
     * An empty list clears and hides the bar. The bar only appears on screen while it is attached
     * to the container, which happens when a recipient row gains focus.
     */
    fun setRecentContactList(data: MutableList<HorizontalPersonLayout.Person>) {
        if (data.isNotEmpty()) {
            this.recentContactRecommendView.setData(data)
            this.recentContactRecommendView.visibility = VISIBLE
        } else {
            this.recentContactRecommendView.clear()
            this.recentContactRecommendView.visibility = GONE
        }

    }

    /**
     * Receives the newly focused header view, or null when no recipient row keeps focus.
     */
    interface FocusViewChangListener {
        fun onFocusViewChanged(focusView: View?)
    }

    /**
     * Receives the text typed in any recipient row after every edit.
     */
    interface SearchContactListener {
        fun search(input: String)
    }


    /**
     * Entering send-separately mode: relabels the To row, hides and empties Cc and Bcc, and drops
     * focus from all rows.
     */
    private fun switchToAllSentSingleShow() {
        changeToSingleShowText()

        binding.ccTo.visibility = GONE
        binding.bccTo.visibility = GONE

        removeCcAndBcc()
        clearLayoutFocus()
    }

    private fun removeCcAndBcc() {
        binding.bccTo.removeContent(binding.bccTo.getMailAddressList())
        binding.ccTo.removeContent(binding.ccTo.getMailAddressList())
    }

    /**
     * Passes each row its own current list, which leaves all three rows empty.
     */
    fun removeAllReceiver() {
        binding.sendTo.removeContent(binding.sendTo.getMailAddressList())
        binding.bccTo.removeContent(binding.bccTo.getMailAddressList())
        binding.ccTo.removeContent(binding.ccTo.getMailAddressList())
    }

    /**
     * A null list is ignored. Otherwise the row refreshes the matching capsules.
     */
    fun updateCcMailAddress(mailAddressList: List<MailAddress>?) {
        mailAddressList ?: return
        binding.ccTo.updateCapsules(mailAddressList)
    }

    fun updateToMailAddress(mailAddressList: List<MailAddress>?) {
        mailAddressList ?: return
        binding.sendTo.updateCapsules(mailAddressList)
    }

    fun updateBccMailAddress(mailAddressList: List<MailAddress>?) {
        mailAddressList ?: return
        binding.bccTo.updateCapsules(mailAddressList)
    }

    /**
     * 标记邮箱为通讯录内的邮箱
     */
    fun markInAddressBook(mailAddress: MailAddress) {
        binding.sendTo.markInAddressBook(mailAddress)
        binding.ccTo.markInAddressBook(mailAddress)
        binding.bccTo.markInAddressBook(mailAddress)
    }

    /**
     * The same address is refreshed in all three rows, so a contact present in several rows is
     * updated everywhere.
     */
    fun updateMailAddress(mailAddress: MailAddress) {
        binding.sendTo.updateMailAddress(mailAddress)
        binding.ccTo.updateMailAddress(mailAddress)
        binding.bccTo.updateMailAddress(mailAddress)
    }

    /**
     * 更新陌生人邮箱状态
     */
    fun updateStrangerState(strangerCollection: Collection<String>) {
        binding.sendTo.updateStrangerState(strangerCollection)
        binding.ccTo.updateStrangerState(strangerCollection)
        binding.bccTo.updateStrangerState(strangerCollection)
    }

    //  仅展示联系人视图
    fun showContactPopupWindow(contactList: List<ContactItemType>?) {
        // Does nothing when no recipient row has focus.
        currentFocusView?.showPopWindow(contactList)
    }

    /**
     * Collects invalid addresses in To, Cc, Bcc order. An address that is invalid in two rows
     * appears twice.
     */
    fun getAllErrorEmailAddress(): List<MailAddress> {
        val allError = arrayListOf<MailAddress>()
        allError.addAll(toList.filter { !it.valid })
        allError.addAll(ccList.filter { !it.valid })
        allError.addAll(bccList.filter { !it.valid })
        return allError
    }

    /**
     * 将当前内容的错误邮箱地址回显到界面上
     * 1. 判断邮箱地址是否在错误地址中
     * 2. 如果在，则手动更新为错误邮箱
     */
    fun applyErrorMailAddressOnUi(errorMailStrList: List<String>?) {
        // 过滤收件人
        val toList = this.toList
        val errorToList = toList.filter {
            errorMailStrList?.contains(it.address) == true
        }
        errorToList.onEach {
            it.valid = false
        }

        // 抄送人
        val ccList = this.ccList
        val errorCcList = ccList.filter {
            errorMailStrList?.contains(it.address) == true
        }
        errorCcList.onEach {
            it.valid = false
        }

        // 密送人
        val bccList = this.bccList
        val errorBccList = bccList.filter {
            errorMailStrList?.contains(it.address) == true
        }
        errorBccList.onEach {
            it.valid = false
        }

        // 更新到界面上
        binding.bccTo.updateCapsules(errorBccList)
        binding.ccTo.updateCapsules(errorCcList)
        binding.sendTo.updateCapsules(errorToList)
    }

    /**
     * Opens the contact selector preset with the row's current addresses. When it returns, the
     * chosen contacts are appended and any address-book entries the user deselected are removed.
     * Typed addresses (inAddressBook false) are never removed. Example: row [a(book), t(typed)]
     * and result [b] gives removed=[a], append [b], remaining [t, b].
     */
    private fun openContactSelect(selectType: ContactSelector.MailContactType) {
        val contactList = when (selectType) {
            ContactSelector.MailContactType.TYPE_TO -> {
                binding.sendTo.getMailAddressList()
            }
            ContactSelector.MailContactType.TYPE_CC -> {
                binding.ccTo.getMailAddressList()
            }
            ContactSelector.MailContactType.TYPE_BCC -> {
                binding.bccTo.getMailAddressList()
            }
            else -> {
                null
            }
        }
        ContactSelector.startSelect(context,
            ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(MailConfigManager.mailBoxConfig.maxReceiversCountOrDefault())
                .setSelectedEmailList(contactList?.map { it.address } ?: emptyList())
                .setEffectAlreadySelectedContact(true)
                .setIncludePersonalContact(true)
                .setIncludeIMTeam(true)
                .setIncludeCustomer(AppContext.isWaimao())
                .build()
        ) { selectItemResults, selectedTeamList, selectedDepartmentList, selectedGroupList, cancel ->
            if (!cancel) {
                // 本次将被删除的地址
                val removedAddress = arrayListOf<String>()
                // Only address-book entries can count as deselected. Each one missing from the
                // returned main emails is queued for removal.
                contactList?.forEach {
                    if (it.inAddressBook) { // 旧联系人
                        val newContactEmailList = selectItemResults.orEmpty().map {
                            it.mainEmail
                        }

                        if (!newContactEmailList.contains(it.address)) {
                            removedAddress.add(it.address)
                        }
                    }
                }
                // 选中联系人之后将联系人显示到视图上
                when (selectType) {
                    ContactSelector.MailContactType.TYPE_TO -> {
                        // 覆盖原有结果
                        val mapList = selectItemResults.orEmpty().map {
                            MailAddress(it.name, it.mainEmail).apply {
                                inAddressBook = true
                            }
                        }
                        appendToAddress(mapList)
                        // 移除原有删除的联系人
                        removeToAddress(removedAddress.map {
                            MailAddress(null, it)
                        })
                    }
                    ContactSelector.MailContactType.TYPE_CC -> {
                        // 覆盖原有结果
                        val mapList = selectItemResults.orEmpty().map {
                            MailAddress(it.name, it.mainEmail).apply {
                                inAddressBook = true
                            }
                        }
                        appendCcAddress(mapList)
                        // 移除原有删除的联系人
                        removeCcAddress(removedAddress.map {
                            MailAddress(null, it)
                        })
                    }
                    ContactSelector.MailContactType.TYPE_BCC -> {
                        // 覆盖原有结果
                        val mapList = selectItemResults.orEmpty().map {
                            MailAddress(it.name, it.mainEmail).apply {
                                inAddressBook = true
                            }
                        }
                        appendBccAddress(mapList)
                        // 移除原有删除的联系人
                        removeBccAddress(removedAddress.map {
                            MailAddress(null, it)
                        })
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun getMessageSenderView(): View {
        return binding.tvFrom
    }

    /**
     * The sender row's displayed text, which may include the name. Use getSenderEmail for the bare
     * address.
     */
    val messageSender: String
        get() = binding.tvFrom.content

    /**
     * Re-read from the row on every access. Callers should not hold the result across edits.
     */
    val toList: List<MailAddress>
        get() = binding.sendTo.getMailAddressList()

    val ccList: List<MailAddress>
        get() = binding.ccTo.getMailAddressList()

    val bccList: List<MailAddress>
        get() = binding.bccTo.getMailAddressList()

    fun appendToAddress(list: List<MailAddress>) {
        binding.sendTo.appendContent(list)
    }

    fun appendCcAddress(list: List<MailAddress>) {
        binding.ccTo.appendContent(list)
    }

    fun appendBccAddress(list: List<MailAddress>) {
        binding.bccTo.appendContent(list)
    }

    fun removeToAddress(list: List<MailAddress>) {
        binding.sendTo.removeContent(list)
    }

    fun removeCcAddress(list: List<MailAddress>) {
        binding.ccTo.removeContent(list)
    }

    fun removeBccAddress(list: List<MailAddress>) {
        binding.bccTo.removeContent(list)
    }

    val subjectEditView: EditText
        get() = binding.tvSubject.editText

    fun getSubjectTextView(): View {
        return binding.tvSubject
    }

    /**
     * Reads and writes the subject row's content directly.
     */
    var subject: String
        get() = binding.tvSubject.content
        set(subject) {
            binding.tvSubject.content = subject
        }

    /**
     * Fills the header from a draft or reply. A non-empty Cc or Bcc list forces the arrow tag to
     * true before toggling, so the rows always end expanded. When both lists are non-empty, the
     * second call sets the tag to true again, so it expands again and does not collapse.
     */
    fun setData(mailFrom: MailAddress, toList: List<MailAddress>? = null, ccList: List<MailAddress>? = null, bccList: List<MailAddress>? = null, subject: String?) {
        currentMailAddress = mailFrom.address
        setSenderInfo(mailFrom.toFromViewStyle())
        // 是否需要换邮箱
        val user = AccountManager.getCurrentUser()
        // Shows the sender switch icon only for users with more than one mailbox. Its click
        // handlers come from initContactLayout.
        val emailCount = user?.getAllMailList()?.size ?: 0
        if (emailCount > 1) {
            binding.tvFrom.icon.visibility = VISIBLE
        }

        // Set收件人
        toList?.let {
            binding.sendTo.appendContent(it)
        }

        // Set抄送人
        ccList?.let {
            binding.ccTo.appendContent(it)
            if (it.isNotEmpty()) {
                binding.sendTo.getArrowView()?.tag = true
                this.showOrHideCcAndBcc(binding.sendTo.getArrowView())
            }
        }

        // Set密送人
        bccList?.let {
            binding.bccTo.appendContent(it)
            if (it.isNotEmpty()) {
                binding.sendTo.getArrowView()?.tag = true
                this.showOrHideCcAndBcc(binding.sendTo.getArrowView())
            }
        }

        subject?.let {
            binding.tvSubject.content = it
        }
    }

    /**
     * The same listener is given to all three recipient rows.
     */
    fun setSizeChangedListener(sizeChangedListener: CapsuleLayout.SizeChangeListener) {
        binding.sendTo.setSizeChangedListener(sizeChangedListener)
        binding.ccTo.setSizeChangedListener(sizeChangedListener)
        binding.bccTo.setSizeChangedListener(sizeChangedListener)
    }

    /**
     * Implemented by the compose screen. onMailRemove has an empty default, so implementers need
     * only override the other two.
     */
    interface OnMailAddressChangeListener {
        fun onMailChanged(errorList: List<MailAddress>, toList: List<MailAddress>, ccList: List<MailAddress>, bccList: List<MailAddress>)

        fun onMailAdded(mailAddress: MailAddress)

        fun onMailRemove(mailAddress: MailAddress) {}
    }

    fun setOnMailAddressChangedListener(onMailAddressChangeListener: OnMailAddressChangeListener) {
        this.onMailAddressChangeListener = onMailAddressChangeListener
    }

    /**
     * Checks the switch and notifies its listener, so the merge branch of initSentAllShowSingle
     * runs just as for a user tap.
     */
    fun manualSwitchSingleShow() {
        binding.switchAllSentSingleShow.setCheckWithNotifyListener(true)
    }


    /**
     * Forwards every edit as a search query. It does nothing until setSearchContactListener is
     * called.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            searchContactListener?.search(editable.toString())
        }
    }

    /**
     * Snapshots of To, Cc and Bcc taken when send-separately mode is switched on. Switching it off
     * uses them to rebuild the three rows.
     */
    private val swapToAddress = ArrayList<MailAddress>()
    private val swapCcAddress = ArrayList<MailAddress>()
    private val swapBccAddress = ArrayList<MailAddress>()


    /**
     * show is false when send-separately mode turns on and true when it turns off.
     */
    interface MailPlusVisListener {
        fun onChange(show: Boolean)
    }
}
