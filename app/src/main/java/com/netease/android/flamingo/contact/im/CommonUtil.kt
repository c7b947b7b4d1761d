/*
 * Null-or-empty checks for collections and maps, plus an in-place de-duplication that keeps the
 * first occurrence of each element in its original order.
 */
package com.netease.android.flamingo.contact.im

import java.util.HashSet

/**
 * 通用工具类
 */
internal object CommonUtil {
    /**
     * 判断容器类是否为空
     *
     * @param collection 容器对象，泛型为Object
     * @return true 为空
     */
    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    fun isEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }

    /**
     * 去重
     */
    fun <T> deDuplicate(list: MutableList<T>) {
        if (isEmpty(list)) {
            return
        }
        val set = HashSet<T>(list.size)
        var i = 0
        // The index advances only when an element is kept, because removeAt shifts later items
        // left; e.g. [a,b,a,c] becomes [a,b,c].
        while (i < list.size) {
            val t = list[i]
            if (set.contains(t)) {
                list.removeAt(i)
            } else {
                set.add(t)
                i++
            }
        }
    }
}
