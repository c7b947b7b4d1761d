/*
 * Runs a screen for creating or editing a contact: name, remark, rows of emails and phones, and
 * optional contact groups. `start` packs the contact, the edit flag, the group flag and the jump
 * flag into the Intent, and `initView` reads them back and fills the fields. In edit mode every
 * name, remark, email or phone change runs `compareWithOriginInfo`, which turns the OK button on
 * only when something differs from the original and at least one email exists. In create mode the
 * email layout's enable callback sets the button instead. `submit` checks the emails, works out a
 * name, sends a create or update through `ContactManager.viewModel`, and on success posts refresh
 * events on LiveEventBus and finishes. Both the back key and the cancel button go through
 * `cancel`, which asks for confirmation before unsaved input is dropped.
 */
package com.netease.android.flamingo.contact

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBaseActivity
import com.netease.android.flamingo.common.ui.views.EditTextWithDel
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.databinding.ContactActivityCreateBinding
import com.netease.android.flamingo.contact.view.DynamicEmailLayout
import com.netease.android.flamingo.contact.view.DynamicPhoneLayout
import com.netease.android.flamingo.resource.dialog.CommonInputDialogParaBuilder
import com.netease.android.flamingo.resource.dialog.InputViewHandle
import com.netease.android.flamingo.resource.dialog.showInputDialog

class CreateContactActivity : SiriusBaseActivity(), View.OnClickListener {
    companion object {
        const val EXTRA_PARAM = "extra_param"
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_NEED_GROUP = "extra_need_group"
        const val EXTRA_JUMP_TO_DETAILS_WHEN_CREATED = "extra_jump_to_details_when_created"
        /**
         * Always writes all four extras, so the defaults used when `initView` reads them back only
         * matter if the activity is started some other way.
         */
        fun start(
            context: Context,
            contact: ContactUiModel?,
            modify: Boolean,
            needGroup: Boolean,
            jumpToDetails: Boolean = true
        ) {
            val intent = Intent(context, CreateContactActivity::class.java).apply {
                // Read back in `initView` with `getSerializableExtra` and cast to
                // `ContactUiModel?`.
                putExtra(EXTRA_PARAM, contact)
                putExtra(EXTRA_ACTION, modify)
                putExtra(EXTRA_NEED_GROUP, needGroup)
                putExtra(EXTRA_JUMP_TO_DETAILS_WHEN_CREATED, jumpToDetails)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ContactActivityCreateBinding

    /**
     * These hold their defaults until `initView` copies the Intent extras into them.
     */
    private var contact: ContactUiModel? = null
    private var modify: Boolean = false
    private var needGroup: Boolean = false
    private var jumpToDetails: Boolean = true

    /**
     * Not thread-safe, so it is only touched from the UI thread. Whenever the adapter calls its
     * callback, the OK button is switched on in either mode, without the original-data comparison.
     */
    private val groupAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter { applyButtonEnable(true) }
    }
    private val emailVerifier by lazy { EmailVerifier() }
    /**
     * Returns 0 because `onCreate` sets the content view from the binding.
     */
    override fun getLayoutResId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ContactActivityCreateBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setStatusBarDarkText()
        // `initView` must run first: it sets `contact`, whose account id `loadContactGroup` passes
        // to the group query.
        initView()
        loadContactGroup()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel_create_contact -> {
                EventTracker.trackEvent(
                    "click_cancel_addContactsPage"
                )
                cancel()
            }
            R.id.btn_ok_create_contact -> submit()
            R.id.tv_add_contact_email -> mBinding.llAddContactEmail.addEmailView()
            R.id.tv_add_contact_phone -> mBinding.llAddContactPhone.addPhoneView()
        }
    }


