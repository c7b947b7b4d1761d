/*
 * Holds one polling result for a file conversion task: the task id and its status string, a
 * failure reason, and where the converted file sits (file id, folder, space and user). It is a
 * plain immutable value with hand-written text and equality.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class PollingConvertResponse constructor(
    /**
     * 目标文件夹的 id
     */
    val dirId: Long,
    /**
     * 失败原因
     */
    val failureReason: String,
    /**
     * 转换后的文件 id
     */
    val fileId: Long,
    /**
     * 文件类型
     */
    val fileType: String,
    /**
     * 用户空间 id
     */
    val spaceId: Long,
    /**
     * 转换状态
     */
    val status: String,
    /**
     * 转换任务的 id
     */
    val taskId: String,
    /**
     * 用户 id
     */
    val userId: Long
) : BaseModel
{
    override fun toString(): String {
        return "PollingConvertResponse(dirId=$dirId, failureReason=$failureReason, fileId=$fileId, fileType=$fileType, spaceId=$spaceId, status=$status, taskId=$taskId, userId=$userId)"
    }

    // Checks identity first as a shortcut, then compares all eight fields. The data class still
    // generates hashCode from the same constructor fields, so equal objects hash alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollingConvertResponse) return false

        if (dirId != other.dirId) return false
        if (failureReason != other.failureReason) return false
        if (fileId != other.fileId) return false
        if (fileType != other.fileType) return false
        if (spaceId != other.spaceId) return false
        if (status != other.status) return false
        if (taskId != other.taskId) return false
        if (userId != other.userId) return false

        return true
    }
}
