/*
 * Builds an UnderlingPostModel with exactly one SearchItem that matches mail from subMail between
 * startTime and endTime, with an empty recipient list and read left null. JvmName fixes the
 * Java-side class name for calling generateSubPost.
 */
@file:JvmName("UnderlingPostModelKt")

package com.netease.android.flamingo.mail.data.waimao

fun generateSubPost(
    subMail: String,
    exchangeType: String,
    limitAll: Int,
    startTime: String,
    endTime: String,
): UnderlingPostModel {
    val searchItem = SearchItem(
        startTime = startTime,
        endTime = endTime,
        from = subMail,
        toList = emptyList()
    )
    return UnderlingPostModel(
        exchangeType = exchangeType,
        read = null,
        limitAll = limitAll,
        searchItems = listOf(searchItem)
    )
}
