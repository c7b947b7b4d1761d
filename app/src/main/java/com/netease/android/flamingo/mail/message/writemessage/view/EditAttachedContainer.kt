/*
 * Holds the attachment rows of a mail being composed, with one EditAttachmentItemLayout per
 * EditAttachment kept in an insertion-ordered map. That map drives the title count, the row
 * dividers, the size total and the upload-status queries. appendItemView and renderEditAttachment
 * add rows and doRemoveItemView removes them, while progress, success, error and expiry updates
 * are routed to the matching row by key. notifyDetach and notifyRetry forward to
 * attachItemListener, which must be assigned before either is called.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.ReplyAttachment

class EditAttachedContainer : LinearLayout {
    private lateinit var attachmentTitle: TextView

    private lateinit var attachListGroup: LinearLayout

    private val editableAttachments = mutableListOf<EditAttachment>()

    /**
     * mutableMapOf keeps insertion order, so adjustDivider and the fetch methods walk rows in the
     * order they were added. Lookups by attachment rely on EditAttachment's equality.
     */
    private val innerAttachItemData = mutableMapOf<EditAttachment, EditAttachmentItemLayout>()

    /**
     * Being lateinit, it makes notifyDetach and notifyRetry throw
     * UninitializedPropertyAccessException if nothing has been assigned yet.
     */
    lateinit var attachItemListener: AttachItemListener

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(
            context, R.layout.mail__message_edit_attachment_container, this
        )
        attachmentTitle = findViewById(R.id.attachmentTitle)
        attachListGroup = findViewById(R.id.attachListGroup)
    }

    /**
     * The earliest-inserted row hides its divider and all later rows show one. After the first row
     * is removed, the next row becomes first and loses its line.
     */
    private fun adjustDivider() {
        val attachmentsList = innerAttachItemData.toList()
        attachmentsList.forEachIndexed { index, pair ->
            if (index == 0) {
                pair.second.hideDividerLine()
            } else {
                pair.second.showDividerLine()
            }
        }
    }

    private fun buildEditAttachmentView(attachmentItem: EditAttachment): EditAttachmentItemLayout {
        val editAttachmentItemLayout = EditAttachmentItemLayout(context)
        editAttachmentItemLayout.initData(attachmentItem)
        editAttachmentItemLayout.parentContainer = this
        return editAttachmentItemLayout
    }

    /**
     * With no rows the title is hidden. Otherwise the title resource is filled with the row count,
     * for example 3 for three rows.
     */
    private fun updateTitle() {
        if (innerAttachItemData.size == 0) {
            attachmentTitle.visibility = GONE
        } else {
            attachmentTitle.visibility = VISIBLE
        }
        attachmentTitle.text = String.format(
            context.getString(
                R.string.mail__attachment_title, innerAttachItemData.size
            )
        )
    }

    fun appendItemView(attachment: EditAttachment) {
        // Re-shows the container, which doRemoveItemView hides once the last row is gone.
        visibility = VISIBLE
        editableAttachments.add(attachment)
        val attachItem = buildEditAttachmentView(attachment)
        innerAttachItemData[attachment] = attachItem
        attachListGroup.addView(attachItem)
        updateTitle()

        adjustDivider()
    }

    fun doRemoveItemView(attachment: EditAttachment) {
        val attachmentLayout = innerAttachItemData.remove(attachment)
        attachListGroup.removeView(attachmentLayout)
        updateTitle()
        // Checked after the removal, so removing the only row hides the whole container.
        if (innerAttachItemData.size == 0) {
            visibility = GONE
        }

        adjustDivider()
    }

    /**
     * Adds only the sizes of non-cloud attachments. Local sizes 100 and 200 plus a cloud
     * attachment of 500 give 300.
     */
    fun fetchCurrentAttachmentSize(): Long {
        var sum = 0L
        innerAttachItemData.forEach {
            // return@forEach skips just this entry, like continue.
            if (it.key.cloudAttach) return@forEach
            sum += it.key.size
        }
        return sum
    }

    /**
     * Picks the attachments whose row reports state code 3 or 1.
     */
    fun fetchCurrentUploadErrorAttachment(): MutableList<EditAttachment> {
        return innerAttachItemData.filter {
            it.value.currentState == 3
                    || it.value.currentState == 1
        }.keys.toMutableList()
    }

    /**
     * Includes every non-cloud attachment whatever its upload state, converted to ReplyAttachment.
     */
    fun fetchReplyAttachments(): MutableList<ReplyAttachment> {
        return innerAttachItemData.filter {
            if (it.key.cloudAttach) return@filter false
            true
        }.keys.map {
            it.convertToReplyAttachment()
        }.toMutableList()
    }

    /**
     * Filters only on the uploaded flag, so cloud attachments marked uploaded are included too.
     */
    fun fetchUpSuccessAttachments(): MutableList<ReplyAttachment> {
        return innerAttachItemData.filter {
            if (it.key.uploaded) {
                return@filter true
            }
            false
        }.keys.map {
            it.convertToReplyAttachment()
        }.toMutableList()
    }

    constructor(context: Context): super(context) {
        inflate(
            context, R.layout.mail__message_edit_attachment_container, this
        )
        attachmentTitle = findViewById(R.id.attachmentTitle)
        attachListGroup = findViewById(R.id.attachListGroup)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(
            context, R.layout.mail__message_edit_attachment_container, this
        )
        attachmentTitle = findViewById(R.id.attachmentTitle)
        attachListGroup = findViewById(R.id.attachListGroup)
    }

    /**
     * Appends to the rows already present without clearing them. Only the first row of this batch
     * has its divider hidden, and adjustDivider is not called.
     */
    fun renderEditAttachment(attachmentList: MutableList<EditAttachment>) {
        if (attachmentList.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
        }
        attachListGroup.visibility =  VISIBLE

        attachmentList.forEachIndexed { index, it ->
            val editAttachment = buildEditAttachmentView(it)
            attachListGroup.addView(editAttachment)
            innerAttachItemData[it] = editAttachment
            updateTitle()

            if (index == 0) {
                editAttachment.hideDividerLine()
            }
        }
    }

    fun updateProgress(attachment: EditAttachment) {
        // Gives a percentage: progress 512 of size 2048 is 0.25 × 100 = 25f. A size of 0 yields a
        // non-finite float instead of throwing.
        val progress = attachment.progress.toFloat() / attachment.size.toFloat() * 100
        innerAttachItemData[attachment]?.updateProgress(progress)
    }

    fun uploadError(editAttachment: EditAttachment?) {
        innerAttachItemData.forEach {
            // Matching by attachedID sets the flag on every key with that ID, while the row update
            // below needs the passed object to equal a map key.
            if (it.key.attachedID == editAttachment?.attachedID) {
                it.key.uploaded = false
            }
        }
        // A null or unknown attachment finds no row, so no row is updated.
        innerAttachItemData[editAttachment]?.uploadError()
    }

    fun uploadSuccess(editAttachment: EditAttachment?) {
        innerAttachItemData.forEach {
            if (it.key.attachedID == editAttachment?.attachedID) {
                it.key.uploaded = true
            }
        }
        // As in uploadError, the row only changes if the passed attachment equals a map key.
        innerAttachItemData[editAttachment]?.uploadSuccess()
    }

    /**
     * Called with a row's attachment and passes it straight to the listener.
     */
    fun notifyDetach(editAttachment: EditAttachment) {
        attachItemListener.onAttachmentDetach(editAttachment)
    }

    fun notifyRetry(editAttachment: EditAttachment) {
        attachItemListener.onAttachmentRetry(editAttachment)
    }

    fun updateExpire(attachment: EditAttachment) {
        innerAttachItemData[attachment]?.updateExpire(attachment)
    }

    interface AttachItemListener {
        fun onAttachmentDetach(editAttachment: EditAttachment)

        fun onAttachmentRetry(editAttachment: EditAttachment)
    }
}
