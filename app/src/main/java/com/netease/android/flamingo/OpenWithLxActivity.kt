package com.netease.android.flamingo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.UriUtils
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.common.util.OpenWithLxCloudUriHolder
import com.netease.android.flamingo.databinding.AppActivityOpenWithLxBinding
import com.netease.android.flamingo.im.ui.activity.ForwardActivity
import com.netease.android.flamingo.login.LoginActivity
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity
import com.netease.android.flamingo.viewmodels.OpenWithLxViewModel

/**
 * 系统分享逻辑
 */
class OpenWithLxActivity : BaseActivity(), View.OnClickListener {

    private val binding by viewBinding(AppActivityOpenWithLxBinding::bind)
    private val viewModel: OpenWithLxViewModel by viewModels()
    private lateinit var uri: Uri
    private var fileName: String? = null

    private fun onShareButtonClick(v: View?) {
        // The shared uri is not kept when the user is sent to log in, so the share has to be
        // started again.
        if (!AccountManager.isLogin()) {
            LoginActivity.start(this)
            finish()
            return
        }
        if (!checkCurrentPage()) {
            return
        }
        if (v == binding.tvToMail) {
            val intent = ComposeStater.buildIntentForAttachment(this, uri)
            // If the main screen is already running, the composer opens in a new task and no
            // result is awaited. Otherwise it opens for a result, so onActivityResult can close
            // this page and launch the entry screen.
            if (AppContext.isMainActivityRunning()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                startActivityForResult(intent, REQUEST_CODE_MAIL)
            }
            EventTracker.trackEvent(
                "click_option_shareByLingxiPage", mapOf(
                    "option" to "添加为邮件附件", "fileFormat" to (findFileExtension(fileName) ?: "")
                )
            )
        } else if (v == binding.tvToChat) {
            if (!IMPrivilegeManager.initializeSwitch) {
                showIKnownDialog(this, getString(R.string.app__open_with_lx_no_im))
                return
            }
            showLoadingDialog()
            // The loading dialog is dismissed in handleFetchedPath, which handles both a path and
            // a failure.
            viewModel.fetchPathFromUri(uri).observe(this) {
                handleFetchedPath(this, it)
            }
            EventTracker.trackEvent(
                "click_option_shareByLingxiPage", mapOf(
                    "option" to "分享到单聊或群会话", "fileFormat" to (findFileExtension(fileName) ?: "")
                )
            )
        } else if (v == binding.tvToCloud) {
            MainActivity.start(this, data = uri, selectTabTag = TabEnum.Disk.tag)
            // The uri is queued as pending so the disk tab can pick it up once the main screen
            // opens.
            OpenWithLxCloudUriHolder.addPendUri(uri)
            EventTracker.trackEvent(
                "click_option_shareByLingxiPage", mapOf(
                    "option" to "保存到云文档-个人空间", "fileFormat" to (findFileExtension(fileName) ?: "")
                )
            )
            finish()
        }
    }

    private val tvToMail get() = binding.tvToMail
    private val tvToChat get() = binding.tvToChat
    private val tvToCloud get() = binding.tvToCloud
    private val tvCancel get() = binding.tvCancel

    override fun onClick(v: View?) {
        if (v == tvToMail || v == tvToChat || v == tvToCloud) {
            // The three share actions run only after storage read permission is granted; a denial
            // does nothing and the page stays open.
            SiriusPermission.requestPermissionAndThen(Manifest.permission.READ_EXTERNAL_STORAGE) {
                if (it) {
                    onShareButtonClick(v)
                }
            }
        } else if (v == tvCancel) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // An empty Bundle is passed instead of savedInstanceState, so nothing saved earlier is
        // restored and the page is always rebuilt from the incoming intent.
        super.onCreate(Bundle())
        setStatusBarDarkText()
        tvToMail.setOnClickListener(this)
        tvToChat.setOnClickListener(this)
        tvToCloud.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        val uri =
            if (intent.action == Intent.ACTION_SEND) {
                try {
                    // A malformed extra can make the read throw, and a value that is not a Uri
                    // fails the safe cast; both cases become null and are handled below.
                    intent.getParcelableExtra(Intent.EXTRA_STREAM) as? Uri
                } catch (e: Exception) {
                    null
                }
            } else {
                intent.data
            }
        Log.e(TAG, "OpenWithLxActivity onCreate, uri: $uri")
        // Without a uri there is nothing to share, so the page closes before the lateinit uri is
        // assigned.
        if (uri == null) {
            toastFailure(getString(R.string.common__cannot_fetch_path))
            finish()
            return
        }
        this.uri = uri
        val fileInfo = UriUtils.fetchFileInfo(uri)
        binding.ivIcon.setImageResource(matchFileIcon(fileInfo.fileName, null))
        binding.tvFileName.text = fileInfo.fileName
        binding.tvFileSize.text = formatFileSize(fileInfo.fileSize)
        fileName = fileInfo.fileName
        EventTracker.trackEvent("view_shareByLingxiPage", mapOf("fileFormat" to (findFileExtension(fileName) ?: "")))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(
            TAG,
            "onActivityResult, requestCode: $requestCode, resultCode: $resultCode, main running: ${AppContext.isMainActivityRunning()}"
        )
        when (requestCode) {
            // The chat result relaunches the entry screen only on RESULT_OK. The mail result below
            // relaunches it for any result code.
            REQUEST_CODE_CHAT -> {
                finish()
                if (resultCode == Activity.RESULT_OK && !AppContext.isMainActivityRunning()) {
                    startEntry()
                }
            }

            REQUEST_CODE_MAIL -> {
                finish()
                if (!AppContext.isMainActivityRunning()) {
                    startEntry()
                }
            }
        }
    }

    private fun startEntry() {
        startActivity(Intent(this, EntryActivity::class.java))
    }

    // 检查上一个页面是否是写信页或新建日程页，如果是，终止流程
    private fun checkCurrentPage(): Boolean {
        // The last entry is this page, so index size - 2 is the page the share was opened over.
        val size = AppContext.activityList.size
        if (size >= 2
            && (AppContext.activityList[size - 2] is MessageComposeActivity
                    || AppContext.activityList[size - 2] is NewSchedulerActivity)
        ) {
            showIKnownDialog(this, getString(R.string.app__open_with_lx_interrupt))
            return false
        }
        return true
    }

    override fun getLayoutResId() = R.layout.app__activity_open_with_lx

    companion object {

        const val TAG = "OPEN_WITH_LX"

        const val REQUEST_CODE_CHAT = 10001
        const val REQUEST_CODE_MAIL = 10002

        @JvmStatic
        fun handleFetchedPath(activity: OpenWithLxActivity, path: String?) {
            activity.dismissLoadingDialog()
            // A null or empty path only shows a toast, and the page stays open for another choice.
            if (!path.isNullOrEmpty()) {
                val intent = ForwardActivity.buildFileIntent(activity, path)
                if (AppContext.isMainActivityRunning()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } else {
                    activity.startActivityForResult(intent, REQUEST_CODE_CHAT)
                }
            } else {
                val failMsg = activity.getString(R.string.common__cannot_fetch_path)
                toastFailure(failMsg)
            }
        }
    }
}
