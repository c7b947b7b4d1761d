package com.netease.android.flamingo.mail.message.writemessage.view

/**
 * Covers both per-attachment stages and whole-batch outcomes such as pre-check and all-uploaded.
 */
enum class AttachmentUploadState {
    /**
     * 获取附件信息
     */
    FetchedFileInfo,

    /**
     * 单上传： 获取附件id
     */
    FetchedAttachmentID,

    /**
     * 多上传： 获取多附件id
     */
    MultiFetchedAttachmentID,

    /**
     * 单附件 上传中
     */
    Uploading,

    /**
     * 单附件上传完成
     */
    UpLoaded,

    /**
     * 单附件上传失败
     */
    SingleUploadError,

    /**
     * 单附件大小超限制
     */
    ErrorSingleLarge,

    /**
     * 上传错误
     */
    ErrorOther,

    /**
     * 附件检查成功
     */
    SuccessCheck,

    /**
     * 附件检查失败
     */
    ErrorCheck,

    /**
     * 所有附件上传前的检查错误
     */
    ErrorPreCheck,

    /**
     * 所有附件上传完成
     */
    AllUpLoadSuccess,

    /**
     * 单附件 上传取消
     */
    SingleUploadCancel
}
