package com.netease.android.flamingo.mail.data.db

import java.nio.ByteBuffer
import java.nio.ByteOrder

//将匹配信息数组转换为整型数组
fun ByteArray.toIntArray(skipSize: Int = 4): IntArray {
    val array = IntArray(size / skipSize)
    val buffer = ByteBuffer.wrap(this).order(ByteOrder.nativeOrder())
    var index = 0
    // Each skipSize group is one 32-bit integer in the machine's byte order, as SQLite writes
    // them; 8 bytes yield 2 values, from bytes 0 and 4.
    for (i in indices step skipSize) {
        array[index++] = buffer.getInt(i)
    }
    return array
}

//计算匹配信息得分
fun calculateScore(matchInfo: ByteArray): Double {
    val array = matchInfo.toIntArray()
    //匹配到的搜索词数量
    val searchNum = array[0]
    //搜索列数量
    val searchColumn = array[1]
    //得分
    var score = 0.0
    for (i in 0 until searchNum) {
        // Layout is two header values, then one triple per phrase and column; phrase 1 with 2
        // columns starts at 2 + 6 = 8.
        val startIndex = 2 + i * searchColumn * 3
        val cols = searchColumn // 假设 cols 是每行的列数
        // 遍历同一搜索词在不同列的匹配情况
        for (j in 0 until cols) {
            val index = startIndex + j * 3
            val count = array[index]
            val total = array[index + 1]
            // Zero total is skipped to avoid dividing by zero.
            if (total > 0) {
                score += count.toDouble() / total
            }
        }
    }
    return score
}
