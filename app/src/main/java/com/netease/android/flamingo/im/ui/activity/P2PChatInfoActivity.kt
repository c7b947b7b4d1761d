/*
 * Shows the settings screen for a one-to-one chat, with the peer's avatar, mute and stick-top
 * switches, an add-member button and a report entry. onCreate resolves the peer account id from
 * either a serialized contact or a raw id extra, and finishes if neither is present. Only after
 * that does initView read the current switch states. Switch changes go to the view model, whose
 * LiveData results are observed against this activity. Adding members opens the contact selector
 * with the user and the peer locked in, then hands the picks to ChatActivity.start.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.ActivityP2pChatInfoBinding
import com.netease.android.flamingo.im.event.StickTopChangeEvent
import com.netease.android.flamingo.im.ui.view.SwitchButton
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.P2PChatInfoViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.jeremyliao.liveeventbus.LiveEventBus

class P2PChatInfoActivity : BaseIMActivity<ActivityP2pChatInfoBinding>(), View.OnClickListener,
    SwitchButton.OnChangedListener {

    /**
     * Set only when the contact overload of start was used; with the id-only overload it stays
     * null, so initView draws the avatar from null avatar, name and email.
     */
    private var mContact: ContactUiModel? = null
    /**
     * Peer account id read by every handler; onCreate sets it before initView, or finishes the
     * activity.
     */
    private var mYunxinId: String? = null

    /**
     * Created in onCreate before initView, which calls isMuted on it.
     */
    private lateinit var mViewModel: P2PChatInfoViewModel

    companion object {
        private const val TAG = "P2PChatInfoActivity"
        private const val EXTRA_CONTACT = "EXTRA_CONTACT"
        private const val EXTRA_YUNXIN_ID = "EXTRA_YUNXIN_ID"

        /**
         * Carries the full contact so the avatar can be drawn; the overload below carries only the
         * account id.
         */
        fun start(context: Context, contact: ContactUiModel) {
            val intent = Intent(context, P2PChatInfoActivity::class.java).apply {
                putExtra(EXTRA_CONTACT, contact)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, yunxinId: String) {
            val intent = Intent(context, P2PChatInfoActivity::class.java).apply {
                putExtra(EXTRA_YUNXIN_ID, yunxinId)
            }
            context.startActivity(intent)
        }
    }

    private fun initTitle() {
        binding.vgTitleAckDetail.root.setBackgroundColor(Color.TRANSPARENT)
        binding.vgTitleAckDetail.ivTitleBack
            .setOnClickListener { onBackPressed() }

        binding.vgTitleAckDetail.tvTitleName
            .setText(AppContext.getString(R.string.im__s_chat_setting))
    }

    private fun initView() {
        val yunxinId = mYunxinId
        // System accounts get their avatar row hidden instead of a drawn avatar.
        val isSystem = IMContactManager.isSystemAccount(yunxinId)
        if (isSystem) {
            binding.llAvatarChatInfo.visibility = View.GONE
        } else {
            val avatar = mContact?.avatar
            val displayName = mContact?.displayName()
            val mainEmail = mContact?.mainEmail
            // The same dimension is passed for both sizes, so the avatar is square.
            AvatarUtil.setPersonAvatar(
                this, avatar, displayName, mainEmail, binding.ivAvatarChatInfo,
                resources.getDimension(R.dimen.height_chat_avatar).toInt(),
                resources.getDimension(R.dimen.height_chat_avatar).toInt()
            )
        }
        // Listeners are attached in onCreate only after this runs, so these initial setCheck calls
        // cannot reach OnChanged.
        binding.swNoDisturbingChatInfo.setCheck(mViewModel.isMuted(yunxinId))
        binding.swSticktopChatInfo.setCheck(
            StickTopCache.INS.isStickTop(yunxinId, SessionTypeEnum.P2P)
        )
    }

    private fun onContactSelected(contacts: List<ContactUiModel>) {
        if (CommonUtil.isEmpty(contacts)) {
            return
        }
        ChatActivity.start(this, contacts)
    }

    override fun OnChanged(v: View, checkState: Boolean) {
        // With no network, nothing is sent and no tracking event is logged.
        if (!hasNetwork(true)) {
            return
        }
        when (v) {
            binding.swSticktopChatInfo -> {
                // The request is issued whatever checkState is; a true result posts
                // KEY_STICK_TOP_CHANGE with the peer id, or an empty string if the id is null.
                mViewModel.stickTop(mYunxinId, SessionTypeEnum.P2P)
                    .observe(this) { res ->
                        if (res) {
                            LiveEventBus.get<Any>("KEY_STICK_TOP_CHANGE")
                                .post(StickTopChangeEvent(mYunxinId ?: "", SessionTypeEnum.P2P))
                        }
                    }
                // Tracking runs as soon as the request is issued, not after its result arrives.
                if (checkState) {
                    EventTracker.trackEvent("im_click_stick_top_single")
                } else {
                    EventTracker.trackEvent("im_click_remove_top_single")
                }
            }

            binding.swNoDisturbingChatInfo -> {
                // Without a peer id, the mute branch returns before any request or tracking.
                val yunxinId = mYunxinId ?: return
                mViewModel.mute(yunxinId, checkState).observe(this) {
                    // Revert the switch when the mute request fails
                    if (!it) {
                        binding.swNoDisturbingChatInfo.setCheck(!checkState)
                    }
                }
                if (checkState) {
                    EventTracker.trackEvent("im_click_notification_on_single")
                } else {
                    EventTracker.trackEvent("im_click_notification_off_single")
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.ivAddChatInfo -> {
                // listOfNotNull drops whichever of the own id and the peer id is null; the rest
                // are preselected and cannot be deselected.
                val selectedYunxinIdList =
                    listOfNotNull(IMAccountManager.yunxinId, mYunxinId)
                // Limits picks to IM-capable people of the same organization, with no teams or
                // personal contacts, up to 1000. The selected-count limit tips are turned off.
                val selectParams =
                    ContactSelector.SelectParams.Builder()
                        .setMaxSelectCount(1000)
                        .setSelectedYunxinIdList(selectedYunxinIdList)
                        .setCannotCancelYunxinIdList(selectedYunxinIdList)
                        .setIncludeIMTeam(false)
                        .setIgnoreSelectedContactCount(true)
                        .setShowArrivedMaxCountTips(false)
                        .setIncludePersonalContact(false)
                        .setOnlySupportIM(true)
                        .setIncludeOtherOrganization(false)
                        .build()
                ContactSelector.startSelect(
                    this,
                    selectParams
                ) { contacts, _, _, _, isExceedLimit ->
                    if (isExceedLimit) {
                        TeamHelperEx.showExceedTeamMemberLimitAlert()
                    } else if (!contacts.isNullOrEmpty()) {
                        onContactSelected(contacts)
                    }
                }

                EventTracker.trackEvent("im_click_add_member_single")
            }

            binding.ivAvatarChatInfo -> {
                // Looks the peer up again and opens the contact details route with its
                // qiyeAccountId; a failed lookup leaves the screen as it is.
                IMContactManager.getContact(mYunxinId ?: "", object : IMContactManager.QueryContactListener {
                    override fun onSuccess(contact: ContactUiModel) {
                        ARouter.getInstance().build("/contact/details")
                            .withString("contact_extra_id", contact.qiyeAccountId)
                            .navigation(this@P2PChatInfoActivity)
                    }

                    override fun onError(t: Throwable) {
                    }
                })
            }

            binding.tvReportChatInfo -> {
                // setUseReceivedWebTitle(false) keeps the report string as the title instead of
                // the loaded page's own.
                SiriusWebViewActivity.start(
                    this, WebPageConfig.Builder("https://support.example/client?k=YOUR_APP_KEY&wp=1&gid=YOUR_GROUP_ID&robotShuntSwitch=1&robotId=YOUR_ROBOT_ID&templateId=YOUR_TEMPLATE_ID&qtype=YOUR_QTYPE&welcomeTemplateId=YOUR_WELCOME_TEMPLATE_ID&t=Support")
                        .setTitle(getString(R.string.im__report))
                        .setUseReceivedWebTitle(false)
                        .build()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        mViewModel = ViewModelProvider(this)[P2PChatInfoViewModel::class.java]

        // A serialized contact takes precedence over the raw id extra. If both are missing or the
        // id is empty, the activity finishes before any view setup.
        val contact = intent.getSerializableExtra(EXTRA_CONTACT)
        val accountId = intent.getStringExtra(EXTRA_YUNXIN_ID)
        if (contact != null) {
            mContact = contact as ContactUiModel
            mYunxinId = mContact?.yunxinAccountId
        } else if (!TextUtils.isEmpty(accountId)) {
            mYunxinId = accountId
        } else {
            finish()
            return
        }
        initView()
        initTitle()

        binding.ivAddChatInfo.setOnClickListener(this)
        binding.ivAvatarChatInfo.setOnClickListener(this)
        binding.tvReportChatInfo.setOnClickListener(this)
        binding.swNoDisturbingChatInfo.setOnChangedListener(this)
        binding.swSticktopChatInfo.setOnChangedListener(this)
    }

    override fun initViewBinding(): ActivityP2pChatInfoBinding {
        return ActivityP2pChatInfoBinding.inflate(LayoutInflater.from(this))
    }
}
