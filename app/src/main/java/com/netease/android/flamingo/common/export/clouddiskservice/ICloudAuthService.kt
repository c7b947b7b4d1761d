/*
 * Declares an ARouter-resolvable provider with two overloads of a no-authorization handler, one
 * keyed by a nullable id and type strings, one by a parsed link.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.flamingo.common.innershare.LinkParseResponse

interface ICloudAuthService : IProvider {

    fun onNoAuth(
        context: Context, responseId: Long?, resourceType: String, fileType: String, callback: Callback? = null
    )

    /**
     * Unlike the first overload, this one takes the whole link response plus a jump source string.
     */
    fun onNoAuth(
        context: Context, response: LinkParseResponse, jumpSource: String, callback: Callback? = null
    )
}
