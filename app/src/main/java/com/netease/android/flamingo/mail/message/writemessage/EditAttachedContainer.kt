/*
 * A LinearLayout that shows the attachments of a mail being edited: a title with their count, and
 * one EditAttachmentItemLayout row per attachment inside attachListGroup. Rows are added by
 * renderEditAttachment or appendItemView and removed by doRemoveItemView. innerAttachItemData maps
 * each attachment to its row in insertion order, and that map drives the title, the dividers and
 * every fetch method. The upload callbacks look up the row by its attachment key and forward to
 * it. notifyDetach and notifyRetry relay to attachItemListener.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.ReplyAttachment

/**
 * 编辑邮件时附件container
 */
class EditAttachedContainer : LinearLayout {

    /**
     * Receives the detach and retry requests relayed by notifyDetach and notifyRetry.
     */
    interface AttachItemListener {
        fun onAttachmentDetach(editAttachment: AttachmentUIHelper.EditAttachment)
        fun onAttachmentRetry(editAttachment: AttachmentUIHelper.EditAttachment)
    }

    /**
     * Must be assigned before notifyDetach or notifyRetry runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachItemListener: AttachItemListener

    /**
     * Every constructor inflates the same layout and binds attachmentTitle and attachListGroup,
     * because all later methods read these two lateinit views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.mail__message_edit_attachment_container, this)
        attachmentTitle = findViewById(R.id.attachmentTitle)
        attachListGroup = findViewById(R.id.attachListGroup)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.mail__message_edit_attachment_container, this)
        attachmentTitle = findViewById(R.id.attachmentTitle)
        attachListGroup = findViewById(R.id.attachListGroup)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.mail__message_edit_attachment_container, this)
        attachmentTitle = findViewById(R.id.attachmentTitle)
        attachListGroup = findViewById(R.id.attachListGroup)
    }

    //附件标题
    lateinit var attachmentTitle: TextView

    //附件集合
    lateinit var attachListGroup: LinearLayout

    /**
     * Grows only in appendItemView; renderEditAttachment and doRemoveItemView leave it unchanged.
     */
    var editableAttachments = mutableListOf<AttachmentUIHelper.EditAttachment>()

    //内部维护附件列表
    var innerAttachItemData =
        LinkedHashMap<AttachmentUIHelper.EditAttachment, EditAttachmentItemLayout>()

    /**
     * Walks the rows in map insertion order so that only the first row lacks a divider. It reruns
     * after each add or remove, because removing the first row makes another row first.
     */
    private fun adjustDivider() {
        val keys = innerAttachItemData.toList()
        keys.forEachIndexed { index, i ->
            if (index == 0) { //第一个不显示分割线
                i.second.hideDividerLine()
            } else {
                i.second.showDividerLine()
            }
        }
    }

    /**
     * Each row is given this container as its parentContainer.
     */
    private fun buildEditAttachmentView(attachmentItem: AttachmentUIHelper.EditAttachment): EditAttachmentItemLayout {
        return EditAttachmentItemLayout(context).also {
            it.initData(attachmentItem)
            it.parentContainer = this
        }
    }

    /**
     * Hides the title when no rows remain; otherwise the string resource is filled with the row
     * count, for example 3 for three rows.
     */
    private fun updateTitle() {
        if (innerAttachItemData.size == 0) {
            attachmentTitle.visibility = GONE
        } else {
            attachmentTitle.visibility = VISIBLE
        }
        attachmentTitle.text =
            String.format(
                context.getString(R.string.mail__attachment_title, innerAttachItemData.size)
            )
    }

    /**
     * Adds one row at the end, then recomputes the title and all dividers over the whole map.
     */
    fun appendItemView(attachment: AttachmentUIHelper.EditAttachment) {
        visibility = VISIBLE
        editableAttachments.add(attachment)
        val itemView = buildEditAttachmentView(attachment)
        innerAttachItemData[attachment] = itemView
        attachListGroup.addView(itemView)
        updateTitle()
        adjustDivider()
    }

