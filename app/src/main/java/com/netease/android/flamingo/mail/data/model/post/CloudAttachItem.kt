/*
 * Describes one cloud or oversized attachment entry. The obtain function fills in displayName,
 * size and name from its arguments and leaves type as "url" and mode as "copy_opt".
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

/**
 * 云附件或超大附件列表元素的结构
 */
data class CloudAttachItem(
    /**
     * 附件的类型：地址（url）和密文（ciphertext）两种
     */
    val type: String = "url",
    /**
     * 只拷贝（copy）和拷贝与文件夹的关联（copy_opt）
     */
    val mode: String = "copy_opt",
    /**
     * 附件的地址
     */
    val name: String = "",
    /**
     * 附件的文件名
     */
    var displayName: String = "",
    /**
     * 文件大小
     */
    var size: Long = 0L
) : BaseModel {

    companion object {
        /**
         * internalUrl goes into name, which the field comment calls the attachment address;
         * displayName carries the file name.
         */
        fun obtain(
            displayName: String,
            size: Long,
            internalUrl: String
        ): CloudAttachItem {
            return CloudAttachItem(
                displayName = displayName,
                size = size,
                name = internalUrl
            )
        }
    }
}
