/*
 * Holds one shared repository object that asks the IM API for search assistant items and returns
 * them as a Resource holding a mutable list.
 */
package com.netease.android.flamingo.im.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.im.bean.SearchAssistantItem
import com.netease.android.flamingo.im.http.IMHttpClient

/**
 * 搜索 Repository 层
 * 负责从 API 获取搜索相关数据
 */
object SearchRepository : BaseRepository() {
    /**
     * 搜索助手
     */
    suspend fun searchAssistants(): Resource<MutableList<SearchAssistantItem>> {
        // No search term is passed, so every call sends the same request.
        return remoteCallResource { IMHttpClient.imApi.searchAssistants() }
    }
}
