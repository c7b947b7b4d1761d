/*
 * Fills a mail detail screen from one stored message and its attachments, and wires the screen's
 * clicks. The constructor looks up every header, address, attachment and tag view in rootView,
 * then runs initWebView before render, so the web view's settings and clients exist before render
 * loads the body into it. render fills the sender, recipient, cc and bcc lists through
 * appendAddress, draws the user tags, and turns the HTML body into Base64 for the web view. The
 * page-status callback and the one-time style injection are both driven by the web view clients
 * set in initWebView.
 */
package com.netease.android.flamingo.mail.message.detail

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.AndroidSdkVersion
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.flamingo.common.AttachSaveToDiskListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout
import com.netease.android.flamingo.contact.ContactDetailsActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Message
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.message.receivermessage.top.matchColor
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.netease.android.flamingo.mail.util.formatAddress

class MessageDetailsPresenter(
    private val activity: Activity,
    private val mailId: String,
    private val messageWithAttachment: MessageWithAttachment,
    private val iPageStatus: IPageStatus,
    rootView: ViewGroup,
    private val isAggregates: Boolean = false,
    private val attachSaveListener: AttachSaveToDiskListener,
    private val onMoreClick: () -> Unit,
) {
    /**
     * Every view is found once, at construction, inside the given rootView, so the layout passed
     * in must contain all of these ids.
     */
    private val ccAddressContainer: LinearLayout = rootView.findViewById(R.id.ccAddressContainer)
    private val bccAddressContainer: LinearLayout = rootView.findViewById(R.id.bccAddressContainer)
    private val fromEmailContainer: LinearLayout = rootView.findViewById(R.id.fromEmailContainer)
    private val toEmailContainer: LinearLayout = rootView.findViewById(R.id.toEmailContainer)
    private val ccEmailContainer: LinearLayout = rootView.findViewById(R.id.ccEmailContainer)
    private val bccEmailContainer: LinearLayout = rootView.findViewById(R.id.bccEmailContainer)
    private val subjectLayout: View = rootView.findViewById(R.id.subjectLayout)
    private val subject: TextView = rootView.findViewById(R.id.tv_receiver_sender)
    private val sendDate: TextView = rootView.findViewById(R.id.sendDate)
    private val receiverLayout: View = rootView.findViewById(R.id.receiverLayout)
    private val receiver: TextView = rootView.findViewById(R.id.receiver)
    private val sendDateInTitle: TextView = rootView.findViewById(R.id.sendDateInTitle)
    private val name: TextView = rootView.findViewById(R.id.name)
    private val avatar: ImageView = rootView.findViewById(R.id.avatar)
    private val moreMenu: View = rootView.findViewById(R.id.moreMenu)
    private val attachmentContainer: LinearLayout = rootView.findViewById(R.id.attachmentContainer)
    private val attachmentTitle: TextView = rootView.findViewById(R.id.attachmentTitle)
    private val redFlagImageView: ImageView = rootView.findViewById(R.id.redFlagInHeader)
    private val attachmentIcon: ViewGroup = rootView.findViewById(R.id.attachmentIcon)
    private val addressHandle: View = rootView.findViewById(R.id.addressHandle)
    private val addressLayout: View = rootView.findViewById(R.id.addressLayout)
    private val webView: WebView = rootView.findViewById(R.id.webView)
    private val realSender: TextView = rootView.findViewById(R.id.label)
    private val mailTagsLayout: TagFlowLayout = rootView.findViewById(R.id.mailTagsLayout)
    private val phishingEmailLayout: ViewGroup = rootView.findViewById(R.id.phishingEmailLayout)

    /**
     * Guards the style injection in onProgressChanged so it runs at most once for this presenter,
     * even if progress reaches 100 again.
     */
    private var injected = false

    init {
        // Must come before render, because render calls loadData and the clients set here have to
        // be attached by then.
        initWebView()
        render()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            // offscreenPreRaster only exists from API 23, so older devices skip it.
            if (AndroidSdkVersion.isAtLeastM) {
                offscreenPreRaster = true
            }
            // A fixed 16 font size with textZoom 100 ignores the system font scale, so mail bodies
            // render at one size; text autosizing then adjusts paragraphs for the narrow screen.
            defaultFontSize = 16
            textZoom = 100
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            // Aggregated messages do not get pinch zoom; every other message does, through
            // enableZoom.
            if (!isAggregates) {
                enableZoom(this)
            }
        }
        webView.webViewClient = MessageWebViewClient(
            activity = activity,
            mailId = mailId,
            onPageFinished = {
                UIThreadHelper.postDelayed({
                    iPageStatus.showContent()
                }, 100L)
            }
        )
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress can report 100 more than once, so the injected flag keeps the header
                // style statements from MailStyleManager from being loaded a second time.
                if (newProgress == 100 && !injected) {
                    injected = true
                    webView.loadUrl(MailStyleManager.insertHeaderStyleStatements())
                }
            }
        }
    }

    /**
     * Turns on pinch zoom through the built-in zoom controls but hides the on-screen zoom buttons.
     */
    private fun enableZoom(webSettings: WebSettings) {
        webSettings.apply {
            setSupportZoom(true)
            displayZoomControls = false
            builtInZoomControls = true
        }
    }

    /**
     * Runs once, from init. Each section only changes views whose data exists, so a missing cc,
     * bcc, date or body leaves those views in their layout defaults.
     */
    private fun render() {
        val message = messageWithAttachment.message
        // The warning banner starts hidden unless the message is flagged; its close button only
        // hides it for this screen.
        if (message.isPhishingEmail()) {
            phishingEmailLayout.visibility = View.VISIBLE
            phishingEmailLayout.findViewById<View>(R.id.close).setOnClickListener {
                EventTracker.trackEvent("click_close_spamWarning_mailDetailPage")
                phishingEmailLayout.visibility = View.GONE
            }
        }

        renderTopTags(message)

        // The sender row also gets realSender and realForwarder, and isSender true, so
        // appendAddress can add the "sent on behalf" or "forwarded" line under it.
        val messageSender = fetchMailAddressList(message.from)
        appendAddress(
            messageSender,
            fromEmailContainer,
            message.realSender,
            message.realForwarder,
            true
        )

        val messageTo = fetchMailAddressList(message.to)
        appendAddress(messageTo, toEmailContainer)

        // The cc block is only made visible when the cc field is non-empty.
        if (message.cc?.isNotEmpty() == true) {
            ccAddressContainer.visibility = View.VISIBLE
            appendAddress(fetchMailAddressList(message.cc), ccEmailContainer)
        }
        // Bcc is shown only when folderId is 3 and bcc is non-empty; in every other folder the bcc
        // block stays hidden even if bcc has data.
        if (message.folderId == 3 && message.bcc?.isNotEmpty() == true) {
            bccAddressContainer.visibility = View.VISIBLE
            appendAddress(fetchMailAddressList(message.bcc), bccEmailContainer)
        }

        // Only aggregated messages show the subject inside this header.
        if (isAggregates) {
            subjectLayout.visibility = View.VISIBLE
            subject.text = messageWithAttachment.message.subject
        }

        // With no sentDate, both date views keep their layout text. Otherwise one shows the full
        // date and time and the title shows a time relative to now.
        message.sentDate?.let {
            sendDate.text = TimeFormatter.formatDateWithApm(it)
            sendDateInTitle.text = TimeFormatter.timeDescriptionFromNow(it)
        }

        redFlagImageView.setImageResource(if (message.isRedFlag) R.drawable.cell_flag_true else R.drawable.cell_flag_false)

        // The collapsed summary joins To and Cc into one line headed "发给"; bcc is not part of it.
        val receivers = messageTo.plus(fetchMailAddressList(message.cc))
        receiver.text = formatAddress(receivers, "发给")

        val fromClarify = combineMailAddress(fetchMailAddressList(message.from))
        name.text = fromClarify

        // realSender is checked first, so when both realSender and realForwarder are present the
        // label keeps its layout text instead of "转发".
        if (!message.realSender.isNullOrEmpty()) {
            realSender.visibility = View.VISIBLE
        } else if (!message.realForwarder.isNullOrEmpty()) {
            realSender.text = "转发"
            realSender.visibility = View.VISIBLE
        }

        // Tapping the recipient summary opens or closes the full address block, with the arrow
        // animation in toggleAddressHandle.
        receiverLayout.setOnClickListener {
            toggleAddressHandle()
            EventTracker.trackEvent("click_member_detail_read")
        }
        moreMenu.setOnClickListener {
            onMoreClick.invoke()
            EventTracker.trackEvent("click_cancel_more_below_read")
        }

        // Everything below needs a body. If content is null, the web view never gets data, and the
        // avatar and name get no click handlers.
        message.content?.let { originContent ->
            val content = originContent.replace("white-space: pre;", "white-space: normal;")
            // extractAttachment splits the body into the HTML left to display and a handler
            // holding the file items pulled out of it; both halves are used below.
            val (content1, fileUIHandler) = AttachmentUIHelper.extractAttachment(content)
            // Encoding the UTF-8 bytes to Base64 and loading them with the "base64" encoding keeps
            // characters such as '#' or '%' in the HTML from being read as URL syntax by loadData.
            val base64Content = Base64.encodeToString(content1.toByteArray(), Base64.DEFAULT)

            // Only attachments that are not inlined are listed; inlined ones belong to the body
            // itself.
            AttachmentUIHelper.renderAttachment(
                activity,
                attachmentContainer,
                attachmentTitle,
                mailId,
                messageWithAttachment.attachments?.filter { !it.inlined },
                fileUIHandler
            )
            AttachmentUIHelper.setAttachSaveListener(attachSaveListener)

            // The badge number counts only valid attachments. For example, three attachments of
            // which two are valid show "2".
            val attachmentCount = (messageWithAttachment.attachments?.count {
                it.isValidAttachment()
            } ?: 0)
            // The paperclip shows if there is any valid attachment or any file item pulled from
            // the body, so it can appear with no count badge when only body files exist.
            val displayAttachmentIcon = !(messageWithAttachment.attachments?.filter {
                it.isValidAttachment()
            }.isNullOrEmpty()) || !fileUIHandler.itemList.isNullOrEmpty()
            attachmentIcon.autoVisibility(displayAttachmentIcon, true)
            // The count view is only touched when the count is above zero, so with zero it keeps
            // its layout visibility.
            if (attachmentCount > 0) {
                attachmentIcon.findViewById<TextView>(R.id.attachment_count).apply {
                    text = attachmentCount.toString()
                    visibility = View.VISIBLE
                }
            }

            webView.loadData(base64Content, "text/html;charset=UTF-8", "base64")
            avatar.setOnClickListener {
                onAvatarClick()
            }
            name.setOnClickListener {
                onAvatarClick()
            }
        }
    }

    /**
     * Rebuilds viewGroup with one row per address; removeAllViews first means calling it again
     * replaces rows instead of adding to them. A null list gives a single "无收件人" row, while an
     * empty non-null list leaves the group empty.
     */
    private fun appendAddress(
        formatList: List<MailAddress>?,
        viewGroup: ViewGroup,
        realSender: List<String>? = null,
        realForwarder: List<String>? = null,
        isSender: Boolean = false
    ) {
        viewGroup.removeAllViews()
        formatList?.let {
            // Builds the line under the sender: "由", the names joined by newlines, then "转发" or
            // "代发". For example, ["a", "b"] with no flag gives "由a\nb代发". A null list gives "".
            fun List<String>?.formatForwarders(forwardToReSend: Boolean = false): String {
                return this?.let {
                    var showStr = "由"
                    it.forEachIndexed { index, s ->
                        if (index > 0) showStr += "\n"
                        showStr += s
                    }
                    showStr += if (forwardToReSend) {
                        "转发"
                    } else {
                        "代发"
                    }
                    return showStr
                } ?: ""
            }
            it.forEach { address ->
                val addressView = inflateMailAddressView()
                addressView.findViewById<TextView>(R.id.sender).text = address.getFormattedAddress()
                if (isSender) {
                    // realSender wins over realForwarder; only one of the two lines is ever shown
                    // on a sender row.
                    if (!realSender.isNullOrEmpty()) {
                        addressView.findViewById<TextView>(R.id.realSender).apply {
                            text = realSender.formatForwarders()
                            visibility = View.VISIBLE
                        }
                    } else if (!realForwarder.isNullOrEmpty()) {
                        addressView.findViewById<TextView>(R.id.realSender).apply {
                            text = realForwarder.formatForwarders(true)
                            visibility = View.VISIBLE
                        }
                    }
                }

                viewGroup.run {
                    // Rows for the current user's own address or alias are put at index 0, so they
                    // come first; if several match, the later one ends up above the earlier.
                    if (AccountManager.isCurrentActiveUserEmailOrAliasEmail(address.address)) {
                        addView(addressView, 0)
                    } else {
                        addView(addressView)
                    }
                }
                // Every address row, sender or recipient, opens that contact's detail page.
                addressView.setOnClickListener {
                    openContactDetail(address)
                    EventTracker.trackEvent("click_address_member_detail_read")
                }
            }
        } ?: run {
            val addressView = inflateMailAddressView()
            addressView.findViewById<TextView>(R.id.sender).apply {
                text = "无收件人"
            }
            viewGroup.addView(addressView)
        }
    }

    /**
     * Inflates an address row with no parent, so its layout params are set here: wrap content with
     * a 12 dp bottom margin, converted to pixels.
     */
    private fun inflateMailAddressView(): View {
        val addressView = View.inflate(activity, R.layout.mail__view_email_address, null)
        val mlp = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        mlp.bottomMargin = 12.dp2px()
        addressView.layoutParams = mlp
        return addressView
    }

    /**
     * If the message has no senderAddress, nothing opens, but the click is still tracked.
     */
    private fun onAvatarClick() {
        messageWithAttachment.message.senderAddress?.let {
            openContactDetail(it)
        }
        EventTracker.trackEvent("click_sender_avatar_read")
    }

    /**
     * Hands only the display name and address to the contact detail screen.
     */
    internal fun openContactDetail(mailAddress: MailAddress) {
        ContactDetailsActivity.start(
            activity,
            mailAddress.displayName, mailAddress.address
        )
    }

    private fun renderTopTags(message: Message) {
        // 聚合邮件不展示 邮件标签
        if (isAggregates) {
            mailTagsLayout.visibility = View.GONE
            return
        }
        // The tag area is made visible even when userTags is null; in that case it gets no adapter
        // and no click handler.
        mailTagsLayout.visibility = View.VISIBLE
        message.userTags?.let { tags ->
            val models = tags.map { TagModel.obtainTagModel(it) }
            mailTagsLayout.adapter = object : TagAdapter<TagModel>(models) {

                private val tag = tags

                override fun getView(parent: FlowLayout, position: Int, t: TagModel?): View {
                    val context = parent.context
                    return LayoutInflater.from(context)
                        .inflate(R.layout.mail__item_mail_tag, parent, false).apply {
                            val view = this as TextView
                            t?.let { model ->
                                view.text = model.name
                                view.backgroundTintList = ColorStateList.valueOf(
                                    AppContext.getColor(model.matchColor())
                                )
                            }
                        } as TextView
                }
            }
            mailTagsLayout.setOnClickListener {
                // Tag editing is blocked when folderId is 5 or 4, and when there is no network;
                // only in other cases is the tag picker opened.
                if (message.folderId == 5) {
                    return@setOnClickListener
                }
                if (message.folderId == 4) {
                    return@setOnClickListener
                }
                if (!checkNetAndShowErrorToast()) {
                    return@setOnClickListener
                }
                // The picker is started for a result with this message as its only item, so any
                // change comes back to the activity, not to this presenter.
                MailTagSelectActivity.startForResult(
                    activity,
                    listOf(message.asDomainModel())
                )
                EventTracker.trackEvent("click_mailTagArea_mailDetailPage")
            }
        }
    }

    /**
     * Visibility decides the direction: an open block closes with the arrow turning from 180 to 0
     * degrees over 300 ms, and a closed one opens with the reverse turn.
     */
    private fun toggleAddressHandle() {
        if (addressLayout.visibility == View.VISIBLE) {
            ObjectAnimator.ofFloat(addressHandle, "rotation", 180f, 0f)
                .setDuration(300)
                .start()
            addressLayout.visibility = View.GONE
        } else {
            ObjectAnimator.ofFloat(addressHandle, "rotation", 0f, 180f)
                .setDuration(300)
                .start()
            addressLayout.visibility = View.VISIBLE
        }
    }
}
