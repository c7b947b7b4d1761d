package com.netease.android.flamingo.todo.videomodel

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailInfoOfTask
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.TodoExecutor

/**
 * 待办信息
 *
 * @property id 待办信息的唯一标识
 * @property title 待办标题
 * @property sourceContent 来源内容
 * @property sourceType 待办来源种类，默认为0
 * @property deadline 待办截止时间
 * @property alertTime 提醒时间
 * @property alertTypeAllDay 全天类型
 * @property sourceId 源ID
 * @property sourceExt 源额外信息
 * @property sourceUrl 源url地址
 * @property type 待办类型
 * @property status 当前用户参与状态
 * @property taskType 任务类型
 * @property overdue 是否过期
 * @property alert 是否提醒
 * @property completed 完成进度-完成数，默认为0
 * @property total 完成进度-总数，默认为0
 * @property mailInfos 邮件信息列表
 * @property followerList 关注者列表
 * @property executorList 执行者列表
 */
data class TodoDetailModel(
        var id: Long,
        var title: String,
        var sourceContent: String,
        var sourceType: Int = 0,
        var deadline: Long = -1,
        var alertTime: Int? = 5,
        var alertTypeAllDay: Int? = 1,
        var sourceId: String? = null,
        var sourceExt: String? = null,
        var sourceUrl: String? = null,
        var type: Int = 0,
        var status: Int = 0,
        val userType: Int? = null,
        val taskType: Int? = null,
        val overdue: Boolean = false,
        var alert: Boolean = true,
        val completed: Int = 0,
        val total: Int = 0,
        val mailInfos: List<MailInfoOfTask>? = emptyList(),
        var followerList: List<ContactUiModel>? = emptyList(),
        var executorList: ArrayList<TodoExecutor> = arrayListOf()
) : BaseModel {

    /**
     * Falls back to 5, the same as the constructor default, because alertTime may still be set to
     * null.
     */
    val alertTimeOrDefault: Int
        get() = alertTime ?: 5

    /**
     * Falls back to 1, matching the constructor default, when alertTypeAllDay is null.
     */
    val alertTypeAllDayOrDefault: Int
        get() = alertTypeAllDay ?: 1

    /**
     * Plain copy() would share the list instances. Each list is rebuilt here so the copy can
     * change its lists without touching the original. The elements themselves are still shared,
     * and null lists become empty.
     */
    fun deepCopy() = copy(
            mailInfos = ArrayList(mailInfos ?: emptyList()),
            followerList = ArrayList(followerList ?: emptyList()),
            executorList = ArrayList(executorList)
    )

    /**
     * True when any executor other than the current user has status 0, which counts as still
     * doing.
     */
    fun existOtherDoing(): Boolean {
        if (executorList.isEmpty()) {
            return false
        }
        for (todoExecutor in executorList) {
            val exeId = todoExecutor.executor.accId
            val isNotMe = exeId != AccountManager.currentUser?.qiyeAccountId
            val isDoing = todoExecutor.executor.status == 0
            if (isNotMe && isDoing == true) {
                return true
            }
        }
        return false
    }

    /**
     * Status of the first executor matching the current user, or null when the user is not an
     * executor.
     */
    fun myTaskStatus() = executorList.find {
        it.executor.accId == AccountManager.currentUser?.qiyeAccountId
    }?.executor?.status
}
