/*
 * UploadInfoHolder subtype that carries an UploadErrorState; toString prints only that state's
 * reason.
 */
package com.netease.android.flamingo.customer.business.data.upload

class FailHolder(
    val errorState: UploadErrorState
) : UploadInfoHolder() {

    override fun toString(): String {
        return "FailHolder(reason='${errorState.reason}')"
    }
}
