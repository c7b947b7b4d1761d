package com.netease.android.flamingo.todo.utils

import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.common.model.isCreatedByMe
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel
import kotlin.math.abs

/**
 * Returns the index in ALERT_TIP_VALUE closest to the given alert time; 0 when the alert time is not positive.
 */
fun getTipIndex(alert: Int): Int {
    if (alert > 0) {
        // Index 1 is the default pick, measured against 5; only a strictly closer value replaces
        // it, so ties keep the earlier index.
        var differ = abs(5 - alert)
        var ret = 1
        Constants.TodoDetail.ALERT_TIP_VALUE.indices.forEach { i ->
            val target = abs(Constants.TodoDetail.ALERT_TIP_VALUE[i] - alert)
            if (target < differ) {
                differ = target
                ret = i
            }
        }
        return ret
    }
    return 0
}

fun TodoDetailModel.needMarkOverdue(): Boolean {
    if (!this.overdue) return false
    if (this.deadline < 0L) return false
    if (this.status == 0) return true
    // 创建者查看逾期tag逻辑
    return if (this.userType.isCreator()) {
        // The tag shows while any executor is still at status 0.
        executorList.filter { it.executor.status == 0 }.isNotEmpty()
    } else {
        false
    }
}

/**
 * True when the current user created the task (its userType carries the creator role).
 */
fun createdByMe(item: TaskItem): Boolean = item.isCreatedByMe()

/**
 * True when the current user is the task's only executor.
 */
fun onlyMeExecutor(item: TaskItem): Boolean = item.onlyMeExecutor()
