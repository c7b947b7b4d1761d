/*
 * Shows the root message of a reply-detail view when that message carries an image-text mix
 * attachment. The card's child views are built from the attachment's header and its sorted
 * modules, through an ImgTxtMixHelper. initContentBinding inflates the layout into the given
 * container and stores the binding. setContent reads that lateinit binding, so it must run after
 * inflation or it throws UninitializedPropertyAccessException. adjustPosition stretches both the
 * card and its content container to full width.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewbinding.ViewBinding

import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixMsgItem
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ModuleName
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotImgTxtMixBinding
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper

class ReplyDetailRootHolderImgTxtMix(
    context: Context,
    itemChatMsgBinding: ViewBinding,
) : BaseReplyDetailRootHolder(context, itemChatMsgBinding) {

    companion object {
        const val TAG = "ReplyDetailRootHolderImgTxtMix"
    }

    private lateinit var binding: LayoutChatItemRobotImgTxtMixBinding

    private lateinit var msgItem: ImgTxtMixMsgItem

    /**
     * Rebuilt on every setContent call, so it always refers to the current message item and
     * container.
     */
    private var helper: ImgTxtMixHelper? = null

    /**
     * The card root is widened before the base adjustment runs, and the content container after
     * it. The casts require the card to sit in a RelativeLayout and the content container in a
     * LinearLayout, otherwise a ClassCastException is thrown.
     */
    override fun adjustPosition() {
        val layoutParams =
            itemBinding.vgChatCardRoot.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        itemBinding.vgChatCardRoot.layoutParams = layoutParams
        super.adjustPosition()
        val contentRootParam =
            itemBinding.vgChatContentContainer.layoutParams as LinearLayout.LayoutParams
        contentRootParam.width = RelativeLayout.LayoutParams.MATCH_PARENT
        itemBinding.vgChatContentContainer.layoutParams = contentRootParam
    }

    override fun setContent() {
        // A null attachment, or an item without msgItem, returns before anything is drawn. An
        // attachment of another type throws a ClassCastException instead.
        val imgTxtMixAttachment = imMessage.attachment as ImgTxtMixAttachment? ?: return
        msgItem = imgTxtMixAttachment.msgItem ?: return

        helper = ImgTxtMixHelper(
            context,
            chatMsgItem,
            msgItem,
            binding.container,
            onChatItemClickListener,
            null,
            null
        )
        // Clearing first keeps a rebind from appending a second copy of the modules.
        binding.container.removeAllViews()
        msgItem.header?.let {
            helper?.addHeader(it)
        }
        // Modules are added in sortedModules order, and unrecognised module types add nothing. If
        // the list is null, only the header is shown.
        msgItem.sortedModules?.forEach {
            when (it.moduleType) {
                ModuleName.TEXT -> helper?.addText(it)
                // Images are limited to the card's maximum width, truncated to whole pixels.
                ModuleName.IMG -> helper?.addImg(it, getCardMaxWidth().toInt())
                ModuleName.BUTTON -> helper?.addBtn(it)
                ModuleName.HR -> helper?.addLine(it)
                ModuleName.FOOTER -> helper?.addFooter(it)
                else -> {}
            }
        }
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemRobotImgTxtMixBinding.inflate(inflater, container, true)
    }
}
