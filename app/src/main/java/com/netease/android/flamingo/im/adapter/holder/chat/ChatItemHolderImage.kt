/*
 * Renders an image chat message: it sizes the picture from the attachment's width and height,
 * picks the best available source, and loads it through IMImageLoader while toggling loading and
 * failure indicators. initContentBinding must run before setContent, because setContent reads the
 * lateinit binding. Taps on the image container reach onClick, which forwards them to the
 * listener's onImageMsgClick; long taps go to the base holder.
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
import com.netease.android.flamingo.im.databinding.LayoutChatItemImageBinding
import com.netease.android.flamingo.im.utils.IMImageLoader
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment

open class ChatItemHolderImage(
    context: Context,
    itemChatMsgBinding: ViewBinding
) :
    BaseChatItemHolder(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemImageBinding

    /**
     * Keeps every operation the base class excludes and also excludes operation id 1002 from this
     * message's operation menu.
     */
    override fun addMsgOpExcludeItems(excludeSet: HashSet<Int>) {
        super.addMsgOpExcludeItems(excludeSet)
        excludeSet.add(1002)
    }

    override fun onClick(v: View) {
        if (interceptClick()) {
            return
        }
        super.onClick(v)

        // onClick can fire before initContentBinding has run, and reading an unset lateinit
        // binding would throw, so the click is dropped instead.
        if (!::binding.isInitialized) {
            return
        }
        onChatItemClickListener?.apply {
            when (v) {
                binding.vgItemContentImage -> {
                    onImageMsgClick(chatMsgItem)
                }
                else -> {

                }
            }
        }
    }

    override fun setContent() {
        val imageAttachment: ImageAttachment =
            imMessage.attachment as ImageAttachment
        val width: Int = imageAttachment.width
        val height: Int = imageAttachment.height
        // The layout params are mutated in place by setImageSize and then assigned back, so the
        // view re-lays out with the new size.
        val lp = binding.ivItemContentImage.layoutParams as FrameLayout.LayoutParams
        setImageSize(lp, width, height)
        binding.ivItemContentImage.layoutParams = lp
        Log.i(
            "IMImageLoader",
            "setContent, image, path: ${imageAttachment.path}, thumbPath: ${imageAttachment.thumbPath}, thumbUrl: ${imageAttachment.thumbUrl}, url: ${imageAttachment.url}, width: ${imageAttachment.width}, height: ${imageAttachment.height}"
        )
        // 显示图片
        val modifiedImageSource = when {
            !TextUtils.isEmpty(imageAttachment.path) -> {
                val path = imageAttachment.path
                Log.d("IMImageLoader", "img msg, use getPath: $path")
                path
            }
            !TextUtils.isEmpty(imageAttachment.thumbPath) -> {
                val path = imageAttachment.thumbPath
                Log.d("IMImageLoader", "img msg, use getThumbPath: $path")
                path
            }
            !TextUtils.isEmpty(imageAttachment.thumbUrl) -> {
                val path = imageAttachment.thumbUrl
                Log.d("IMImageLoader", "img msg, use getThumbUrl: $path")
                path
            }
            !TextUtils.isEmpty(imageAttachment.url) -> {
                val path = imageAttachment.url
                Log.d("IMImageLoader", "img msg, use getUrl: $path")
                path
            }
            else -> {
                ""
            }
        }

        // The computed size is passed as the target size. onLoadStart hides the failure icon so
        // that a recycled holder does not keep a previous failure, and both end callbacks hide the
        // spinner.
        IMImageLoader.displayChatImage(
            context,
            modifiedImageSource,
            binding.ivItemContentImage,
            lp.width,
            lp.height,
            context.resources.getDimension(R.dimen.radius_chat_image).toInt(),
            onLoadStart = {
                binding.ivItemContentImageLoading.visibility = View.VISIBLE
                binding.ivItemContentImageBreak.visibility = View.GONE
            },
            onLoadSucc = {
                binding.ivItemContentImageLoading.visibility = View.GONE
            },
            onLoadFail = {
                binding.ivItemContentImageLoading.visibility = View.GONE
                binding.ivItemContentImageBreak.visibility = View.VISIBLE
            }
        )
        // Listeners are set on every bind; the holder itself handles both click and long click.
        binding.vgItemContentImage.setOnClickListener(this)
        binding.vgItemContentImage.setOnLongClickListener(this)
    }

    /**
     * Fits the longer side to maxSize and scales the other side in proportion, but never below
     * minSize. For example, with maxSize 200 and minSize 60, a 1000x100 image gives a height of
     * 20, which is clamped to 60, giving 200x60. Equal sides take the else branch and become
     * maxSize square. Zero for both gives 0f/0, which is NaN, and toInt makes it 0, so the width
     * is clamped to minSize.
     */
    fun setImageSize(
        lp: FrameLayout.LayoutParams,
        oriW: Int,
        oriH: Int
    ) {
        val maxSize = context.resources.getDimension(R.dimen.max_size_chat_image).toInt()
        val minSize = context.resources.getDimension(R.dimen.min_size_chat_image).toInt()

        if (oriW > oriH) {
            // 以maxSize为最长边，等比例缩放
            lp.width = maxSize
            lp.height = (oriH.toFloat() / oriW * maxSize).toInt()

            if (lp.height < minSize) {
                lp.height = minSize
                lp.width = maxSize
            }
        } else {
            // 以maxSize为最长边，等比例缩放
            lp.height = maxSize
            lp.width = (oriW.toFloat() / oriH * maxSize).toInt()

            if (lp.width < minSize) {
                lp.width = minSize
                lp.height = maxSize
            }
        }
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // Inflates the content layout directly into the container supplied by the base holder,
        // with attachToRoot true.
        binding = LayoutChatItemImageBinding.inflate(inflater, container, true)
    }

    override fun needShowSending() = false
}
