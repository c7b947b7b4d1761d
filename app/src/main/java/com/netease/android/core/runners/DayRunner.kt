/*
 * Keeps the last run timestamp in a KVLong under the prefixed name. Runner.run checks
 * hasAlreadyRan, runs the task, then calls alreadyRan to store now.
 */
package com.netease.android.core.runners

import com.netease.android.core.util.isSameDay
import com.netease.android.core.util.mmkv.config.KVLong

/**
 * 每一天只执行一次的任务（本地记录的情况，有可能存在用户篡改日期，或者更新后手机日期被修改的问题）
 *
 * getDayRunner().run() ->
 *  判断今天是否执行过
 *  执行了返回false
 *  没有执行返回true，并标记为已执行
 */
class DayRunner private constructor(name: String, private val timeProvider: TimeProvider) : Runner() {
    /**
     * Instances built with the same name share this stored value, so a fresh getDayRunner instance
     * still sees earlier runs.
     */
    private val dayRunnerKV = KVLong(name, -1)

    override fun hasAlreadyRan(): Boolean {
        val lastRunTime = dayRunnerKV.get()
        return lastRunTime != null && isSameDay(timeProvider.now(), lastRunTime)
    }

    override fun alreadyRan() {
        dayRunnerKV.put(timeProvider.now())
    }

    companion object {
        private const val DAY_RUNNER_PREFIX = "day_runner_"

        @JvmStatic
        @Synchronized
        fun getDayRunner(name: String): DayRunner {
            if (name.isEmpty()) throw IllegalArgumentException("name should not be empty")
            // The prefix keeps day keys apart from other runner kinds that use the same name.
            return DayRunner("$DAY_RUNNER_PREFIX$name", DefaultTimeProvider.getInstance())
        }
    }
}
