/*
 * Exposes the current folder id, tag and active filter value, so shared list code can query its
 * owner for them.
 */
package com.netease.android.flamingo.mail.message.receivermessage

interface IFidOwner {
    /**
     * 获取当前的Fid
     */
    fun fetchFidOwner(): Int

    /**
     * 获取当前的标签
     */
    fun fetchCurrentTag(): String

    /**
     * 获取当前正在进行的过滤条件  FilterType
     */
    fun fetchCurrentFilter(): Int
}
