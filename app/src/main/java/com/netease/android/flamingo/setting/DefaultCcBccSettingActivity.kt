/*
 * Screen for editing the default Cc and Bcc address lists. On creation it reads the stored
 * defaults from ConfigManager, looks up contact names for them and fills the two inputs, each
 * wrapped by a ContactSelectViewHelper. The save text in the title bar validates both inputs and
 * sends the new lists through the config view model. Only after that request succeeds does it
 * store the lists locally and close. The lists read at load time are kept so Back can compare them
 * with the current inputs and ask before dropping edits.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.badge.BadgeManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.config.model.DefaultCcBcc
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.view.ContactSelectViewHelper
import com.netease.android.flamingo.databinding.AppActivityDefaultCcBccBinding

/**
 * 默认抄送密送设置
 */
@Route(path = "/app/default_ccbcc")
class DefaultCcBccSettingActivity :
    SiriusBindingTitleActivity<AppActivityDefaultCcBccBinding>() {

    /**
     * Cc addresses as read from the stored defaults in loadData; onBackPressed compares the
     * current cc input against this list to detect edits.
     */
    private val oriCcMailList = mutableListOf<String>()

    /**
     * Bcc counterpart of oriCcMailList, filled in loadData and read only by onBackPressed.
     */
    private val oriBccMailList = mutableListOf<String>()

    /**
     * Assigned in onCreate before the save button exists, so save(), reachable only through that
     * button, always finds both helpers initialised.
     */
    private lateinit var ccHelper: ContactSelectViewHelper

    private lateinit var bccHelper: ContactSelectViewHelper

    override fun titleText(): CharSequence {
        return getString(R.string.app__s_default_cc_bcc)
    }

    /**
     * Returns true when both inputs are empty or every entry in them is valid, and false once
     * either list holds an invalid entry; for example one valid cc entry plus one invalid bcc
     * entry gives false.
     */
    private fun check(): Boolean {
        val ccAddrListUiModel = contentViewBinding.ccInput.getMailAddressList()
        val bccAddrListUiModel = contentViewBinding.bccInput.getMailAddressList()
        if (ccAddrListUiModel.isEmpty() && bccAddrListUiModel.isEmpty())
            return true
        if (ccAddrListUiModel.isNotEmpty()) {
            val inValid = ccAddrListUiModel.any { !it.valid }
            if (inValid) return false
        }
        if (bccAddrListUiModel.isNotEmpty()) {
            val inValid = bccAddrListUiModel.any { !it.valid }
            if (inValid)
                return false
        }
        return true
    }

    private fun loadData() {
        // Cc and bcc defaults are merged into one list so a single contact lookup serves both
        // inputs; with no stored defaults no lookup is made and both inputs stay empty.
        val posterRouterDefault = ConfigManager.getDefaultCcBcc()
        val defaultList = mutableListOf<String>()
        posterRouterDefault.cc?.let {
            defaultList.addAll(it)
            oriCcMailList.addAll(it)
        }
        posterRouterDefault.bcc?.let {
            defaultList.addAll(it)
            oriBccMailList.addAll(it)
        }
        if (defaultList.isNotEmpty()) {
            ContactManager.getContactListByEmailList(defaultList)
                .observe(this) { resource ->
                    val contactList = resource.data
                    posterRouterDefault.cc?.let {
                        val mailAddressList = mutableListOf<MailAddress>()
                        it.forEach { item ->
                            val contactName =
                                contactList?.find { contact -> contact.mainEmail == item }?.name
                                    ?: ""
                            mailAddressList.add(MailAddress(contactName, item))
                        }
                        this.contentViewBinding.ccInput.appendContent(mailAddressList)
                    }
                    posterRouterDefault.bcc?.let {
                        val mailAddressList = mutableListOf<MailAddress>()
                        it.forEach { item ->
                            val contactName =
                                contactList?.find { contact -> contact.mainEmail == item }?.name
                                    ?: ""
                            mailAddressList.add(MailAddress(contactName, item))
                        }
                        this.contentViewBinding.bccInput.appendContent(mailAddressList)
                    }
                }
        }
    }

    /**
     * 保存抄送密送设置
     */
    private fun save() {
        // Both helpers build their capsules before validation, because check() and the
        // getAddressList calls below read the inputs after this point.
        ccHelper.forceMakeCapsule()
        bccHelper.forceMakeCapsule()
        // On an invalid entry the user only sees a toast: no loading dialog is shown and no
        // request is sent.
        if (!check()) {
            toastFailure(getString(R.string.app__s_mail_address_error))
            return
        }
        showLoadingDialog()
        val defaultCcBcc = DefaultCcBcc(
            this.contentViewBinding.ccInput.getAddressList(),
            this.contentViewBinding.bccInput.getAddressList()
        )
        // The local copy is written only in the success branch, so a failed request leaves the
        // stored defaults unchanged and keeps the screen open with the server message or a generic
        // retry text.
        ConfigManager.getConfigViewModel()
            .setDefaultCcBcc(defaultCcBcc)
            .observe(this) { resource ->
                dismissLoadingDialog()
                if (resource.isSuccess) {
                    toastSuccess(getString(R.string.core__s_save_success))
                    ConfigManager.saveDefaultCcBcc(defaultCcBcc)
                    finish()
                } else {
                    toastFailure(resource.message ?: getString(R.string.common__s_save_failure_please_retry))
                }
            }
        // The tracking event is sent as soon as the request starts, whatever its outcome; each
        // list is reported as "empty" when null or without entries, else "value".
        EventTracker.trackEvent(
            "click_save_setDefaultCcPage",
            mapOf(
                "CcState" to if (defaultCcBcc.cc.isNullOrEmpty()) "empty" else "value",
                "BccState" to if (defaultCcBcc.bcc.isNullOrEmpty()) "empty" else "value"
            )
        )
    }

    override fun onBackPressed() {
        val ccAddrList = this.contentViewBinding.ccInput.getAddressList()
        val bccAddrList = this.contentViewBinding.bccInput.getAddressList()
        var needDialog = false
        // Any difference in content or order between the loaded lists and the current inputs asks
        // for confirmation; with no edits the activity closes at once.
        if (oriCcMailList != ccAddrList || oriBccMailList != bccAddrList) {
            needDialog = true
        } else {
            val inCcCreate = ccAddrList.any { !oriCcMailList.contains(it) }
            val inBccCreate = bccAddrList.any { !oriBccMailList.contains(it) }
            if (inCcCreate || inBccCreate) {
                needDialog = true
            }
        }

        if (needDialog) {
            // The red positive button discards the edits and closes the activity; cancelling
            // leaves the screen as it is.
            SiriusDialog.showDialog(this,
                getString(R.string.mail__s_drop_cc_bcc),
                null,
                getString(R.string.core__cancel),
                getString(R.string.mail__t_signature_exit_confirm_give_up),
                false,
                positiveListener = { dialog, which ->
                    super.onBackPressed()//关闭Activity
                    dialog.dismiss()
                },
                positiveButtonTextColor = R.color.c_F74F4F)
        } else {
            super.onBackPressed()//关闭Activity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helpers are created before loadData fills the inputs and before the save button can
        // call save().
        ccHelper =
            ContactSelectViewHelper(this, this.contentViewBinding.ccInput, getString(R.string.app__please_input_cc_address))
        bccHelper = ContactSelectViewHelper(
            this,
            this.contentViewBinding.bccInput,
            getString(R.string.app__please_input_bcc_address))
        //右边保存按键
        val saveTextView = TextView(this)
        saveTextView.text = getString(R.string.core__save)
        saveTextView.setTextColor(AppContext.getColor(R.color.color_brand_6))
        saveTextView.textSize = 16f
        saveTextView.setOnClickListener { save() }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        setRightView(saveTextView, layoutParams)
        loadData()
        // Marks the default cc/bcc badge under the mail tag as shown once the screen is opened.
        BadgeManager.markShowed("MAIL_TAG", "default_cc_bcc")
    }

    companion object {

        /**
         * A null context does nothing; NEW_TASK is added for a non-Activity context, which Android
         * requires when starting an activity from outside one.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, DefaultCcBccSettingActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityDefaultCcBccBinding {
        return AppActivityDefaultCcBccBinding.inflate(layoutInflater)
    }
}
