/*
 * Adapts a paged reply to IApiResponse by unwrapping PageData to its content and treating only
 * code 0 as success.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.http.IApiResponse

class WaPageApiResponse<T>(
    val code: Int,
    val success: Boolean,
    val data: PageData<T>?,
    val message: String?
) : IApiResponse<T> {
    override fun code() = code
    override fun data(): T? {
        return data?.content
    }

    override fun isSuccess() = code == 0

    override fun message() = message
}
