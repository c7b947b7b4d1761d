/*
 * Drives the like (thumbs-up) area under a mail detail view. loadEmoticon fetches the current like
 * info, and renderAndInitEmotionLayout draws the participant list, shows or hides the root layout
 * and wires the click handlers. A thumb click runs toggleEmotion, which inverts the state held in
 * thumbPersonsLayout.participated and sends it through markEmotion. The server's reply re-renders
 * the list and syncs both thumbPersonsLayout.participated and the participated field. Results
 * arrive as LiveData observed on lifecycleOwner, and state changes go to
 * messageOperation.toggleThumb and onThumbChanged along with a second Boolean argument.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonInfoResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsLayout
import com.netease.android.flamingo.mail.message.mailthumbs.TopThumbLayout
import com.netease.android.flamingo.mail.viewmodels.EmoticonViewModel

class EmoticonPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val emoticonViewModel: EmoticonViewModel,
    private val thumbRootLayout: ViewGroup,
    private val thumbPersonsLayout: TopThumbLayout,
    private val message: MessageUiModel,
    private val messageOperation: MessageOperation,
    private val onThumbLayoutClick: () -> Unit,
    private val onThumbChanged: ((Boolean, Boolean) -> Unit)? = null
) {

    /**
     * Holds the last server-confirmed like state for the current account; it is set on load and on
     * each successful mark, and a failed request does not change it.
     */
    var participated = false

    /**
     * Each call adds a new observer to the LiveData returned by loadDetailInfo, so every result
     * re-renders the list and re-binds the click handlers. Failures show a toast only in debug
     * builds.
     */
    fun loadEmoticon(mailId: String, maidTid: String) {
        emoticonViewModel.loadDetailInfo(mailId, maidTid)
            .observe(lifecycleOwner, Observer {
                if (it.status == Status.SUCCESS) {
                    renderAndInitEmotionLayout(it.data)
                } else {
                    if (AppContext.isDebug()) {
                        toastFailure(getString(R.string.mail__s_load_praise_info_failure))
                    }
                }
            })
    }

    /**
     * Null info renders as not liked with an empty list, which hides the root layout. The initial
     * state goes to messageOperation and onThumbChanged with false as the second argument.
     */
    private fun renderAndInitEmotionLayout(emotionInfo: EmoticonInfoResponse?) {
        participated = emotionInfo?.participated ?: false
        messageOperation.toggleThumb(participated, false)
        onThumbChanged?.invoke(participated, false)
        // toMutableList makes a copy, so the current user can be moved to the front without
        // changing the response's list.
        val participatedList = emotionInfo?.involvedRecords?.toMutableList() ?: mutableListOf()
        moveCurrentPersonToFirst(participatedList)
        thumbPersonsLayout.renderThumbPerson(participatedList)
        showThumbsLayout(participatedList)
        // toggleEmotion reads this flag to choose the next state, so it must be set before any
        // click can arrive.
        thumbPersonsLayout.participated = emotionInfo?.participated ?: false
        thumbPersonsLayout.setOnClickListener {
            onThumbLayoutClick()
            EventTracker.trackEvent("click_likeDetails_mailDetailPage")
        }
        thumbPersonsLayout.setOnThumbClick(object : ThumbsLayout.OnThumbClick {
            override fun onContainerClick() {}
            override fun onThumbClick(willState: Boolean) {
                toggleEmotion()
            }
        })
    }

    /**
     * For records [a, b, me], the list becomes [me, a, b]. If the current account's email is not
     * found, the order stays as it is.
     */
    private fun moveCurrentPersonToFirst(participatedList: MutableList<InvolvedRecord>) {
        val index = participatedList.indexOfFirst { it.acc_email == AccountManager.getEmail() }
        if (index != -1 && index < participatedList.size) {
            val tempPerform = participatedList.removeAt(index)
            participatedList.add(0, tempPerform)
        }
    }

    /**
     * An empty list hides the whole root layout. The limited label is only ever made visible here,
     * and only when the tag config enables thumbs.
     */
    private fun showThumbsLayout(involvedRecordList: List<InvolvedRecord>) {
        if (involvedRecordList.isNotEmpty()) {
            thumbRootLayout.visibility = View.VISIBLE
            if (ConfigManager.tagConfig.thumb()) {
                thumbRootLayout.findViewById<View>(R.id.free_limited_label_thumbs).visibility =
                    View.VISIBLE
            }
        } else {
            thumbRootLayout.visibility = View.GONE
        }
    }

    fun toggleEmotion() {
        // The next state is the inverse of the layout's flag, not of the participated field.
        val willParticipated = thumbPersonsLayout.participated.not()

        markEmotion(willParticipated)

        onThumbChanged?.invoke(willParticipated, true)

        // The tracked clickResult label differs between a like and an unlike.
        val clickResult = if (willParticipated) "点赞" else "取消点赞"
        EventTracker.trackEvent("click_like_mailDetailPage", mapOf("clickResult" to clickResult))
    }

    /**
     * A missing sender address, sent mail id or thread id is sent as an empty string.
     */
    private fun markEmotion(willParticipated: Boolean) {
        val mailSubject =
            message.getFixedSubject(getString(R.string.core__s_no_summary))
        val mailerEmail =
            fetchMailAddressList(message.from).firstOrNull()?.address
        // Only a like is passed to messageOperation before the server answers; an unlike waits for
        // a successful response there. toggleEmotion reports either one to onThumbChanged at once.
        if (willParticipated) messageOperation.toggleThumb(willParticipated, true)
        emoticonViewModel
            .markMailEmoticon(
                mailSubject, mailerEmail ?: "", message.sentMailId ?: "",
                message.tid ?: "", message.id, willParticipated
            )
            .observe(lifecycleOwner, Observer {
                if (it.status == Status.SUCCESS) {
                    // Only a confirmed like moves the current user to the front; otherwise the
                    // list keeps the server's order.
                    val participated = it.data?.participated ?: false
                    val participatedList =
                        it.data?.involvedRecords?.toMutableList() ?: mutableListOf()
                    if (participated) {
                        moveCurrentPersonToFirst(participatedList)
                    }
                    thumbPersonsLayout.renderThumbPerson(participatedList)
                    showThumbsLayout(participatedList)
                    thumbPersonsLayout.participated = participated
                    this.participated = participated

                    // This is where an unlike reaches messageOperation after success; a like
                    // already reached it in markEmotion before the request.
                    if (!participated) {
                        onThumbChanged?.invoke(false, false)
                        messageOperation.toggleThumb(participated, true)
                    }

                    // 首次点赞触发发邮件
                    val senderNotInternal = it.data?.sender_is_internal?.not() ?: false
                    val firstParticipated = it.data?.first_participated ?: false
                    // A thumb mail is sent only when the sender is reported as not internal and
                    // this is the first like. A missing sender flag gives false here, so no mail
                    // is sent.
                    val toSendThumbMail = senderNotInternal && firstParticipated
                    if (toSendThumbMail) {
                        messageOperation.sendThumbMail(message)
                    }
                } else if (it.status == Status.NET_ERROR) {
                    toastFailure(
                        AppContext.getString(R.string.core__s_net_unavailable),
                        R.drawable.ic_no_network
                    )
                    // A like was applied up front, so it is rolled back in full. A failed unlike
                    // reports the liked state again, since the unlike was already reported.
                    if (willParticipated) {
                        onThumbChanged?.invoke(false, false)
                        messageOperation.toggleThumb(false, false)
                    } else {
                        onThumbChanged?.invoke(true, false)
                    }
                } else {
                    // Any other status takes the same rollback as a network error, but with a
                    // generic failure toast.
                    if (willParticipated) {
                        onThumbChanged?.invoke(false, false)
                        messageOperation.toggleThumb(false, false)
                    } else {
                        onThumbChanged?.invoke(true, false)
                    }
                    toastFailure(getString(R.string.mail__s_praise_failure))
                }
            })
    }
}
