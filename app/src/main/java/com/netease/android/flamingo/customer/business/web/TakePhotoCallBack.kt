/*
 * Receives the result of a camera capture: the saved photo URI on success, or a failure signal.
 */
package com.netease.android.flamingo.customer.business.web

import android.net.Uri

interface TakePhotoCallBack {

    fun onSuccess(uri: Uri)

    fun onFail()
}
