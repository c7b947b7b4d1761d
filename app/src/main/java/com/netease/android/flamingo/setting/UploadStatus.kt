/*
 * Three states an upload can be in: success, loading, error.
 */
package com.netease.android.flamingo.setting

import androidx.annotation.Keep

@Keep
enum class UploadStatus {
    success,
    loading,
    error
}
