/*
 * Fixed reason text for each upload failure or stage; FailHolder's toString prints it.
 */
package com.netease.android.flamingo.customer.business.data.upload

enum class UploadErrorState(val reason: String) {
    FetchFileError("获取文件信息错误"),
    FetchTokenError("获取token error"),
    UploadError("上传失败"),
    UploadStart("开始上传"),
    UploadCancel("取消上传"),
    FinishError("finish error")
}
