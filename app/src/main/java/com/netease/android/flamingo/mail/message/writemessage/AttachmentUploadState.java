/*
 * Enumerates thirteen named attachment upload states; the shown code attaches no values or
 * behaviour to them.
 */
package com.netease.android.flamingo.mail.message.writemessage;

public enum AttachmentUploadState {
    FetchedFileInfo,
    FetchedAttachmentID,
    Mult_FetchedAttachmentID,
    Uploading,
    UpLoaded,
    SingleUploadError,
    Error_Single_LARGE,
    Error_Other,
    Success_Check,
    Error_Check,
    Error_Pre_Check,
    All_UpLoad_Success,
    SingleUploadCancel,
}
