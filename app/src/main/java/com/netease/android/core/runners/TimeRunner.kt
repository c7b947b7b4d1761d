/*
 * Allows a run once at least timeInterval has passed since the stored last run. It compares the
 * provider's now against a KVLong under the prefixed name.
 */
package com.netease.android.core.runners

import com.netease.android.core.util.mmkv.config.KVLong

/**
 * timeInterval 执行的时间间隔
 *
 * getTimeRunner().run() ->
 *  判断时间间隔内是否执行过
 *  执行了返回false
 *  没有执行返回true，并标记为已执行
 */
class TimeRunner private constructor(
    name: String,
    private val timeInterval: Long,
    private val timeProvider: TimeProvider
) :
    Runner() {
    private val timeRunnerKV = KVLong(name, -1)

    override fun hasAlreadyRan(): Boolean {
        // Example: interval 60000, last run 100000, now 130000 gives 30000 < 60000, so this counts
        // as already ran. The default -1 makes the gap now + 1.
        return timeProvider.now() - timeRunnerKV.get() < timeInterval
    }

    override fun alreadyRan() {
        timeRunnerKV.put(timeProvider.now())
    }

    companion object {
        /**
         * Caches one runner per key, so the interval from the first call for a name sticks for all
         * later calls.
         */
        private val timeRunners = mutableMapOf<String, TimeRunner>()
        private const val TIME_RUNNER_PREFIX = "time_runner_"

        @JvmStatic
        @Synchronized
        fun getTimeRunner(name: String, timeInterval: Long): TimeRunner {
            if (name.isEmpty()) throw java.lang.IllegalArgumentException("name should not be empty")

            val key = "$TIME_RUNNER_PREFIX$name"

            val timeRunner =
                if (timeRunners.containsKey(key))
                    timeRunners[key]!!
                else {
                    val newTimeRunner = TimeRunner(key, timeInterval, DefaultTimeProvider.getInstance())
                    timeRunners[key] = newTimeRunner
                    newTimeRunner
                }

            return timeRunner
        }
    }
}