    /**
     * Adds a batch of rows without clearing existing ones, and an empty list hides the whole
     * container. Only the batch's first row has its divider hidden here; no full adjustDivider
     * pass runs.
     */
    fun renderEditAttachment(attachmentList: List<AttachmentUIHelper.EditAttachment>) {
        if (attachmentList.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
        }
        attachListGroup.visibility = VISIBLE
        attachmentList.forEachIndexed { i, attachment ->
            val itemView = buildEditAttachmentView(attachment)
            attachListGroup.addView(itemView)
            innerAttachItemData[attachment] = itemView
            updateTitle()
            if (i == 0) {
                itemView.hideDividerLine()
            }
        }
    }

    /**
     * 删除附件项
     */
    fun doRemoveItemView(attachment: AttachmentUIHelper.EditAttachment) {
        // The map entry is removed first, so the title and divider passes below see the reduced
        // set.
        val itemView = innerAttachItemData.remove(attachment)
        attachListGroup.removeView(itemView)
        updateTitle()
        // Hides the whole container once the last row is gone.
        if (innerAttachItemData.size == 0) {
            visibility = GONE
        }
        adjustDivider()
    }

    /**
     * 计算本地附件的大小
     */
    fun fetchCurrentAttachmentSize(): Long {
        // Sums only non-cloud attachments: a local file of size 200 plus a cloud file of size 500
        // gives 200.
        var attachSize = 0L
        innerAttachItemData.forEach {
            if (!it.key.cloudAttach) {
                attachSize += it.key.size
            }
        }
        return attachSize
    }

    /**
     * 获取有哪些上传异常的附件
     */
    fun fetchCurrentUploadErrorAttachment(): List<AttachmentUIHelper.EditAttachment> {
        // 状态 3 表示上传失败
        return innerAttachItemData.filter { it.value.currentState == 3 }
            .keys.toList()
    }

    /**
     * 获取本地（非云）附件对应的回复附件
     */
    fun fetchReplyAttachments(): List<ReplyAttachment> {
        // Cloud attachments are excluded, the same as in fetchCurrentAttachmentSize.
        return innerAttachItemData.filter {
            !it.key.cloudAttach
        }.keys.toList().map { it.convertToReplyAttachment() }
    }


    /**
     * 获取上传成功的附件
     */
    fun fetchUpSuccessAttachments(): List<ReplyAttachment> {
        // The uploaded flag is set by uploadSuccess and cleared by uploadError.
        return innerAttachItemData.filter {
            it.key.uploaded
        }.keys.toList().map { it.convertToReplyAttachment() }
    }

    /**
     * 更新附件进度条
     */
    fun updateProgress(attachment: AttachmentUIHelper.EditAttachment) {
        // Converts the byte progress to a percentage, so 512 of 2048 gives 25.0. A size of 0
        // yields NaN or Infinity rather than throwing, since the division is in Float.
        val progress: Float =
            attachment.progress.toFloat() / attachment.size.toFloat() * 100
        // An attachment with no row is silently ignored.
        innerAttachItemData[attachment]?.updateProgress(progress)
    }

    /**
     * 更新过期时间
     */
    fun updateExpire(attachment: AttachmentUIHelper.EditAttachment) {
        innerAttachItemData[attachment]?.updateExpire(attachment)
    }

    /**
     * Flags every key whose attachedID matches, even when that key is not the same object. The row
     * is then found by map key equality.
     */
    fun uploadError(editAttachment: AttachmentUIHelper.EditAttachment?) {
        innerAttachItemData.forEach {
            if (it.key.attachedID == editAttachment?.attachedID) {
                it.key.uploaded = false
            }
        }
        innerAttachItemData[editAttachment]?.uploadError()
    }

    /**
     * Mirrors uploadError, but sets uploaded to true so that fetchUpSuccessAttachments includes
     * the attachment.
     */
    fun uploadSuccess(editAttachment: AttachmentUIHelper.EditAttachment?) {
        innerAttachItemData.forEach {
            if (it.key.attachedID == editAttachment?.attachedID) {
                it.key.uploaded = true
            }
        }
        innerAttachItemData[editAttachment]?.uploadSuccess()
    }

    /**
     * Throws if attachItemListener was never assigned.
     */
    fun notifyDetach(editAttachment: AttachmentUIHelper.EditAttachment) {
        attachItemListener.onAttachmentDetach(editAttachment)
    }

    fun notifyRetry(editAttachment: AttachmentUIHelper.EditAttachment) {
        attachItemListener.onAttachmentRetry(editAttachment)
    }

}
