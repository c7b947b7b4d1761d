/*
 * Creates a personal contact group or edits an existing one; edit mode is chosen by whether a
 * ContactGroup arrives in the launch intent. onCreate reads that extra, limits the name field's
 * length and wires the buttons; in edit mode it also prefills the name and loads the current
 * members into MembersAdapter. The adapter's list is the shared state: the contact selector
 * replaces it, and saving sends it with the name text to the view model's create or update call.
 * On success a refresh event is posted on LiveEventBus and the screen closes.
 */
package com.netease.android.flamingo.contact.business.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.calCharLength
import com.netease.android.core.extension.stringText
import com.netease.android.core.extension.setTextAndMoveCursorToLast
import com.netease.android.core.extension.subStringByLength
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBaseActivity
import com.netease.android.flamingo.contact.CreateContactActivity
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.business.databinding.CbActivityCreateGroupBinding
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.Serializable
import com.netease.android.flamingo.common.R as CommonR

class CreateGroupActivity : SiriusBaseActivity() {

    companion object {

        /**
         * Counted in the units of calCharLength, not plain String length; longer input is cut back
         * in the name watcher.
         */
        const val MAX_CHAR_LENGTH = 40

        private const val EXTRA_CONTACT_GROUP = "EXTRA_CONTACT_GROUP"

        /**
         * A non-null group opens the screen in edit mode and a null context starts nothing; a
         * non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an
         * activity from outside an activity.
         */
        fun start(context: Context?, contactGroup: ContactGroup? = null) {
            if (null != contactGroup) { // 属于编辑状态
                context?.let {
                    val intent = Intent(it, CreateGroupActivity::class.java)
                    if (it !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // The Serializable cast selects that putExtra overload so onCreate can read
                    // the group back with getSerializableExtra.
                    intent.putExtra(EXTRA_CONTACT_GROUP, contactGroup as Serializable)
                    it.startActivity(intent)
                    // Without this return the block below would launch a second, empty instance of
                    // the screen.
                    return
                }
            }
            context?.let {
                val intent = Intent(it, CreateGroupActivity::class.java)
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }

    }

    private val binding by viewBinding(CbActivityCreateGroupBinding::bind)

    private val viewModel by viewModels<ContactGroupViewModel>()

    override fun getLayoutResId() = R.layout.cb__activity_create_group

    /**
     * Non-null means edit mode; saveGroup also reads it to pick the success message.
     */
    private var contactGroup: ContactGroup? = null

    /**
     * Its list both preselects contacts in the selector and is the member list sent on save.
     */
    private val adapter = MembersAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()

        // A missing extra yields null, which leaves the screen in create mode.
        contactGroup = intent.getSerializableExtra(EXTRA_CONTACT_GROUP) as ContactGroup?

        binding.groupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (null != s) {
                    // When the measured length exceeds 40, a toast shows the limit and the text is
                    // replaced by the prefix that subStringByLength returns for 40, with the
                    // cursor moved to the end.
                    if (binding.groupName.stringText.calCharLength() > MAX_CHAR_LENGTH) {
                        toast(AppContext.getString(R.string.common__max_input_char, MAX_CHAR_LENGTH))
                        val subString = binding.groupName.stringText.subStringByLength(MAX_CHAR_LENGTH)
                        binding.groupName.setTextAndMoveCursorToLast(subString)
                    }

                    // An empty name disables Save, so an empty group name is never submitted from
                    // this button.
                    binding.btnSave.isEnabled = s.isNotEmpty()
                }
            }

        })

        binding.btnSave.setOnClickListener { onSaveClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.addGroupMember.setOnClickListener { onAddMemberClick() }

        binding.membersList.adapter = adapter

        // setText on the name field runs the watcher above, which enables Save for the prefilled
        // name; in create mode the name field gets focus instead.
        contactGroup?.apply {
            binding.tvTitleCreateContact.text = getString(R.string.cb__s_eidt_group)
            binding.groupName.setText(groupName)

            loadGroupMembers(groupId)
        } ?: run { binding.groupName.requestFocus() }

    }

    private fun loadGroupMembers(groupId: String) {
        // Observed with this activity as lifecycle owner; a failed result leaves the adapter as it
        // was.
        viewModel.listGroupMembers(groupId).observe(this){ res ->
            if (res.isSuccess) {
                this.adapter.setData(res.data)
            }
        }
    }

    private fun startSelectMembers() {
        // The result callback replaces the adapter's list entirely with the selected contacts, so
        // contacts deselected in the selector are dropped from the group.
        ContactSelector.startSelect(
            AppContext.application,
            ContactSelector.DEFAULT_SELECT_PARAMS.apply {
                singleChoice = false
                filterPublicContactAndEmailGroup = true
                maxSelectCount = 20000
                effectAlreadySelectedContact = true
                // Current members are passed by qiyeAccountId so the selector starts with them
                // selected.
                selectedContactIdList = adapter.getDataList().map { it.qiyeAccountId }
            },
            TextView(this).apply {
                this.text = this@CreateGroupActivity.getString(R.string.core__s_new)
                this.textSize = 17f
                this.setTextColor(AppContext.getColor(R.color.app_color))
                setOnClickListener {
                    onAddNewMemberClick(it)
                }
            },
        ) { contactList, _, _, _, _ ->
            this.adapter.setData(contactList)
        }
    }

    private fun saveGroup() {
        // The local copy allows a smart cast inside let; the property is still read again on
        // success to choose the message.
        val contactGroup = contactGroup
        showLoadingDialog(getString(R.string.common__s_saveing))
        (contactGroup?.let {
            // Update when editing, otherwise create; both calls take the adapter's current list
            // and the name field text.
            viewModel.updatePersonalGroup(it.groupId, adapter.getDataList(), binding.groupName.stringText)
        } ?: viewModel.createPersonalGroup(adapter.getDataList(), binding.groupName.stringText))
            .observe(this) {
                // The loading dialog is dismissed on each emitted result before its status is
                // checked.
                this.dismissLoadingDialog()

                when (it.status) {
                    Status.SUCCESS -> {
                        if (this.contactGroup == null) {
                            toastSuccess(getString(R.string.cb__s_create_contact_group_success))
                        } else {
                            toastSuccess(getString(R.string.cb__s_edit_contat_group_success))
                        }
                        // Posts 0 on the EVENT_REFRESH_CONTACT_GROUP channel for its observers,
                        // then closes this screen.
                        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").post(0)
                        finish()
                    }

                    Status.ERROR -> {
                        // An error without a message shows no toast.
                        it.message?.also { msg -> toastFailure(msg) }
                    }

                    Status.NET_ERROR -> {
                        UIThreadHelper.toast(AppContext.getString(CommonR.string.core__s_net_exception_wait_retry))
                    }

                    else -> {}
                }
            }
    }

    private fun onSaveClick(v: View) {
        this.saveGroup()

        EventTracker.trackEvent("click_contactsGroup_save")
    }

    private fun onCancelClick(v: View) {
        this.finish()

        EventTracker.trackEvent("click_contactsGroup_close")
    }

    private fun onAddMemberClick() {
        this.startSelectMembers()

        EventTracker.trackEvent("click_contactsGroup_addMember")
    }

    /**
     * Opens the new-contact screen only; nothing here adds the created contact to the member list.
     */
    private fun onAddNewMemberClick(v: View) {
        CreateContactActivity.start(this, null, false, false, false)

        EventTracker.trackEvent("click_contactsGroup_addNewMember")
    }
}