    /**
     * Sending the back key through `cancel` means unsaved input gets the same confirmation as the
     * cancel button. Returning true stops the default finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initView() {
        mBinding.btnCancelCreateContact.setOnClickListener(this)
        mBinding.btnOkCreateContact.setOnClickListener(this)
        mBinding.tvAddContactEmail.setOnClickListener(this)
        mBinding.tvAddContactPhone.setOnClickListener(this)
        // Each time the remark field gains focus, the caret moves to the end of its text.
        mBinding.etRemarkCreateContact.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) mBinding.etRemarkCreateContact.getEditText().setSelection(mBinding.etRemarkCreateContact.getContentText().length)
            }
        // 仅监听email layout中btn enable 状态改变
        mBinding.llAddContactEmail.setBtnEnableListener(object :
            DynamicEmailLayout.BtnEnableListener {
            // In edit mode this callback is ignored, and `compareWithOriginInfo` sets the button
            // instead.
            override fun enable(enable: Boolean) {
                // 仅针对添加模式, 要求必须有一个有效email
                if (!modify) {
                    applyButtonEnable(enable)
                }
            }
        })
        // If the extra is absent, the cast gives null, and the screen starts empty.
        contact = intent.getSerializableExtra(EXTRA_PARAM) as ContactUiModel?
        modify = intent.getBooleanExtra(EXTRA_ACTION, false)
        // Defaults to true here, so a missing extra shows the group section.
        needGroup = intent.getBooleanExtra(EXTRA_NEED_GROUP, true)
        jumpToDetails = intent.getBooleanExtra(EXTRA_JUMP_TO_DETAILS_WHEN_CREATED, true)
        // Prefill also runs in create mode when a contact is passed in, as when a new contact is
        // started from a details page.
        contact?.let {
            val name = it.name
            mBinding.etNameCreateContact.setText(name ?: "")
            // The `isNullOrEmpty` check is what makes the `!!` on the next line hold.
            if (name.isNullOrEmpty().not()) {
                mBinding.etNameCreateContact.setSelection(name!!.length)
            }
            mBinding.etRemarkCreateContact.setContentText(it.remark ?: "")
            mBinding.llAddContactEmail.setData(it.emailList)
            mBinding.llAddContactPhone.setData(it.phoneList)
        }
        // In create mode, whether `contact` is null picks which page source is tracked.
        if (!modify) { // 新建
            mBinding.tvTitleCreateContact.text = getString(R.string.contact__s_new_contact)
            if (contact == null) {
                mBinding.etNameCreateContact.requestFocus()
                EventTracker.trackEvent(
                    "view_addContactsPage",
                    mapOf("pageFrom" to "来源首页新建联系人")
                )
            } else {
                EventTracker.trackEvent(
                    "view_addContactsPage",
                    mapOf("pageFrom" to "来源联系人详情页新建联系人")
                )
            }
        } else { // 编辑
            mBinding.tvTitleCreateContact.text = getString(R.string.contact__s_edit_contact)
            EventTracker.trackEvent(
                "view_addContactsPage",
                mapOf("pageFrom" to "来源联系人详情页编辑联系人")
            )
            // Edit mode starts with OK off until a real change is seen.
            applyButtonEnable(false)
        }
        // Runs after the prefill above, so `setData` and `setText` on the fields do not reach
        // these listeners.
        initObserverFinishButton()

        if (needGroup) {
            mBinding.rvGroup.adapter = groupAdapter
            mBinding.tvAddContactGroup.setOnClickListener {
                showAddGroupDialog()
                EventTracker.trackEvent("click_contactsDetail_addNewGroup")
            }
        } else {
            // Without groups, both the group list and the "add group" entry are hidden. The
            // adapter is never attached, so the group ids sent later come from an unattached
            // adapter.
            mBinding.selectGroup.visibility = View.GONE
            mBinding.tvAddContactGroup.visibility = View.GONE
        }
    }

    /**
     * In edit mode only a difference from the original counts as a change. In create mode any
     * non-empty field does, including an email or phone row list.
     */
    private fun cancel() {
        // 在编辑的时候
        if (modify) {
            val changed = modifyInfoChange()
            backVerify(changed)
        } else { // 新增
            val changed =
                mBinding.etNameCreateContact.text.toString().isNotEmpty() ||
                        mBinding.etRemarkCreateContact.getContentText().isNotEmpty() ||
                        mBinding.llAddContactEmail.obtainEmailList().isNotEmpty() ||
                        mBinding.llAddContactPhone.obtainPhoneList().isNotEmpty()
            backVerify(changed)
        }
    }

