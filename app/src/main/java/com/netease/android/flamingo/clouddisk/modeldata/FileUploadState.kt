/*
 * Stages and outcomes of an upload, from fetching file info and attachment ids through uploading
 * and checks to errors and cancellation.
 */
package com.netease.android.flamingo.clouddisk.modeldata

/**
 * 文件上传过程
 */
enum class FileUploadState {
    //获取到了文件信息
    FetchedFileInfo,
    FetchedAttachmentID,
    //多文件获取Token成功
    MultFetchTokenSuccess,
    Uploading,
    UpLoaded,
    //上传单个文件失败
    SingleUploadError,
    Error_Single_LARGE,
    Error_Other,
    Success_Check,
    Error_Check,
    Error_Pre_Check,
    All_UpLoad_Success,
    SingleCancel,
}
