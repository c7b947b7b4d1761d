/*
 * Two event categories, each carrying its short type string.
 */
package com.netease.framework.oxpecker

enum class EventType(val type: String) {
    Normal("biz"),           // 常规事件
    Performance("perf")     // 性能事件
}
