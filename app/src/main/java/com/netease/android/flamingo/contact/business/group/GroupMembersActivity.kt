/*
 * Shows one contact group's members in a fragment, with the group name as the title and a more
 * button that offers edit and delete. The group arrives as a serialized extra written by start()
 * and is read in onCreate into contactGroup, which every later action uses. Deleting goes through
 * a confirm dialog, then deleteGroup, then the view model's LiveData. On success it posts
 * EVENT_REFRESH_CONTACT_GROUP and closes the screen. That same event, posted from anywhere, makes
 * this screen fetch the group again and refresh its title.
 */
package com.netease.android.flamingo.contact.business.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.Serializable

@Route(path = "/contact/contact_group")
class GroupMembersActivity : SiriusTitleActivity() {

    private val viewModel by viewModels<ContactGroupViewModel>()
    /**
     * Set in onCreate before any other use, so touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var contactGroup: ContactGroup

    /**
     * Left empty because onCreate sets the real title from the group name.
     */
    override fun titleText(): CharSequence {
        return ""
    }

    /**
     * deleteContact is the checkbox state from the confirm dialog and is passed straight to the
     * view model.
     */
    private fun deleteGroup(deleteContact: Boolean) {
        showLoadingDialog(AppContext.getString(R.string.core__s_deleting))
        // The loading dialog is dismissed on every emission, and statuses other than the three
        // handled ones are ignored.
        viewModel.deleteGroup(contactGroup.groupId, deleteContact)
            .observe(this) { resource ->
                dismissLoadingDialog()
                when (resource?.status) {
                    Status.SUCCESS -> {
                        toastSuccess(AppContext.getString(R.string.cb__s_delete_group_success))
                        // Every observer of this key is notified, including the one this activity
                        // registers in onCreate.
                        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").post(Any())
                        finish()
                    }
                    Status.ERROR -> {
                        // Falls back to the generic failure text when the server gives no message.
                        toastFailure(resource.message ?: AppContext.getString(R.string.core__s_operate_fail))
                    }
                    Status.NET_ERROR -> {
                        UIThreadHelper.toast(AppContext.getString(com.netease.android.flamingo.common.R.string.core__s_net_exception_wait_retry))
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * disMissOutClick(false) keeps the dialog open on outside taps, so the user can only leave it
     * through the cancel or OK buttons.
     */
    private fun showDeleteConfirmDialog() {
        DialogBuilder()
            .title(getString(R.string.cb__s_delete_confirm_dialog_title))
            .disMissOutClick(false)
            .optionText(getString(R.string.cb__s_delete_confirm_dialog_content), false)
            .cancelBtnText(getString(R.string.core__cancel))
            .okBtnText(getString(R.string.core__ok))
            .okClickCallBack { dialog, checkBoxState ->
                deleteGroup(checkBoxState)
                // The dialog is dismissed right after the delete request starts, so the loading
                // dialog replaces it.
                dialog.dismiss()
            }.build().showAlert(this)
    }

    private fun showOpDialog() {
        ContactGroupMoreDialog(this, object : ContactGroupMoreDialog.ActionListener {
            override fun edit() {
                // Hands the current, possibly renamed, group to the editor.
                CreateGroupActivity.start(this@GroupMembersActivity, contactGroup)
                EventTracker.trackEvent("click_groupList_editGroup")
            }

            override fun delete() {
                showDeleteConfirmDialog()
                EventTracker.trackEvent("click_groupList_deleteGroup")
            }
        }).show()
    }

    private fun updateContactGroup(groupName: String) {
        // Changes the shared group object, so a later edit or delete uses the new name.
        contactGroup.groupName = groupName
        setTitleText(contactGroup.groupName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra holds the whole ContactGroup despite its key, and the cast throws if the extra
        // is missing or of another type.
        contactGroup = intent.getSerializableExtra("members_group_id") as ContactGroup
        setTitleText(contactGroup.groupName)
        updateRightView(R.drawable.common__ic_more_src) {
            showOpDialog()
        }

        // The fragment gets the same group instance that this activity holds.
        replaceFragment(GroupMembersFragment.newInstance(contactGroup))

        // Reload the group when it is changed elsewhere
        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP")
            .observe(this) {
                // Each refresh event starts a new fetch by groupId and registers another observer
                // on its result.
                viewModel.getContactGroup(contactGroup.groupId)
                    .observe(this, this::onGroupResourceChanged)
            }
    }

    /**
     * Resource is star-projected, so data must be cast; a failed or empty result leaves the title
     * unchanged.
     */
    private fun onGroupResourceChanged(resource: Resource<*>) {
        if (resource.isSuccess) {
            (resource.data as ContactGroup?)?.let {
                updateContactGroup(it.groupName)
            }
        }
    }

    companion object {
        fun start(context: Context?, contactGroup: ContactGroup) {
            // A null context makes this a no-op.
            if (context != null) {
                val extras = arrayListOf<Pair<String, Any?>>("members_group_id" to contactGroup)
                val intent = Intent(context, GroupMembersActivity::class.java)
                if (context !is Activity) {
                    // Starting an activity from a context that is not an Activity needs NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Put each extra with the overload matching its runtime type
                for ((name, value) in extras) {
                    // Branch order matters: String is checked before CharSequence, Intent before
                    // Parcelable and arrays before Serializable, so the most specific overload is
                    // picked. A value that matches no branch, null included, is skipped without
                    // any error.
                    when (value) {
                        is Int -> intent.putExtra(name, value)
                        is Byte -> intent.putExtra(name, value)
                        is Char -> intent.putExtra(name, value)
                        is Short -> intent.putExtra(name, value)
                        is Boolean -> intent.putExtra(name, value)
                        is Long -> intent.putExtra(name, value)
                        is Float -> intent.putExtra(name, value)
                        is Double -> intent.putExtra(name, value)
                        is String -> intent.putExtra(name, value)
                        is CharSequence -> intent.putExtra(name, value)
                        is BooleanArray -> intent.putExtra(name, value)
                        is ByteArray -> intent.putExtra(name, value)
                        is ShortArray -> intent.putExtra(name, value)
                        is CharArray -> intent.putExtra(name, value)
                        is IntArray -> intent.putExtra(name, value)
                        is LongArray -> intent.putExtra(name, value)
                        is FloatArray -> intent.putExtra(name, value)
                        is DoubleArray -> intent.putExtra(name, value)
                        is Bundle -> intent.putExtra(name, value)
                        is Intent -> intent.putExtra(name, value as Parcelable)
                        is Parcelable -> intent.putExtra(name, value)
                        is Array<*> -> intent.putExtra(name, value as Serializable)
                        is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                        is Serializable -> intent.putExtra(name, value)
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    override fun getWindowBgColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.white
    }
}