    private fun submit() {
        // `verifyInfo` has already required at least one email, which is what makes the `[0]`
        // lookup below valid.
        if (verifyInfo().not()) return
        // 名称为空时取第一个邮箱的本地部分
        var name = if (mBinding.etNameCreateContact.text.toString().isBlank()) {
            // If `EmailHelper` returns null, the name falls back to an empty string.
            EmailHelper.getLocalPartFromEmailAddress(mBinding.llAddContactEmail.obtainEmailList()[0])
                ?: ""
        } else {
            mBinding.etNameCreateContact.text.toString()
        }
        // Both requests are asynchronous, so the tracking below fires right after sending, before
        // the outcome is known.
        if (modify.not()) {
            createRequest(name)
        } else {
            updateRequest(name)
        }
        // Adds the phone label and list only if there are phones, and the trimmed remark only if
        // it isn't blank. Otherwise each part is an empty string.
        val content =
            "${if (mBinding.llAddContactPhone.obtainPhoneList().isNotEmpty()) getString(R.string.core__s_phone) + mBinding.llAddContactPhone.obtainPhoneList() else ""}" +
                    "${if (mBinding.etRemarkCreateContact.getContentText().isNotBlank()) getString(R.string.contact__s_mark) + mBinding.etRemarkCreateContact.getContentText().toString().trim() else ""}"
        EventTracker.trackEvent(
            "click_complete_addContactsPage",
            mapOf(
                "content" to "姓名${name}邮箱${mBinding.llAddContactEmail.obtainEmailList()}${content}",
                "mailDressCount" to "${mBinding.llAddContactEmail.obtainEmailList().size}",
                "phoneNumberCount" to "${mBinding.llAddContactPhone.obtainPhoneList().size}"
            )
        )

    }

    /**
     * When `verify` is true, a bottom dialog appears and its action calls `finish`. When it is
     * false, the screen closes at once.
     */
    private fun backVerify(verify: Boolean) {
        if (verify) {
            val dialog = SiriusActionBottomDialog(this) { finish() }
            dialog.setTitleText(getString(R.string.contact__s_input_info_will_abandon))
            dialog.setAction(getString(R.string.core__s_confirm_quit), R.color.c_F74F4F)
            dialog.setCancelText(getString(R.string.core__s_return))
            dialog.show()
        } else finish()
    }

