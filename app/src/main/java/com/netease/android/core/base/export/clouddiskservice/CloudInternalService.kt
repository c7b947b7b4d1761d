/*
 * ARouter provider contract that resolves cloud file ids into their internal links as a suspend
 * call, wrapping the list in Resource.
 */
package com.netease.android.core.base.export.clouddiskservice

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.base.export.clouddiskservice.model.InternalUrlResponse
import com.netease.android.core.http.Resource

interface CloudInternalService : IProvider {

    /**
     * 获取文件的内部链接
     */
    suspend fun fetchInternalUrls(
        ids: List<Long>
    ): Resource<List<InternalUrlResponse>>

}
