/*
 * A compose step that attaches a calendar ICS file before sending. When a scheduler layout is
 * present, interceptor asks it to write the file and claims the chain immediately. The file
 * callback queues the upload through the layout's post, and the worker's success callback calls
 * process so the engine moves to the next step. On upload failure only a toast is shown and the
 * chain does not advance.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.core.AppContext
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.export.SchedulerFrameLayout
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck

import java.io.File

class ICSCSizeComposeProcessor(
    composeEngine: ComposEngine,
    var schedulerLayoutCheck: ISchedulerFrameLayoutCheck,
    var fileWorker: IAttachmentFileWorker,
) :
    ComposeProcessor(composeEngine) {

    override fun interceptor(): Boolean {
        schedulerLayoutCheck.currentSchedulerFrameLayout()?.let {
            // Inside this lambda, it is still the layout from let, since the callback names its
            // own two parameters.
            it.createICSFile { absolutePath, _ ->
                uploadIcsWhenReady(it as? SchedulerFrameLayout, this, absolutePath)
            }
            // Returning true here stops the engine's search until the upload succeeds and calls
            // process.
            return true
        }
        return false
    }

    companion object {
        private fun uploadIcsWhenReady(
            it: SchedulerFrameLayout?,
            iCSCSizeComposeProcessor: ICSCSizeComposeProcessor,
            absolutePatch: String?
        ) {
            // A null or empty path, or a layout that is not a SchedulerFrameLayout, means no
            // upload is queued.
            if (!absolutePatch.isNullOrEmpty()) {
                it?.post {
                    uploadIcsFile(absolutePatch, iCSCSizeComposeProcessor)
                }
            }
        }

        private fun uploadIcsFile(
            absolutePatch: String,
            iCSCSizeComposeProcessor: ICSCSizeComposeProcessor
        ) {

            // The path is turned into a FileProvider content Uri before its info is read.
            val fetchFileInfo = UriUtils.fetchFileInfo(FileUtil.fetchFileUriFromFileProvider(File(absolutePatch)))

            iCSCSizeComposeProcessor.fileWorker.checkAndUploadIcs(fetchFileInfo, object : AttachUploadCallback {
                override fun onUploadSuccess() {
                    iCSCSizeComposeProcessor.process()
                }

                override fun onUploadFail() {
                    toastFailure(AppContext.getString(R.string.mail_ics_upload_error))
                }
            })
        }

        fun obtain(
            composeEngine: ComposEngine,
            schedulerLayoutCheck: ISchedulerFrameLayoutCheck,
            fileWorker: IAttachmentFileWorker
        ): ICSCSizeComposeProcessor {
            return ICSCSizeComposeProcessor(composeEngine, schedulerLayoutCheck, fileWorker)
        }
    }

}
