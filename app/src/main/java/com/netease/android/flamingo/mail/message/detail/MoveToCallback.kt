/*
 * Updates the detail screen after mail is moved: it toasts the outcome, removes the moved message
 * or thread item from the activity, then posts a MOVE or DELETE event carrying the first mail id,
 * the current thread id and the whole id list.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.event.MessageEventType

internal class MoveToCallback(
    private val folderId: Int,
    private val activity: MessageDetailActivity,
    private val mailIdList: List<String>
) : (Boolean?) -> Unit {
    /**
     * mailIdList must not be empty, since first() throws on an empty list; the Boolean argument is
     * unused.
     */
    override fun invoke(it: Boolean?) {
        var type: MessageEventType = MessageEventType.MOVE
        // Moving into folder 4 is treated as a deletion
        if (folderId == 4) {
            toastSuccess(activity.getString(R.string.core__s_has_delete))
            type = MessageEventType.DELETE
            if (activity.isCurrentThreadsMessage()) {
                // In thread view a single id is removed from the thread fragment, if there is one;
                // otherwise the adapter entry for the first id is deleted.
                if (mailIdList.size == 1) {
                    activity.getCurrentThreadMessageFragment()?.removeThreadsItem(mailIdList)
                } else {
                    val findData = activity.messageDetailsAdapter.findData(mailIdList.first())
                    activity.deleteMessage(findData)
                }
            } else {
                val findData = activity.messageDetailsAdapter.findData(mailIdList.first())
                activity.deleteMessage(findData)
            }
        } else {
            toastSuccess(activity.getString(R.string.mail__message_action_move_success))
            val findData = activity.messageDetailsAdapter.findData(mailIdList.first())
            activity.deleteMessage(findData)
        }
        activity.postEvent(mailIdList.first(), type, activity.getCurrentItemThreadsId(), mailIdList)
    }
}
