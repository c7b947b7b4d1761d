/*
 * Holds one to-do task and answers per-user questions about it. Role checks read userType as a bit
 * mask (1 creator, 2 executor, 4 follower). Status checks treat 0 as still pending. myTaskStatus
 * and needMarkOverdue compare against the signed-in account's qiyeAccountId.
 */
package com.netease.android.flamingo.common.model

import android.text.TextUtils
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.AccountManager

data class TaskItem(
    val todoId: Long?,//ID
    val title: String?,//标题
    val content: String?,//内容
    val status: Int?,//状态
    val completed: Int?,//已完成
    val total: Int?,//总数
    val type: Int?,//类型
    val alertAt: Long?,//提醒时间
    val deadline: Long?,//截止时间
    val overdue: Boolean = false,//是否逾期
    val alert: Boolean = false,//是否是提醒
    val createdAt: Long?,//创建时间
    val createdBy: String?,//创建人
    val executorList: List<TaskExecutor>?,//执行人列表
    val mailInfos: List<MailInfoOfTask>?,//关联邮件
    val userType: Int?, //用户类型或字段 1:仅发起人   2:仅执行人  4:仅关注人	 3:发起兼执行人 5:发起兼关注人 6:执行人兼关注人 7:发起兼执行人兼关注人
    val alertTime: Int?,
    val focusList: List<String>? = null,//关注人列表
    val groupType: Int,
    val sourceType: Int?,
    val sourceContent: String?,
    val sourceId: String?,
    val sourceExt: String?,
    val sourceUrl: String?,
    val taskType: Int? = 0,
) : BaseModel {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var creatorName: String? = null

    fun allDone(): Boolean {
        // The null check stops two null counts from counting as done, but 0 of 0 counts as done.
        return completed != null && completed == total //全部已完成
    }

    fun hasExecutor(): Boolean {
        return !executorList.isNullOrEmpty()
    }

    fun hasUnfinishedExecutor(): Boolean {
        if (!hasExecutor()) {
            return false
        }
        return executorList.orEmpty().any { it.status == 0 }
    }

    fun onlyMeExecutor(): Boolean {
        return meInExecutors() && executorList?.size == 1
    }

    fun isFocusedByMe(onlyFocusRole: Boolean): Boolean {
        return if (onlyFocusRole) {
            // With the flag, only a pure follower (4) matches; otherwise any value with the 4 bit
            // set (4 to 7) matches.
            userType == 4
        } else {
            (userType == 4 || userType == 5 || userType == 6 || userType == 7)
        }
    }

    fun myTaskStatus(): Int? {
        val executor =
            executorList?.firstOrNull { it.accId == AccountManager.currentUser?.qiyeAccountId }
        return executor?.status
    }

    /**
     * 只有【待办】状态可以标记为逾期
     */
    fun needMarkOverdue(): Boolean {
        if (!overdue) {
            return false
        }
        if (deadline == null || deadline < 0) {
            return false
        }
        // A pending task is overdue for everyone. For any other status, only the creator, matched
        // by account id, sees it overdue, and only while an executor is still at 0.
        if (status == 0) {
            return true
        }
        if (TextUtils.equals(AccountManager.currentUser?.qiyeAccountId, createdBy).not()) {
            return false
        }
        /**
         * 只要还有人未完成任务，也要标记为逾期
         */
        return executorList.orEmpty().any { it.status == 0 }
    }
}