    // 增加监听
    private fun initObserverFinishButton() {
        mBinding.llAddContactEmail.setActionListener(object :
            DynamicEmailLayout.ActionListener {
            // A removal always brings back the enabled add icon, then rechecks the button.
            override fun onItemRemove(email: String, emailCount: Int) {
                compareWithOriginInfo()
                setCompoundDrawable(true, mBinding.tvAddContactEmail)
            }

            override fun onItemAdd(emailCount: Int) {
                var enable = true
                // The threshold is a row count. For example, `emailCount` 19 gives the disabled
                // icon and 18 keeps it enabled. Only the icon changes here.
                if (emailCount >= 19) {
                    enable = false
                }
                setCompoundDrawable(enable, mBinding.tvAddContactEmail)
            }

            override fun onTextChange() {
                compareWithOriginInfo()
            }

        })
        mBinding.llAddContactPhone.setActionListener(object : DynamicPhoneLayout.ActionListener {
            override fun onItemRemove(phone: String, phoneCount: Int) {
                compareWithOriginInfo()
                setCompoundDrawable(true, mBinding.tvAddContactPhone)
            }

            override fun onItemAdd(phoneCount: Int) {
                var enable = true
                // Same 19-row threshold as the email rows, applied to phone rows.
                if (phoneCount >= 19) {
                    enable = false
                }
                setCompoundDrawable(enable, mBinding.tvAddContactPhone)
            }

            override fun onTextChange() {
                compareWithOriginInfo()
            }
        })
        // 联系人备注
        mBinding.etRemarkCreateContact.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every remark edit reruns the comparison, so in edit mode OK follows the remark text
            // as it is typed.
            override fun afterTextChanged(s: Editable?) {
                compareWithOriginInfo()
            }

        })
        // 联系人名称
        mBinding.etNameCreateContact.setOperateCallBackListener(textChangeListener)
    }

    /**
     * Order-sensitive: lists must match element by element. For example, `[a, b]` against `[b, a]`
     * gives false, so a reorder counts as a change here.
     */
    private fun compareList(contactInfo: List<Any>, lists: List<Any>): Boolean {
        if (contactInfo.size != lists.size) return false
        return contactInfo.zip(lists).all { (contactEmail, email) -> contactEmail == email }
    }

    private fun compareWithOriginInfo(): Boolean {
        // In create mode this returns true without touching the button. The email enable listener
        // controls it there.
        if (modify.not()) return true
        val name = mBinding.etNameCreateContact.text.toString().run {
            if (isEmpty()) {
                mBinding.llAddContactEmail.obtainEmailList().firstOrNull() ?: ""
            } else {
                this
            }
        }
        val remark = mBinding.etRemarkCreateContact.getContentText().toString()
        val emails = mBinding.llAddContactEmail.obtainEmailList()
        val phones = mBinding.llAddContactPhone.obtainPhoneList()
        val changed =
            name != (contact?.name ?: "") ||
                    remark != (contact?.remark ?: "") ||
                    !compareList(contact?.emailList ?: emptyList(), emails) ||
                    !compareList(contact?.phoneList ?: emptyList(), phones)
        // Even with changes, removing every email keeps OK off.
        val visible = emails.isNotEmpty() && changed
        applyButtonEnable(visible)
        return visible
    }


    /**
     * Declared as a property, so it already exists when `initObserverFinishButton` registers it
     * during `onCreate`.
     */
    private val textChangeListener = object : EditTextWithDel.OperateCallBackListener {
        override fun textChanged(s: String) {
            compareWithOriginInfo()
        }
    }

    /**
     * `internal` so that it can be called from outside this class.
     */
    internal fun applyButtonEnable(enable: Boolean) {
        mBinding.btnOkCreateContact.isEnabled = enable
    }

    /**
     * Stops at the first email `EmailVerifier` rejects and shows one toast for it.
     */
    private fun verifyInfo(): Boolean {
        if (mBinding.llAddContactEmail.obtainEmailList().isEmpty()) {
            toast(getString(R.string.contact__please_input_email))
            return false
        } else {
            for (it in mBinding.llAddContactEmail.obtainEmailList()) {
                if (emailVerifier.verify(it).not()) {
                    toast(getString(R.string.contact__s_email_format_fail))
                    return false
                }
            }
        }
        return true
    }

    /**
     * Used only by `cancel`, and it differs from `compareWithOriginInfo`. There is no empty-name
     * substitution, and lists are compared by size plus containment, so order is ignored. For
     * example, an original `[a, b]` against `[b, a]` is unchanged, and so is an original `[a, a]`
     * against `[a, b]`, because the sizes match and every old item is present.
     */
    private fun modifyInfoChange(): Boolean {
        // name
        if (mBinding.etNameCreateContact.text.toString() != (contact?.name ?: "")) {
            return true
        }
        // remark
        if (mBinding.etRemarkCreateContact.getContentText().toString() != (contact?.remark
                ?: "")
        ) {
            return true
        }
        // email list
        val newEmail = mBinding.llAddContactEmail.obtainEmailList()
        val oldEmail = contact?.emailList
        // The elvis operator binds tighter than `!=`, so a null original list counts as size 0.
        if (oldEmail?.size ?: 0 != newEmail.size) return true
        oldEmail?.forEach {
            if (!newEmail.contains(it)) {
                return true
            }
        }
        // phone list
        val newPhone = mBinding.llAddContactPhone.obtainPhoneList()
        val oldPhone = contact?.phoneList
        if (oldPhone?.size ?: 0 != newPhone.size) return true
        oldPhone?.forEach {
            if (!newPhone.contains(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Shows one drawable when `enable` is true and another otherwise.
     */
    private fun setCompoundDrawable(enable: Boolean, tv: TextView) {
        if (enable) {
            tv.setLeftDrawable(AppContext.getDrawable(R.drawable.gonggong_tianjiazidingyi_20))
        } else {
            tv.setLeftDrawable(AppContext.getDrawable(R.drawable.gonggong_tianjiajinyong_20))
        }
    }

    private fun createRequest(name: String) {
        // The loading dialog is dismissed on the first result, whatever its outcome.
        showLoadingDialog("", true)
        ContactManager.viewModel.createContact(
            comment = mBinding.etRemarkCreateContact.getContentText(),
            emailList = mBinding.llAddContactEmail.obtainEmailList(),
            name = name, phoneList = mBinding.llAddContactPhone.obtainPhoneList(),
            groupIdList = groupAdapter.getSelectedGroupIds()
        ).observe(this) {
            dismissLoadingDialog()
            val data = it.data
            // Success needs both the SUCCESS status and non-null data. Anything else shows the
            // server message, or the default failure text.
            if (data != null && it.status == Status.SUCCESS) {
                // The success toast and the details navigation both depend on `jumpToDetails`. The
                // refresh and `finish` below run either way.
                if (jumpToDetails) {
                    toastSuccess(getString(R.string.contact__s_new_contact_success))
                    // Opens the details route by path, passing the new contact's account id from
                    // the response.
                    ARouter.getInstance().build("/contact/details")
                        .withString("contact_extra_id", data.qiyeAccountId)
                        .navigation(this)
                }
                // Lets group lists elsewhere reload, since the new contact may have been put in
                // groups.
                LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").post(Any())
                finish()
            } else {
                toastFailure(it.message ?: getString(R.string.contact__s_new_contact_fail))
            }
        }
    }

    private fun updateRequest(name: String) {
        showLoadingDialog("", true)
        ContactManager.viewModel.updateContact(
            accountId = contact?.qiyeAccountId ?: "",
            comment = mBinding.etRemarkCreateContact.getContentText().toString(),
            emailList = mBinding.llAddContactEmail.obtainEmailList(),
            phoneList = mBinding.llAddContactPhone.obtainPhoneList(),
            groupIdList = groupAdapter.getSelectedGroupIds(),
            name = name
        ).observe(this) {
            dismissLoadingDialog()
            val data = it.data
            if (data != null && it.status == Status.SUCCESS) {
                // Rebuilds a contact model from the response (id, account name, email-derived
                // name, first email, email list, avatar URLs and remark) for listeners of this
                // event. Phones are not part of it.
                LiveEventBus.get<ContactUiModel>("EVENT_REFRESH_CONTACT").post(
                    ContactUiModel(
                        data.qiyeAccountId,
                        "",
                        data.qiyeAccountName,
                        EmailHelper.getLocalPartFromEmailAddress(data.emailList?.firstOrNull()) ?: "",
                        data.emailList?.firstOrNull() ?: "",
                        data.emailList ?: emptyList(),
                        data.avatar?.avatarUrl,
                        data.avatar?.decorateUrl,
                        remark = data.remark
                    )
                )
                LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").post(Any())
                finish()
                toastSuccess(getString(R.string.core__s_save_success))
            } else {
                toast(it.message ?: getString(R.string.core__s_edit_fail))
            }
        }
    }

    /**
     * Typing clears any earlier error. OK hands the dialog and its input handle to
     * `createContactGroup` so that it can close the dialog or show an error.
     */
    private fun showAddGroupDialog() {
        val para = CommonInputDialogParaBuilder()
            .title(getString(R.string.contact__s_contact_name))
            .hintText(getString(R.string.contact__s_hint_input_group_name_1))
            .onTextChangeCallback { cxt, handle ->
                handle.hideErrorMessage()
            }
            .btnCancelText(getString(R.string.core__cancel))
            .btnSureText(getString(R.string.core__ok))
            .okClick { dialog, inputContent, inputViewHandle ->
                createContactGroup(inputContent, dialog, inputViewHandle)
            }
            .build()
        showInputDialog(para)
    }

    private fun createContactGroup(
        groupName: String,
        dialog: Dialog,
        inputViewHandle: InputViewHandle
    ) {
        // The dialog stays open until this request returns.
        ContactManager.viewModel.createContactGroup(groupName).observe(this) {
            if (it.isSuccess) {
                LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").post(Any())
                // 保留已选分组并选中新建的分组
                val groupIds = ArrayList<String>()
                groupIds.addAll(groupAdapter.getSelectedGroupIds())
                it.data?.personContactGroup?.groupId?.let { groupId ->
                    groupIds.add(groupId)
                }
                loadContactGroup(groupIds, true)
                // Dismissed only on success. On failure the dialog stays open with the server
                // message, and a null message shows nothing.
                dialog.dismiss()
            } else {
                it.message?.let { message ->
                    inputViewHandle.showErrorMessage(message)
                }
            }
        }
    }

    /**
     * On the first load `selectedGroupIds` is null, so items keep the checked state the view model
     * returned. Later loads overwrite each item's `checked` from the given ids.
     */
    private fun loadContactGroup(
        selectedGroupIds: List<String>? = null,
        scrollToBottom: Boolean = false
    ) {
        // Passes the contact's account id, or null for a contact that is not yet created. Each
        // call adds another observer bound to this activity's lifecycle.
        ContactManager.viewModel.listContactGroup(contact?.qiyeAccountId).observe(this) {
            if (selectedGroupIds != null) {
                for (item in it) {
                    item.checked = selectedGroupIds.contains(item.contactGroup.groupId)
                }
            }
            groupAdapter.submitList(it)
            if (scrollToBottom) {
                // Scrolls the whole page to the bottom after the list is submitted, used after a
                // group is added.
                mBinding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }


}
