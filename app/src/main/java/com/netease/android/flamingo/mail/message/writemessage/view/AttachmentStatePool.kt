/*
 * Builds UpLoadAttachStateData values, each pairing an AttachmentUploadState with an attachment
 * where one applies. Uploading, uploaded and single-error states carry the EditAttachment, while
 * check success, check error and other error are built without one. Every call creates a new
 * object.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

object AttachmentStatePool {

    /**
     * This is the only builder that accepts a null attachment.
     */
    fun obtainUploading(editAttachment: EditAttachment?): UpLoadAttachStateData {
        return UpLoadAttachStateData(AttachmentUploadState.Uploading, editAttachment)
    }

    fun obtainUploaded(editAttachment: EditAttachment): UpLoadAttachStateData {
        return UpLoadAttachStateData(AttachmentUploadState.UpLoaded, editAttachment)
    }

    fun obtainSingleError(editAttachment: EditAttachment): UpLoadAttachStateData {
        return UpLoadAttachStateData(AttachmentUploadState.SingleUploadError, editAttachment)
    }

    fun obtainCheckError(): UpLoadAttachStateData {
        return UpLoadAttachStateData(AttachmentUploadState.ErrorCheck)
    }

    fun obtainCheckSuccess(): UpLoadAttachStateData {
        return UpLoadAttachStateData(AttachmentUploadState.SuccessCheck)
    }

    fun obtainOtherError(): UpLoadAttachStateData {
        return UpLoadAttachStateData(AttachmentUploadState.ErrorOther)
    }
}
