/*
 * Routing provider contract for address priorities. It covers setting a priority for a list of
 * addresses over the network and fetching priority lists by a PriorityTypeConst code. It also
 * looks up one stranger's priority, either synchronously with a nullable result or through a
 * suspending network call, and accepts a list of stranger priorities pushed in.
 */
package com.netease.android.flamingo.common.export.mail

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.http.Resource

interface IPriorityService : IProvider {

    suspend fun markPriority(
        priority: String,
        emails: List<String>
    ): Resource<PrioritySetResponse>


    /**
     * 邮箱域名扫描并默认优先级设置
     */
    fun scanPriorityEmails(model: MarkPriority)

    /**
     * 获取优先级邮箱列表
     */
    suspend fun getPriorityList(priorityType: String): Resource<PriorityResponse>

    /**
     * 获取陌生人优先级详情
     */
    fun getStrangerPriorityInfo(email: String): PriorityInfo?

    /**
     * edm获取陌生人优先级详情
     */
    suspend fun getStrangerPriorityInfoFromNet(email: String): Resource<PriorityInfo>?

    /**
     * 设置陌生人优先级
     */
    fun injectStrangerPriorityList(list: List<PriorityInfo>)
}
