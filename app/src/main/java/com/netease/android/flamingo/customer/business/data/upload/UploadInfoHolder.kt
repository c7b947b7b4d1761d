/*
 * Defines the sealed set of events that an upload reports through a flow or a callback, with one
 * factory per event kind. A start event carries the local file info and a progress event carries
 * the total and current lengths. A success event pairs the file info with its token, and
 * UploadFileRepo turns it into a finish event holding the UploadResult. A fail event carries an
 * UploadErrorState.
 */
package com.netease.android.flamingo.customer.business.data.upload

import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.util.LocalFileInfo
import com.netease.android.flamingo.customer.business.data.upload.model.UploadResult

/**
 * 上传的holder主要用来体现通过或者flow和cb传递到外面的事件类型，可以通用
 */
sealed class UploadInfoHolder {
    /**
     * Each factory returns its concrete subtype, so callers can read the fields without a cast.
     * Every call builds a new instance.
     */
    companion object {
        fun obtainStart(localFileInfo: LocalFileInfo): StartHolder {
            return StartHolder(localFileInfo)
        }

        fun obtainFinish(attachInfo: UploadResult): FinishHolder {
            return FinishHolder(attachInfo)
        }

        fun obtainSuccess(localFileInfo: LocalFileInfo, attachToken: CloudAttachToken): SuccessHolder {
            return SuccessHolder(localFileInfo, attachToken)
        }

        fun obtainFail(errorState: UploadErrorState): FailHolder {
            return FailHolder(errorState)
        }

        /**
         * The total length comes first, then the bytes sent so far.
         */
        fun obtainUploading(totalLength: Long, currentLength: Long): UploadingHolder {
            return UploadingHolder(totalLength, currentLength)
        }
    }
}
