/*
 * Handles the mark menu for the messages selected on the search screen. A click picks an action by
 * menu id: tagging opens MailTagSelectActivity, while red-flag and read-state changes go through
 * the activity's mailInfoViewModel. Each request's LiveData is observed with the activity as
 * lifecycle owner. The result handlers then either update the list and leave edit mode, or show a
 * failure toast.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.Observer
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity

/**
 * 标记邮件类操作的框点击监听
 */
class MarkMailDialogItemClickListener(
    private val activity: MailSearchActivity,
    private val selectedList: List<MessageListModel>
) : OnItemClickListener {
    /**
     * The position argument is compared with menu resource ids, so it must carry the clicked
     * item's id. Ids not listed fall through to the empty else and do nothing.
     */
    override fun onItemClick(position: Int, itemData: MenuItem) {
        when (position) {
            // Tagging passes the same selection to MailTagSelectActivity for a result. No loading
            // dialog is shown, and the outcome returns to the activity, not to this listener.
            R.id.bottom_menu_mark_tag -> MailTagSelectActivity.startForResult(
                activity,
                selectedList
            )

            R.id.bottom_menu_mark_red_un_flag -> {
                // Each request shows the loading dialog first. Every result handler below calls
                // hideLoading before anything else, on success and on failure.
                activity.showLoading(false)
                // Each click registers a new observer on the LiveData returned for this request,
                // bound to the activity's lifecycle.
                activity.mailInfoViewModel.markMessageAsRedFlag(selectedList, false)
                    .observe(activity, Observer { resource ->
                        onRedFlagCancelled(resource)
                    })
            }

            R.id.bottom_menu_mark_red_flag -> {
                activity.showLoading(false)
                activity.mailInfoViewModel.markMessageAsRedFlag(selectedList, true)
                    .observe(activity, Observer { resource ->
                        onRedFlagMarkedResult(resource)
                    })
            }

            R.id.bottom_menu_mark_unread -> {
                activity.showLoading(false)
                activity.mailInfoViewModel.updateReadState(selectedList, false)
                    .observe(activity, Observer { resource ->
                        onMarkUnreadResult(resource)
                    })
            }

            R.id.bottom_menu_mark_readed -> {
                activity.showLoading(false)

                activity.mailInfoViewModel.updateReadState(selectedList, true)
                    .observe(activity, Observer { resource ->
                        onMarkReadResult(resource)
                    })
            }

            else -> {}
        }
    }

    /**
     * 标记星标处理
     */
    private fun onRedFlagMarkedResult(resource: Resource<*>) {
        // Red-flag results pass only the new flag state to removeSelectedFromAdapter. The
        // read-state handlers pass null first and the new read state second.
        activity.hideLoading()
        // Any status other than SUCCESS ends in the generic failure toast, and the activity stays
        // in edit mode with the selection kept.
        if (resource.status === Status.SUCCESS) {
            toastSuccess(activity.getString(R.string.mail__mark_as_red_flag))
            activity.removeSelectedFromAdapter(true)
            activity.exitEditMode()
        } else {
            toast(activity.getString(R.string.core__s_open_fail))
        }
    }

    /**
     * 取消标记星标处理
     */
    private fun onRedFlagCancelled(resource: Resource<*>) {
        activity.hideLoading()
        if (resource.status === Status.SUCCESS) {
            toastSuccess(activity.getString(R.string.mail__message_action_cancel_mark_red_flag))
            activity.removeSelectedFromAdapter(false)
            activity.exitEditMode()
        } else {
            toast(activity.getString(R.string.core__s_open_fail))
        }
    }

    /**
     * 标记已读
     */
    private fun onMarkReadResult(resource: Resource<*>) {
        activity.hideLoading()
        if (resource.status === Status.SUCCESS) {
            toastSuccess(activity.getString(R.string.mail__s_success_mark_readed))
            activity.removeSelectedFromAdapter(null, true)
            activity.exitEditMode()
        } else {
            toast(activity.getString(R.string.core__s_open_fail))
        }
    }

    /**
     * 标记未读
     */
    private fun onMarkUnreadResult(resource: Resource<*>) {
        activity.hideLoading()
        if (resource.status === Status.SUCCESS) {
            toastSuccess(activity.getString(R.string.mail__s_success_mark_unread))
            activity.removeSelectedFromAdapter(null, false)
            activity.exitEditMode()
        } else {
            toast(activity.getString(R.string.core__s_open_fail))
        }
    }
}
