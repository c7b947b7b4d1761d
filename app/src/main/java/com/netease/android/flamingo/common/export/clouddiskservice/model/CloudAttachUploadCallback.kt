/*
 * Callback for an upload's events: progress reported as current and total, cancellation, failure
 * and success.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

interface CloudAttachUploadCallback {

    fun onProcess(current: Long, total: Long)

    fun onCanceled()

    fun onFailure()

    fun onSuccess()
}
