/*
 * Adapts the contact service's message, code and data reply to IApiResponse, keeping the fields
 * private so they are read only through the interface methods. Success means code equals exactly
 * 200, so a code such as 201 counts as failure.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.core.http.IApiResponse

data class ContactApiResponse<T>(
    private val message: String?,
    private val code: Int,
    private val data: T,
) : IApiResponse<T> {
    override fun code(): Int {
        return code
    }

    override fun data(): T {
        return data
    }

    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun message(): String? {
        return message
    }

    override fun stringCode(): String {
        return code.toString()
    }
}
