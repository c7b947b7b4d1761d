/*
 * Sends content to a chosen chat session and reports the outcome through LiveData and an app-wide
 * event bus. forward copies existing messages one at a time, starting each send only after the
 * previous one returns a result. sendText and sendFile each build a single new text, image, video
 * or file message. Every entry point uses only the first target in the list and posts on the
 * "KEY_FORWARD_SUCCESS" channel once a send yields a message. For files, isPicture and isVideo
 * choose the message type by extension.
 */
package com.netease.android.flamingo.im.viewmodel

import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.contact.im.RemoteExtManager
import com.netease.android.flamingo.im.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.event.ForwardSuccEvent
import com.netease.android.flamingo.im.ui.activity.ForwardActivity
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

/**
 * As a singleton, it shares one ChatViewModel instance, including its send helpers, across all
 * callers.
 */
object ForwardViewModel : ChatViewModel() {

    fun forward(
        msgsNeedForward: List<IMMessage>,
        targetSessions: List<ForwardActivity.TargetItem>
    ): LiveData<LiveDataResult<List<IMMessage>>> {
        val liveData = MutableLiveData<LiveDataResult<List<IMMessage>>>()
        // Only the first target is used, and an empty list throws IndexOutOfBoundsException.
        val targetSession = targetSessions[0]
        val forwardedMsgList: MutableList<IMMessage> = ArrayList(msgsNeedForward.size)
        // The callback fires after the last send returns, so the result holds only the messages
        // that came back with data, in their original order. With no messages it fires at once,
        // before the LiveData is returned.
        doForward(msgsNeedForward, 0, targetSession, forwardedMsgList) {
            liveData.value = LiveDataResult(forwardedMsgList, 0, null)
            LiveEventBus.get<ForwardSuccEvent>("KEY_FORWARD_SUCCESS")
                .post(ForwardSuccEvent(forwardedMsgList))
        }
        return liveData
    }

    private fun doForward(
        msgsNeedForward: List<IMMessage>,
        index: Int,
        targetSession: ForwardActivity.TargetItem,
        forwardedMsgList: MutableList<IMMessage>,
        finishCallback: () -> Unit
    ) {
        if (index >= msgsNeedForward.size) {
            finishCallback.invoke()
            return
        }
        val msgNeedForward = msgsNeedForward[index]
        val message = MessageBuilder.createForwardMessage(
            msgNeedForward,
            targetSession.yunXinId,
            targetSession.sessionType
        )
        // 清除推送选项，并去掉原消息中的@信息
        message.memberPushOption = null
        RemoteExtManager.MessageExt.eraseMentionsExt(message)
        // 逐条转发，当前消息发送完成后再转发下一条
        sendMsg(message, null).observeForever { result ->
            result.data?.let {
                forwardedMsgList.add(it)
            }
            doForward(
                msgsNeedForward,
                index + 1,
                targetSession,
                forwardedMsgList,
                finishCallback
            )
        }
    }

    fun sendText(
        content: String,
        targetSessions: List<ForwardActivity.TargetItem>
    ): LiveData<LiveDataResult<IMMessage>> {
        val liveData = MutableLiveData<LiveDataResult<IMMessage>>()
        val targetSession = targetSessions[0]
        val textMsg =
            MessageBuilder.createTextMessage(targetSession.yunXinId, targetSession.sessionType, content)
        // A failure produces no result data, so liveData is never set and no success event is
        // posted.
        sendMsg(textMsg).observeForever { result ->
            result.data?.let {
                liveData.value = LiveDataResult(it, 0, null)
                LiveEventBus.get<ForwardSuccEvent>("KEY_FORWARD_SUCCESS")
                    .post(ForwardSuccEvent(listOf(it)))
            }
        }
        return liveData
    }


    fun sendFile(
        file: File,
        targetSessions: List<ForwardActivity.TargetItem>,
        recogniseMediaType: Boolean
    ): LiveData<LiveDataResult<IMMessage>> {
        val liveData = MutableLiveData<LiveDataResult<IMMessage>>()
        val targetSession = targetSessions[0]
        var message: IMMessage? = null
        // 是否识别媒体类型
        if(recogniseMediaType){
            // When recognition is on, pictures and videos get media messages whose content is a
            // bracketed type label followed by the file name. Anything else leaves message null
            // here.
            if (isPicture(file)) {
                message = MessageBuilder.createImageMessage(
                    targetSession.yunXinId, targetSession.sessionType, file, file.name ?: ""
                )
                message.content =
                    String.format(
                        getString(R.string.core__t_square_brackets_with_str),
                        getString(R.string.core__t_image)
                    ) +
                            file.name
            } else if (isVideo(file)) {
                // Duration, width and height are read from a MediaPlayer, which is released right
                // away. If it cannot open the file, all three fall back to 0.
                val mediaPlayer = MediaPlayer.create(AppContext.application, Uri.fromFile(file))
                val duration: Long = mediaPlayer?.duration?.toLong() ?: 0L
                val height = mediaPlayer?.videoHeight ?: 0
                val width = mediaPlayer?.videoWidth ?: 0
                mediaPlayer?.release()
                message = MessageBuilder.createVideoMessage(
                    targetSession.yunXinId,
                    targetSession.sessionType,
                    file,
                    duration,
                    width,
                    height,
                    file.name
                )
                message.content =
                    String.format(
                        getString(R.string.core__t_square_brackets_with_str),
                        getString(R.string.core__t_video)
                    ) +
                            file.name
            }
        }
        if(message==null){
            // 其他或无法识别媒体类型的都用文件类型
            message = MessageBuilder.createFileMessage(
                targetSession.yunXinId, targetSession.sessionType, file, file.name
            )
        }
        sendMsg(message!!).observeForever { result ->
            result.data?.let {
                liveData.value = LiveDataResult(it, 0, null)
                LiveEventBus.get<ForwardSuccEvent>("KEY_FORWARD_SUCCESS")
                    .post(ForwardSuccEvent(listOf(it)))
            }
        }
        // The start event is posted once the send has been started, regardless of its outcome, and
        // carries the built message.
        LiveEventBus.get<ForwardSuccEvent>("KEY_FORWARD_START")
            .post(ForwardSuccEvent(listOf(message)))
        return liveData
    }

    /**
     * 是否是图片
     */
    private fun isPicture(file: File?): Boolean {
        val extension = file?.let {
            return@let findFileExtension(it.name)
        }
        // Matching ignores case. A null file gives a null extension, which equals none of the
        // names, so the result is false.
        return (extension.equals("jpg", ignoreCase = true)
                || extension.equals("jpeg", ignoreCase = true)
                || extension.equals("png", ignoreCase = true)
                || extension.equals("heic", ignoreCase = true)
                || extension.equals("gif", ignoreCase = true))
    }

    /**
     * 是否是视频
     */
    private fun isVideo(file: File?) =
        file?.let {
            // Only the mp4 extension, in any case, counts as video. A null file compares as null
            // and gives false, so it falls back to a file message.
            return@let findFileExtension(it.name)
        }.equals("mp4", ignoreCase = true)

}
