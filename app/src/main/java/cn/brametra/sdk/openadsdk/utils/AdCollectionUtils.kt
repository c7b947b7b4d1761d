/*
 * Null-safe emptiness checks for collections, maps and strings, plus a close helper that logs
 * instead of throwing. A string counts as empty when it is null or made only of characters at or
 * below a space.
 */
package cn.brametra.sdk.openadsdk.utils

import android.util.Log

import java.io.Closeable

object AdCollectionUtils {

    @JvmStatic
    fun close(closeable: Closeable?) {
        if (closeable != null) {
            try {
                // Any exception from close is logged at debug level and swallowed.
                closeable.close()
            } catch (e: Exception) {
                Log.d("CollectionUtils", e.toString())
            }
        }
    }

    @JvmStatic
    fun <T> isEmpty(collection: Collection<T?>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun <T> isNotEmpty(collection: Collection<T?>?): Boolean {
        return !isEmpty(collection)
    }

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean {
        return !isEmpty(map)
    }

    @JvmStatic
    fun isEmpty(parm: String?): Boolean {
        if (parm != null) {
            var first = 0
            var last = parm.length - 1
            var find = false
            // Trims in the same way as String.trim. "  ab " ends with first=2 and last=3, giving
            // "ab". "   " pushes first past last, giving an empty slice.
            while (first <= last) {
                val c = if (find) parm[last] else parm[first]
                if (c <= ' ') {
                    // 跳过首尾的空白字符
                    if (find) --last else ++first
                } else {
                    // 找到非空白字符：开头已确定则开始处理结尾，结尾也确定则结束
                    if (find) break
                    find = true
                }
            }

            // 去空格后的长度大于0就说明不是空的,否则就是空
            return parm.subSequence(first, last + 1).toString().isEmpty()
        }
        return true
    }

    @JvmStatic
    fun isNotEmpty(parm: String?): Boolean {
        return !isEmpty(parm)
    }
}
