/*
 * Keeps a persistent boolean under the prefixed name. Runner.run sets it after the task finishes,
 * and nothing in this class clears it.
 */
package com.netease.android.core.runners

import com.netease.android.core.util.mmkv.config.KVBool

/**
 * 本地永远只执行一次的任务
 *
 * getOnceRunner().run() ->
 *  判断没执行过, 执行工作任务, 执行后本地标记为已执行; 不用管是否执行成功
 *  已经执行过, 重复执行, 不做任何事
 */
class OnceRunner private constructor(name: String) : Runner() {
    private val onceRunnerKV = KVBool(name, false)

    override fun alreadyRan() {
        // This is written only after the task returns, so a task that throws stays unmarked and
        // runs again on the next call.
        onceRunnerKV.putSafely(true)
    }

    override fun hasAlreadyRan(): Boolean {
        return onceRunnerKV.get()!!
    }

    companion object {
        /**
         * FIXME name 大小写敏感性需要注意
         */
        private const val ONCE_RUNNER_PREFIX = "once_runner_"

        @JvmStatic
        @Synchronized
        fun getOnceRunner(name: String): OnceRunner {
            if (name.isEmpty()) {
                throw IllegalArgumentException("Runner's name must be not empty")
            }
            return OnceRunner("$ONCE_RUNNER_PREFIX$name")
        }
    }
}
