/*
 * Reads an EML file off the main thread, stores its attachments and turns the result into the
 * app's message model for the screen to observe. EMLMessage and EMLAttachment hold the parsed
 * header and part data, and EMLMsgWithAttachment groups one message with its parts. parseEML gets
 * that group from EMLUtil.parserFile, passes each attachment's stream to EMLUtil.saveAttachments,
 * then has convertToMessage map everything into MessageUiModel and MailAttachment. The caller gets
 * a LiveData at once and receives the value only after all three steps finish.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.util.EMLUtil
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The view model keeps no fields of its own, so each parseEML call has its own LiveData and calls
 * do not share state.
 */
class EMLViewModel : BaseViewModel() {

    /**
     * attachments stays null until the first addAttachment creates the list, so a null list means
     * no part was added.
     */
    data class EMLMsgWithAttachment(
        var message: EMLMessage,
        var attachments: MutableList<EMLAttachment>?
    ) {
        fun addAttachment(emlAttachment: EMLAttachment) {
            if (attachments == null) {
                attachments = mutableListOf()
            }
            attachments?.add(emlAttachment)
        }
    }

    /**
     * Mutable holder filled one field at a time. Each address list starts null and is created on
     * its first add, so null means no address of that kind was found. folderId is 1 unless the
     * parser sets it.
     */
    class EMLMessage {
        var bcc: MutableList<String>? = null
        var cc: MutableList<String>? = null
        var content: String? = null
        var contentType: String? = null
        var folderId: Int = 1
        var from: MutableList<String>? = null
        var modifiedDate: String? = null
        var popRead: Boolean = false
        var priority: Int = 0
        var receivedDate: String? = null
        var replyed: Boolean = false
        var requestReadReceipt: Boolean = false
        var sentDate: String? = null
        var size: Int = 0
        var subject: String? = null
        var summary: String? = null
        var system: Boolean = false
        var threadsId: String? = null
        var to: MutableList<String>? = null
        var updateTime: Long = 0L
        var realSender: MutableList<String>? = null
        var realForwarder: MutableList<String>? = null


        fun addBCC(oneBCC: String) {
            if (bcc == null) {
                bcc = mutableListOf()
            }
            bcc?.add(oneBCC)
        }

        fun addCC(oneCC: String) {
            if (cc == null) {
                cc = mutableListOf()
            }
            cc?.add(oneCC)
        }

        fun addFrom(oneFrom: String) {
            if (from == null) {
                from = mutableListOf()
            }
            from?.add(oneFrom)
        }

        fun addTo(oneTo: String) {
            if (to == null) {
                to = mutableListOf()
            }
            to?.add(oneTo)
        }
    }

    /**
     * inStream carries the part's bytes only as far as parseEML's save step. convertToMessage does
     * not copy it into MailAttachment.
     */
    class EMLAttachment {
        var contentLength: Long = 0L
        var contentLocation: String? = null
        var contentType: String = ""
        var encoding: String = ""
        var estimateSize: Long = 0L
        var filename: String = ""
        var id: Long = 0L
        var inStream: InputStream? = null
        var inlined: Boolean = false
        var isMsg: Boolean = false
        var mailId: String = ""
    }

    /**
     * mailId becomes both the message id and every attachment's mailId, which ties the two models
     * together.
     */
    private fun convertToMessage(
        mailId: String,
        emlMessageWithAttachment: EMLMsgWithAttachment
    ): MessageWithAttachment {
        // Content comes straight from the parsed file, so it is marked read.
        val emlMessage = MessageUiModel(
            id = mailId,
            folderId = emlMessageWithAttachment.message.folderId,
            0,
            receivedDate = emlMessageWithAttachment.message.receivedDate,
            sentDate = emlMessageWithAttachment.message.sentDate,
            modifiedDate = emlMessageWithAttachment.message.modifiedDate,
            subject = emlMessageWithAttachment.message.subject,
            summary = emlMessageWithAttachment.message.summary,
            from = emlMessageWithAttachment.message.from,
            to = emlMessageWithAttachment.message.to,
            cc = emlMessageWithAttachment.message.cc,
            bcc = emlMessageWithAttachment.message.bcc,
            content = emlMessageWithAttachment.message.content,
            isRead = true,
            system = emlMessageWithAttachment.message.system,
            replyed = emlMessageWithAttachment.message.replyed,
            popRead = emlMessageWithAttachment.message.popRead,
            0,
            threadsId = emlMessageWithAttachment.message.threadsId,
            realSender = emlMessageWithAttachment.message.realSender,
            realForwarder = emlMessageWithAttachment.message.realForwarder,
            null,
            emptyList(),
            null,
            null,
            false,
            null,
            "",
            null,
            "",
            false,
        )

        // Each id is the attachment's position in the list as a string, so the third part gets
        // "2". If the parsed list is null, the result is null rather than an empty list.
        val emlAttachments = emlMessageWithAttachment.attachments?.mapIndexed { index, att ->
            MailAttachment(
                id = index.toString(),
                mailId = mailId,
                contentLength = att.contentLength,
                contentLocation = att.contentLocation,
                contentType = att.contentType,
                encoding = att.encoding,
                estimateSize = att.estimateSize,
                filename = att.filename,
                inlined = att.inlined,
                isMsg = att.isMsg,
                null
            ).apply {
                // Set after construction so later code can treat this attachment as coming from a
                // local EML file.
                isEmlLocal = true
            }
        }
        return MessageWithAttachment(message = emlMessage, attachments = emlAttachments)
    }

    /**
     * The returned LiveData is empty at first. Observers get exactly one value, and only if
     * parsing and saving finish without throwing.
     */
    fun parseEML(mailId: String, path: String): LiveData<MessageWithAttachment> {
        val data = MutableLiveData<MessageWithAttachment>()
        launch {
            withContext(Dispatchers.IO) {
                Log.d("EMLViewModel", "parseEML, thread: ${Thread.currentThread().name}")
                val msgWithAttachment = EMLUtil.parserFile(path)
                // Attachments are written before conversion, each keyed by mailId and its own id.
                // A null list skips the loop.
                msgWithAttachment.attachments?.forEach { attachment ->
                    EMLUtil.saveAttachments(
                        mailId,
                        attachment.id.toString(),
                        attachment.filename,
                        attachment.inStream,
                        attachment.encoding
                    )
                }
                // postValue is needed because this block runs on an IO thread. setValue is only
                // allowed on the main thread.
                data.postValue(convertToMessage(mailId, msgWithAttachment))
            }
        }
        return data
    }
}
