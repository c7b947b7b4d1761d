/*
 * Uses the same scheme as the day runner, but with isSameWeek. alreadyRan overwrites the stored
 * KVLong with now.
 */
package com.netease.android.core.runners

import com.netease.android.core.util.isSameWeek
import com.netease.android.core.util.mmkv.config.KVLong

/**
 * 每一周只执行一次的任务（本地记录的情况，有可能存在用户篡改日期，或者更新后手机日期被修改的问题）
 *
 * getWeekRunner().run() ->
 *  判断本周是否执行过
 *  执行了返回false
 *  没有执行返回true，并标记为已执行
 */
class WeekRunner private constructor(name: String, private val timeProvider: TimeProvider) : Runner() {
    private val dayRunnerKV = KVLong(name, -1)

    override fun hasAlreadyRan(): Boolean {
        val lastRunTime = dayRunnerKV.get()
        // The null check skips isSameWeek when no value comes back, which treats the task as not
        // yet run.
        return lastRunTime != null && isSameWeek(timeProvider.now(), lastRunTime)
    }

    override fun alreadyRan() {
        dayRunnerKV.put(timeProvider.now())
    }

    companion object {
        private const val WEEK_RUNNER_PREFIX = "week_runner_"

        @JvmStatic
        @Synchronized
        fun getWeekRunner(name: String): WeekRunner {
            if (name.isEmpty()) throw IllegalArgumentException("name should not be empty")
            // Every call builds a new instance; state is shared only through the stored key.
            return WeekRunner("$WEEK_RUNNER_PREFIX$name", DefaultTimeProvider.getInstance())
        }
    }
}
