/*
 * Fetches custom sticker categories from the IM API and returns them as a Resource by passing the
 * call to the inherited remoteCallResource helper.
 */
package com.netease.android.flamingo.im.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.im.bean.OnlineStickerCategory
import com.netease.android.flamingo.im.http.IMHttpClient

class CustomStickerRepository : BaseRepository() {
    /**
     * The out projection lets callers read the categories but not add to the list through this
     * type.
     */
    suspend fun queryCustomSticker(): Resource<out ArrayList<OnlineStickerCategory>> {
        return remoteCallResource { IMHttpClient.imApi.queryCustomSticker() }
    }
}
