/*
 * Shows an image message as the reply-detail root. setImageSize sizes the image view from the
 * attachment's width and height, clamped between min and max dimensions. setContent then picks the
 * first non-empty source, preferring local files over remote URLs, and loads it through
 * IMImageLoader with rounded corners. A loading indicator is shown while the image loads. Taps on
 * the image go to onImageMsgClick after the base avatar and name handling.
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
import com.netease.android.flamingo.im.databinding.LayoutChatItemImageBinding
import com.netease.android.flamingo.im.utils.IMImageLoader
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment

open class ReplyDetailRootHolderImage(context: Context, itemChatMsgBinding: ViewBinding) : BaseReplyDetailRootHolder(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemImageBinding


    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemImageBinding.inflate(inflater, container, true)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Guards against clicks that arrive before initContentBinding has inflated the image
        // layout.
        if (!this::binding.isInitialized) return
        when (v) {
            binding.vgItemContentImage -> {
                onChatItemClickListener?.onImageMsgClick(chatMsgItem)
            }
        }
    }

    override fun setContent() {
        // Throws if the attachment is not an ImageAttachment.
        val imgAttach = imMessage.attachment as ImageAttachment
        val oriW = imgAttach.width
        val oriH = imgAttach.height
        val layoutParams = binding.ivItemContentImage.layoutParams as FrameLayout.LayoutParams
        // The layout params are changed in place and then assigned back, so the view picks up the
        // new size. The same width and height are then passed to the loader.
        setImageSize(layoutParams, oriW, oriH)
        binding.ivItemContentImage.layoutParams = layoutParams

        Log.i("IMImageLoader", "setContent, image, path: " + imgAttach.path + ", thumbPath: " + imgAttach.thumbPath + ", thumbUrl: " + imgAttach.thumbUrl + ", url: " + imgAttach.url + ", width: " + imgAttach.width + ", height: " + imgAttach.height)

        // The source is chosen in this order: local original, local thumbnail, remote thumbnail,
        // remote original. If all four are empty, an empty path is passed to the loader.
        val path: String = when {
            !TextUtils.isEmpty(imgAttach.path) -> {
                Log.d("IMImageLoader", "img msg, use getPath: " + imgAttach.path);imgAttach.path!!
            }
            !TextUtils.isEmpty(imgAttach.thumbPath) -> {
                Log.d("IMImageLoader", "img msg, use getThumbPath: " + imgAttach.thumbPath);imgAttach.thumbPath!!
            }
            !TextUtils.isEmpty(imgAttach.thumbUrl) -> {
                Log.d("IMImageLoader", "img msg, use getThumbUrl: " + imgAttach.thumbUrl);imgAttach.thumbUrl!!
            }
            !TextUtils.isEmpty(imgAttach.url) -> {
                Log.d("IMImageLoader", "img msg, use getUrl: " + imgAttach.url);imgAttach.url!!
            }
            else -> ""
        }

        // Of the three callbacks, the first shows the loading indicator and the other two hide it.
        IMImageLoader.displayChatImage(
            context, path, binding.ivItemContentImage,
            layoutParams.width, layoutParams.height,
            context.resources.getDimension(R.dimen.radius_chat_image).toInt(),
            { binding.ivItemContentImageLoading.visibility = View.VISIBLE },
            { binding.ivItemContentImageLoading.visibility = View.GONE },
            { binding.ivItemContentImageLoading.visibility = View.GONE }
        )

        binding.vgItemContentImage.setOnClickListener(this)
    }

    /**
     * The longer side gets maxSize and the shorter side is scaled proportionally, but never below
     * minSize. For example, with max 200 and min 60, a 400x100 image gives 200 wide by 50, which
     * is raised to 60. Square images take the else branch. If both sides are 0, the ratio is NaN,
     * toInt turns it into 0, and the minimum applies.
     */
    fun setImageSize(lp: FrameLayout.LayoutParams, oriW: Int, oriH: Int) {
        val maxSize = context.resources.getDimension(R.dimen.max_size_chat_image).toInt()
        val minSize = context.resources.getDimension(R.dimen.min_size_chat_image).toInt()
        if (oriW > oriH) {
            lp.width = maxSize
            var targetH = (oriH.toFloat() / oriW.toFloat() * maxSize).toInt()
            if (targetH < minSize) {
                targetH = minSize
                lp.width = maxSize
            }
            lp.height = targetH
        } else {
            lp.height = maxSize
            var targetW = (oriW.toFloat() / oriH.toFloat() * maxSize).toInt()
            if (targetW < minSize) {
                targetW = minSize
                lp.height = maxSize
            }
            lp.width = targetW
        }
    }
}
