/*
 * Declares an ARouter provider contract that loads an account's medal award states, wrapped in a
 * Resource.
 */
package com.netease.android.flamingo.common.export.mail

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.http.Resource

interface IMedalService: IProvider {
    // 获取账号的勋章获得状态列表
    suspend fun getMedalStateList(accountId: String): Resource<MedalAwardedStatesResponse>
}
