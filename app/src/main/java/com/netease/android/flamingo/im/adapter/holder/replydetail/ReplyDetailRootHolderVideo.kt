/*
 * Shows a video message in the reply detail view, reusing the image holder's sizing. It then loads
 * a preview into its own inflated video layout. initContentBinding must run before setContent or
 * onClick, because both read the lateinit videoBinding. setContent sizes the preview from the
 * attachment and picks a source to load. It wires the video container's click, which onClick
 * forwards to the listener after the parent's handling.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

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

class ReplyDetailRootHolderVideo(context: Context, itemChatMsgBinding: ViewBinding) :
    ReplyDetailRootHolderImage(context, itemChatMsgBinding) {

    /**
     * Set only by initContentBinding, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoBinding: LayoutChatItemVideoBinding

    // 处理视频点击事件
    override fun onClick(v: View) {
        // The parent's click handling runs first, then the video container is matched by identity.
        super.onClick(v)
        when (v) {
            videoBinding.vgItemContentVideo -> {
                onChatItemClickListener?.onVideoMsgClick(chatMsgItem)
            }
        }
    }

    // 图片加载显示
    override fun setContent() {
        // The cast assumes the message carries a VideoAttachment, and any other attachment throws
        // ClassCastException.
        val videoAttachment = imMessage.attachment as VideoAttachment
        val width = videoAttachment.width
        val height = videoAttachment.height
        val layoutParams = videoBinding.ivItemContentVideo.layoutParams as FrameLayout.LayoutParams
        // setImageSize writes the size into this same layoutParams object, and the reassignment
        // below applies it to the view.
        setImageSize(layoutParams, width, height)
        videoBinding.ivItemContentVideo.layoutParams = layoutParams

        var path = ""
        Log.e(
            "IMImageLoader", "setContent, video, path: ${videoAttachment.path}, " +
                "thumbPath: ${videoAttachment.thumbPath}, thumbUrl: ${videoAttachment.thumbUrl}, " +
                "url: ${videoAttachment.url}, width: ${videoAttachment.width}, " +
                "height: ${videoAttachment.height}"
        )
        // The first non-empty value wins in this order: local path, local thumbnail, remote
        // thumbnail, remote url. With only thumbUrl and url set, thumbUrl is used. If all four are
        // empty, path stays empty.
        if (!TextUtils.isEmpty(videoAttachment.path)) {
            // 本地路径
            path = videoAttachment.path
            Log.d("IMImageLoader", "video msg, use getPath: $path")
        } else if (!TextUtils.isEmpty(videoAttachment.thumbPath)) {
            // 本地的缩略图路径
            path = videoAttachment.thumbPath
            Log.d("IMImageLoader", "video msg, use getThumbPath: $path")
        } else if (!TextUtils.isEmpty(videoAttachment.thumbUrl)) {
            // 远程的缩略图路径
            path = videoAttachment.thumbUrl
            Log.d("IMImageLoader", "video msg, use getThumbUrl: $path")
        } else if (!TextUtils.isEmpty(videoAttachment.url)) {
            // 远程路径
            path = videoAttachment.url
            Log.d("IMImageLoader", "video msg, use getUrl: $path")
        }
        // The width and height passed are the ones setImageSize just computed. The three callbacks
        // only touch the start icon: a loading drawable, the play drawable, or hiding it.
        context.let { context ->
            IMImageLoader.displayChatImage(
                context,
                path,
                videoBinding.ivItemContentVideo,
                layoutParams.width,
                layoutParams.height,
                context.resources.getDimension(R.dimen.radius_chat_image).toInt(),
                {
                    videoBinding.ivItemVideoStart.setImageResource(R.drawable.loading_chat_img_receiving)
                },
                {
                    videoBinding.ivItemVideoStart.setImageResource(R.drawable.icon_chat_video_play)
                },
                {
                    videoBinding.ivItemVideoStart.visibility = View.GONE
                },
            )
        }

        // 设置图片的点击处理
        videoBinding.vgItemContentVideo.setOnClickListener(this)
    }

    /**
     * attachToRoot is true, so the video layout is added to the container here.
     */
    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        videoBinding = LayoutChatItemVideoBinding.inflate(inflater, container, true)
    }
}
