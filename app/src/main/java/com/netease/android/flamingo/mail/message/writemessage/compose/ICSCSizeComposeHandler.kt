/*
 * When a scheduler layout is present, generates an ICS file, turns its path into a FileProvider
 * URI and uploads it as an attachment. The chain resumes only after that upload succeeds. Without
 * a layout the handler does not intercept.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.flamingo.common.export.SchedulerLayoutInterface
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback
import java.io.File

/**
 * 生成 ics 附件编写环节
 *
 */
class ICSCSizeComposeHandler(
    composeEngine: ComposEngine?,
    var schedulerLayoutCheck: ISchedulerFrameLayoutCheck,
    var fileWorker: IAttachmentFileWorker
) : ComposeHandler(composeEngine) {

    override fun interceptor(): Boolean {
        val schedulerLayout = schedulerLayoutCheck.currentSchedulerFrameLayout()
        if (schedulerLayout != null) {
            schedulerLayout.createICSFile(object : SchedulerLayoutInterface.FileGenerateListener {
                override fun onFileGenerate(path: String?, message: String?) {
                    // A null or empty path stops here silently and the message argument is
                    // ignored; since true was already returned, sending stays halted.
                    if (path.isNullOrEmpty()) {
                        return
                    }
                    // post() queues the file and upload work on the layout's message queue instead
                    // of running it inside the listener callback.
                    schedulerLayout.post {
                        val file = File(path)
                        FileUtil.fetchFileUriFromFileProvider(file).apply {
                            fileWorker.checkAndUploadAttachment(
                                listOf(this),
                                object : AttachUploadCallback {
                                    override fun onUploadSuccess() {
                                        process()
                                    }

                                    // A failed upload does nothing, so sending stays halted at
                                    // this handler.
                                    override fun onUploadFail() {
                                    }
                                }
                            )
                        }
                    }
                }
            })
            // True is returned synchronously, before the file exists; continuation happens only
            // from onUploadSuccess.
            return true
        }
        return false
    }

    companion object {
        /**
         * Factory that simply forwards its arguments to the constructor.
         */
        fun obtain(
            composeEngine: ComposEngine?,
            schedulerLayoutCheck: ISchedulerFrameLayoutCheck,
            fileWorker: IAttachmentFileWorker
        ): ICSCSizeComposeHandler {
            return ICSCSizeComposeHandler(composeEngine, schedulerLayoutCheck, fileWorker)
        }
    }
}
