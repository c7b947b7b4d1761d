/*
 * Passes each LiveData change to one of six static handlers, chosen by caseIndex, after casting
 * owner, target and the new value to the types that handler takes. Nothing is checked when the
 * observer is built, so a caseIndex paired with the wrong owner or target throws
 * ClassCastException only on the first change. Generic casts such as Resource<Unit> are unchecked:
 * only the outer Resource or LiveDataResult type is verified at runtime.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.Observer
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.config.model.DefaultCcBcc
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.ui.fragment.ChatFragment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity
import com.netease.android.flamingo.setting.DefaultCcBccSettingActivity
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlin.jvm.internal.Ref

/*
 * Observer shared by several screens; caseIndex selects the handler that receives each change.
 */
class DispatchingObserver(val owner: Any, val target: Any, val caseIndex: Int) : Observer<Any> {
    /**
     * Called on each emission of the observed LiveData; the whole observer is reused, and only
     * caseIndex decides which handler runs.
     */
    override fun onChanged(t: Any) {
        // Indices 0 to 4 pick a specific handler; every other value, negatives included, falls
        // through to the else branch.
        when (caseIndex) {
            0 -> CloudMoreOptionFragment.handleStarResult(
                owner as CloudMoreOptionFragment, target as ListShowItem, t as Resource<Unit>
            )
            1 -> ChatFragment.onTeamMailCountResult(
                owner as ChatFragment, target as Ref.ObjectRef<Int>, t as Resource<*>
            )
            2 -> ChatFragment.onSendMessageResult(
                owner as ChatFragment, target as IMMessage, t as LiveDataResult
            )
            // Here the owner is the MessageListModel and the activity arrives as target, the
            // reverse of the other cases, where the screen is the owner.
            3 -> MessageDetailActivity.onTopStateResult(
                owner as MessageListModel, target as MessageDetailActivity, t as Resource<Int>
            )
            4 -> CloudAttachmentPreviewActivity.onAttachAccessResult(
                owner as CloudAttachmentPreviewActivity, target as CloudAttachmentItem, t as Resource<*>
            )
            else -> DefaultCcBccSettingActivity.onContactsLoaded(
                owner as DefaultCcBcc,
                target as DefaultCcBccSettingActivity,
                t as Resource<*>
            )
        }
    }
}
