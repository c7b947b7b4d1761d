/*
 * Stores a last-run time per name through KVLong and checks later calls against a minimum gap in
 * milliseconds.
 */
package com.netease.android.core.runners

import com.netease.android.core.util.mmkv.config.KVLong
import com.netease.android.core.util.nowMillis

// 生命周期事件守护
object LifeActionGuard {
    fun recordActionTime(name: String) {
        val kvLong = KVLong(name, -1L)
        kvLong.put(nowMillis())
    }

    // 给 name 与间隔，返回是否满足间隔
    fun shouldDoAction(name: String, interval: Long): Boolean {
        val kvLong = KVLong(name, -1L)
        val lastestTime = kvLong.get()
        // A name never recorded reads -1, so the check passes for it.
        return nowMillis() - lastestTime > interval
    }
}
