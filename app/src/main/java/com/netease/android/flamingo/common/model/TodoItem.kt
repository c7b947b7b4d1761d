package com.netease.android.flamingo.common.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User

/**
 * 待办对象
 */
data class TodoItem(
    @SerializedName("todo_id")
    val todoId: Long?,               // 待办ID
    val title: String?,
    val content: String?,

    @SerializedName("source_type")
    val sourceType: Int?,            // 来源类型

    @SerializedName("source_content")
    val sourceContent: String?,

    @SerializedName("source_id")
    val sourceId: String?,           // 来源id

    @SerializedName("source_ext")
    val sourceExt: String?,          // 来源扩展字段

    @SerializedName("source_url")
    val sourceUrl: String?,          // 任务外链地址

    val status: Int?,                // 状态

    val type: Int?,                  // 待办类型

    @SerializedName("alert_time")
    val alertTime: Int?,             // 提醒时间

    @SerializedName("alert_at")
    val alertAt: Long?,              // 自定义提醒时间点

    val deadline: Long?,             // 截止时间

    @SerializedName("create_at")
    val createAt: Long,              // 创建时间

    @SerializedName("created_by")
    val creatorId: String,           // 创建者的acc_id

    val total: Int?,           // 所有执行人数量

    val completed: Int?,       // 完成的执行人数量

    val overdue: Boolean = false,  //是否逾期

    val alert: Boolean = false, //是否提醒

    @SerializedName("executor_list")
    val executors: List<Executor>?,                // 执行人列表

    val mailInfos: List<MailInfoOfTask>?,

    val focusList: List<String>? = null,              // 关注人列表

    val userType: Int?                         // 用户类型
): BaseModel {

    /**
     * A null completed gives false even when total is also null; for example completed 3 and total
     * 3 gives true, while completed 3 and total null gives false.
     */
    fun allDone(): Boolean {
        if (completed != null && completed == total) {
            return true
        }
        return false
    }

    /**
     * TextUtils.equals accepts null, so having no signed-in user does not throw here.
     */
    fun createdByMe(): Boolean {
        val me = AccountManager.currentUser
        return TextUtils.equals(me?.qiyeAccountId, creatorId)
    }

    /**
     * Only status values 1 and 2 count as finished; a null status or 0 gives false.
     */
    fun finished(): Boolean {
        return status == 1 ||  status == 2
    }

    fun hasExecutor(): Boolean {
        return !(executors == null || executors.isEmpty())
    }

    /**
     * Executors whose status is null or any value other than 0 are not counted as unfinished.
     */
    fun hasUnfinishedExecutor(): Boolean {
        if (!hasExecutor()) {
            return false
        }

        executors?.let {
            for (executor in it) {
                if (executor.status == 0) {
                    return true
                }
            }
        }

        return false
    }

    fun meInExecutors(): Boolean {
        val me = AccountManager.currentUser
        // Gives false for a null or empty list, and true when at least one executor's accId
        // matches.
        return !(executors?.filter { me?.qiyeAccountId == it.accId }.isNullOrEmpty())
    }

    fun meInFollowers(): Boolean {
        val me = AccountManager.currentUser
        return !(focusList?.filter { me?.qiyeAccountId == it }.isNullOrEmpty())
    }

    /**
     * The checks run in order: the overdue flag, then a non-null and non-negative deadline, then
     * item status 0, and finally the creator rule.
     */
    fun needMarkOverdue(): Boolean {
        if (!overdue) {
            return false // 没有逾期
        }

        if (deadline == null || deadline < 0) {
            return false // 没有截止时间
        }

        if (status != null && status == 0) {
            return true // 待办状态为未完成
        }

        // When the item's status is not 0, only the creator sees the overdue mark, and only while
        // some executor still has status 0.
        val me = AccountManager.currentUser
        if (TextUtils.equals(me?.qiyeAccountId, creatorId)) {
            // 待办创建者{是我} 并且 有人没有完成待办
            return !(executors?.filter { it.status == 0 }.isNullOrEmpty())
        }
        // 待办创建者{不是我}
        return false
    }

    /**
     * Gives true only when the list has exactly one executor and that executor is the signed-in
     * account.
     */
    fun onlyMeExecutor(): Boolean {
        val me = AccountManager.currentUser
        if (me != null && hasExecutor() && executors?.size == 1 && executors[0].accId == me.qiyeAccountId) {
            return true
        }
        return false
    }

}
