/*
 * Shows a video chat message as a sized thumbnail with a start icon and an upload progress
 * overlay, reusing the image holder's sizing and click handling. setContent loads the first
 * non-empty source of the attachment and swaps the start icon as the load goes on. For outgoing
 * messages, setMsgStatus switches between the progress frame and the start icon, and
 * updateSendingProgress sets both the status and the percentage. initContentBinding must run
 * before the other members, because they all read videoBinding.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.LayoutChatItemVideoBinding
import com.netease.android.flamingo.im.utils.IMImageLoader
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum

/**
 * 视频类型msg
 */
class ChatItemHolderVideo(
    context: Context, itemChatMsgBinding: ViewBinding
) : ChatItemHolderImage(context, itemChatMsgBinding) {
    /**
     * Set only by initContentBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoBinding: LayoutChatItemVideoBinding

    override fun onClick(v: View) {
        // A click taken by interceptClick skips both the base handling and the video dispatch
        // below.
        if (interceptClick()) return
        super.onClick(v)
        when (v) {
            videoBinding.vgItemContentVideo -> {
                onChatItemClickListener?.onVideoMsgClick(chatMsgItem)
            }
            videoBinding.flItemProgressVideo -> {
                onChatItemClickListener?.onVideoMsgCancelClick(chatMsgItem)
            }
        }
    }

    override fun setContent() {
        val videoAttachment = (imMessage.attachment as VideoAttachment)
        val width = videoAttachment.width
        val height = videoAttachment.height
        val layoutParams =
            videoBinding.ivItemContentVideo.layoutParams as FrameLayout.LayoutParams
        // setImageSize fits the box to the attachment's width and height. Assigning the params
        // back on the next line is what applies the new size.
        setImageSize(layoutParams, width, height)
        videoBinding.ivItemContentVideo.layoutParams = layoutParams

        val url: String
        //try getting url from 4 sources
        //1. local
        Log.e(
            "IMImageLoader",
            "setContent, video, path: ${videoAttachment.path}, thumbPath: ${videoAttachment.thumbPath}, " +
                    "thumbUrl: ${videoAttachment.thumbUrl}, url: ${videoAttachment.url}, " +
                    "width: ${videoAttachment.width}, height: ${videoAttachment.height}"
        )
        // The first non-empty source wins, and local files come before network ones. For example,
        // with no path but a thumbPath, the local thumbnail is used even when url is set. If all
        // four are empty, an empty string goes to the loader.
        if (!TextUtils.isEmpty(videoAttachment.path)) {
            url = videoAttachment.path
            Log.d("IMImageLoader", "video msg, use getPath: $url")
        } else if (!TextUtils.isEmpty(videoAttachment.thumbPath)) {
            url = videoAttachment.thumbPath
            Log.d("IMImageLoader", "video msg, use getThumbPath: $url")
        } else if (!TextUtils.isEmpty(videoAttachment.thumbUrl)) {
            url = videoAttachment.thumbUrl
            Log.d("IMImageLoader", "video msg, use getThumbUrl: $url")
        } else if (!TextUtils.isEmpty(videoAttachment.url)) {
            url = videoAttachment.url
            Log.d("IMImageLoader", "video msg, use getUrl: $url")
        } else {
            url = ""
        }
        // The box size computed above is passed on so the image fits it. While loading, the start
        // icon shows the loading drawable; on failure it shows the play icon; when the load
        // finishes it is hidden.
        IMImageLoader.displayChatImage(
            context,
            url,
            videoBinding.ivItemContentVideo,
            layoutParams.width, layoutParams.height, //viewWidth, viewHeight
            context.resources.getDimension(R.dimen.radius_chat_image)
                .toInt(), //corner radius
            { //loadingListener
                videoBinding.ivItemVideoStart.setImageResource(R.drawable.loading_chat_img_receiving)
            },
            { //loadFailedListener
                videoBinding.ivItemVideoStart.setImageResource(R.drawable.icon_chat_video_play)
            },
            { //loadFinishListener
                videoBinding.ivItemVideoStart.visibility = View.GONE
            }
        )
        videoBinding.vgItemContentVideo.setOnClickListener(this@ChatItemHolderVideo)
        videoBinding.vgItemContentVideo.setOnLongClickListener(this@ChatItemHolderVideo)
        videoBinding.flItemProgressVideo.setOnClickListener(this@ChatItemHolderVideo)
    }

    override fun setMsgStatus() {
        super.setMsgStatus()
        // Received messages never show upload progress, so they keep what the base status set.
        if (isLeft) return
        //正在发送视频，更新发送进度，显示取消按钮
        if (imMessage.status === MsgStatusEnum.sending) {
            videoBinding.flItemProgressVideo.visibility = View.VISIBLE
            videoBinding.ivItemVideoStart.visibility = View.GONE
        } else {
            videoBinding.flItemProgressVideo.visibility = View.GONE
            videoBinding.ivItemVideoStart.visibility = View.VISIBLE
        }
    }

    /**
     * 更新发送进度
     */
    fun updateSendingProgress(progress: Float) {
        // Values outside 0..100 are dropped, and so is NaN, since every comparison with it is
        // false.
        if (!(progress >= 0 && progress <= 100)) return

        //视频发送完成后，更新imMessage.status
        imMessage.status = if (progress == 100f) MsgStatusEnum.success else MsgStatusEnum.sending
        setMsgStatus()
        videoBinding.vItemProgressVideo.setPercentage(progress)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        videoBinding = LayoutChatItemVideoBinding.inflate(inflater, container, true)
    }

    /**
     * Always false here; the sending state is shown by the progress frame that setMsgStatus
     * toggles.
     */
    override fun needShowSending(): Boolean {
        return false
    }
}
