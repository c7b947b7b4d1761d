/*
 * Moves the selected search results into the folder the user picks. onSelected shows a loading
 * dialog and observes the move request's LiveData with the activity as lifecycle owner. The result
 * handler hides the dialog. On success it toasts, reruns the search and leaves edit mode; on any
 * other status it shows a network failure toast.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.Observer
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.detail.OnFolderSelectListener

/**
 * 将邮件移动到某个文件夹，移动完成之后的回调
 */
class MoveMessageFolderSelectListener(
    private val activity: MailSearchActivity,
    private val selectedList: List<MessageListModel>
) : OnFolderSelectListener {

    override fun onSelected(folderId: Int) {
        activity.showLoading(false)
        activity.mailInfoViewModel.moveMessage(selectedList, folderId)
            .observe(activity, Observer { resource ->
                onMoveResult(resource)
            })
    }

    private fun onMoveResult(resource: Resource<*>) {
        activity.hideLoading()
        if (resource.status === Status.SUCCESS) {
            toastSuccess(activity.getString(R.string.mail__message_action_move_success))
            // The search is rerun here instead of rows being patched through
            // removeSelectedFromAdapter, as the mark actions do.
            activity.refreshSearchResult()
            activity.exitEditMode()
        } else {
            toast(activity.getString(R.string.core__s_net_exception_operate_fail))
        }
    }
}
