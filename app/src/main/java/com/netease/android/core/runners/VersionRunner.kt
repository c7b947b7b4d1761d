/*
 * Stores the app versionName under the prefixed key after a run, and checks it against
 * AppContext.versionName before the next run.
 */
package com.netease.android.core.runners

import com.netease.android.core.AppContext
import com.netease.android.core.util.mmkv.config.KVString

/**
 * 本地每个版本只执行一次的任务
 *
 * getOnceRunner().run() ->
 *  判断当前版本是否执行过
 *  执行了返回false
 *  没有执行返回true，并标记为已执行
 */
class VersionRunner private constructor(name: String) : Runner() {
    private val versionRunnerKV = KVString(name, "")

    override fun alreadyRan() {
        versionRunnerKV.put(AppContext.versionName)
    }

    override fun hasAlreadyRan(): Boolean {
        // This is an exact string match, so any change of version name, upgrade or downgrade, lets
        // the task run once more.
        return versionRunnerKV.get() == AppContext.versionName
    }

    companion object {
        private const val VERSION_RUNNER_PREFIX = "version_runner_"

        @JvmStatic
        @Synchronized
        fun getOnceRunner(name: String): VersionRunner {
            if (name.isEmpty()) throw IllegalArgumentException("name should not be empty")
            return VersionRunner("$VERSION_RUNNER_PREFIX$name")
        }
    }
}
