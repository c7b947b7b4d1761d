/*
 * Builds the body that attaches cloud-disk files to the mail with the given id. obtain turns each
 * InternalUrlResponse into a CloudAttachItem and stores the list under the attrs key
 * "attachments"; action stays "continue" and returnInfo stays true.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse

data class CloudDiskAttachPostBody(
    var id: String = "",
    var action: String = "continue",
    /**
     * 发送邮件成功后服务器是否返回邮件内容信息，true代表返回，false不返回
     */
    var returnInfo: Boolean = true,
    var attrs: Map<String, List<CloudAttachItem>> = emptyMap()
) : BaseModel {

    companion object {

        fun obtain(mailID: String, internalList: List<InternalUrlResponse>): CloudDiskAttachPostBody {
            // The list is sized to the input count, so empty input gives an empty "attachments"
            // list and the key is still present.
            val items = ArrayList<CloudAttachItem>(internalList.size)
            internalList.forEach {
                items.add(CloudAttachItem.obtain(it.fileName, it.size, it.internalUrl))
            }
            // Capacity is 1 because obtain puts only this one key.
            val attrs = HashMap<String, List<CloudAttachItem>>(1)
            attrs["attachments"] = items
            return CloudDiskAttachPostBody(
                id = mailID,
                attrs = attrs
            )
        }
    }
}
