/*
 * Checks a server for a newer app build, offers it in a dialog, and downloads and installs the
 * APK. checkAndShowUpdateDialog calls check, whose Retrofit callback feeds handleUpdate, which
 * opens the dialog. The dialog's positive button starts downloadApk, whose listener reports
 * progress to a modal dialog for forced updates or to a notification otherwise, then installs the
 * file once its MD5 matches. The isDownloading flag is set when a download starts and cleared on
 * cancel, completion or error. While set, it blocks both a second download and new checks. The
 * companion exposes one shared instance and keeps the last fetched update info.
 */
package com.netease.android.flamingo.common.update

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.view.Gravity
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.download.DownloadListener
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.extension.getString
import com.netease.android.core.http.ApiResponse
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.util.AndroidSdkVersion
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.ProgressDialog
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.common.http.interceptor.BasicParamsInterceptor
import com.netease.android.flamingo.common.util.ApkUtil
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import java.io.File

/**
 * 检查更新并下载安装apk
 */
class AppUpdateManager : IAppUpdate {

    /**
     * Read by check and downloadApk to refuse new work while a download runs.
     */
    var isDownloading = false
    /**
     * Shared OkHttp client with BasicParamsInterceptor in its chain for every update request.
     */
    private val client = LxHttpClient.getSharedOkHttpClient(
        LxHttpClient.Builder().apply {
            addInterceptor(BasicParamsInterceptor)
        }
    )
    private val remoteApi = LxHttpClient.getService(
        AppUpdateApi::class.java,
        HostProvider.appUpdateHost,
        client
    )

    /**
     * Used only for forced updates; stays null if no activity was current when the download began,
     * and the safe calls below then skip progress.
     */
    var progressDialog: ProgressDialog? = null
    private val channelId = AppContext.packageName

    /**
     * Created on first use; on Android O and later it first registers a channel, keyed by the
     * package name, with sound, vibration and lights off so progress updates stay silent.
     */
    private val notificationManager by lazy {
        NotificationManagerCompat.from(AppContext.application).apply {
            if (AndroidSdkVersion.isAtLeastO) {
                val notificationChannel =
                    NotificationChannel(channelId, "appDownload", NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.setVibrationPattern(null)
                notificationChannel.enableLights(false)
                notificationChannel.enableVibration(false)
                notificationChannel.setSound(null, null)
                createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * One builder reused for every progress update; setOnlyAlertOnce keeps later updates from
     * alerting again.
     */
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(AppContext.application, channelId)
            .setContentTitle(getString(R.string.common__s_program_update))
            .setSmallIcon(R.drawable.ic_notification_small)
            .setVibrate(null)
            .setSound(null)
            .setOnlyAlertOnce(true)
    }

    private fun downloadApk(url: String, isForceUpdate: Boolean, fileMd5: String?) {
        if (isDownloading) return

        // The APK always goes to the same cache path, so a previous download can be reused or
        // overwritten.
        val fileDir = File(AppContext.cacheDir, "apk")
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        val apkFile = File(fileDir, "lxbg.apk")

        // 已经文件已经存在并且md5是正确的
        if (fileMd5 != null && apkFile.exists() && DigestUtil.md5(apkFile) == fileMd5) {
            installApk(apkFile)
            return
        }

        // 开始下载
        isDownloading = true
        if (isForceUpdate) {
            showDownloadDialog()
        } else {
            UIThreadHelper.toast(getString(R.string.common__s_downloading_and_install))
        }
        // Filled by onReady and used as the divisor for percentages.
        var total = 0L
        DownloadManager.startDownload(
            url, "lxbg.apk", fileDir,
            downloadListener = object : DownloadListener {
                override fun onCancel(task: DownloadTask) {
                    // Deleting the partial file and its breakpoint record keeps a later attempt
                    // from resuming from the discarded data.
                    removeFileAndTask(apkFile, task)
                    isDownloading = false
                    if (isForceUpdate) {
                        progressDialog?.dismiss()
                    } else {
                        notificationManager.cancel(NOTIFICATION_ID)
                    }
                }

                override fun onComplete(storage: File) {
                    storage?.let {
                        // A mismatched MD5 deletes the file instead of installing it; a null MD5
                        // installs without checking.
                        if (fileMd5 == null || DigestUtil.md5(storage) == fileMd5) {
                            installApk(storage)
                        } else if (storage.exists()) {
                            storage.delete()
                        }
                    }

                    if (isForceUpdate) {
                        progressDialog?.dismiss()
                    } else {
                        notificationManager.cancel(NOTIFICATION_ID)
                    }
                    isDownloading = false
                }

                override fun onError(task: DownloadTask) {
                    removeFileAndTask(apkFile, task)
                    isDownloading = false
                    if (isForceUpdate) {
                        progressDialog?.dismiss()
                    } else {
                        notificationManager.cancel(NOTIFICATION_ID)
                    }
                }

                override fun onProgressChanged(progress: Long) {
                    if (isForceUpdate) {
                        // Whole-number percentage, e.g. 5,000,000 of 20,000,000 bytes gives 25.
                        progressDialog?.setProgress((progress * 100 / total).toInt())
                    } else {
                        showNotification((progress * 100 / total).toInt())
                    }
                }

                override fun onReady(totalLength: Long) {
                    total = totalLength
                }

                override fun onStart(task: DownloadTask) {
                }
            })
    }

    private fun handleUpdate(updateInfo: UpdateInfo?) {
        // Shows nothing when there is no info, no update is needed, or the download URL is not an
        // http or https URL.
        if (updateInfo == null) return
        if (!updateInfo.needUpdate) return

        if (URLUtil.isNetworkUrl(updateInfo.downloadUrl)) {
            showUpdateDialog(updateInfo)
        }
    }

    private fun showDownloadDialog() {
        // Keeps an already showing dialog; without a current activity no dialog is created.
        if (progressDialog?.isShowing == true) return
        val activity: Activity? = AppContext.currentActivity
        if (activity == null) return

        progressDialog =
            ProgressDialog(activity).apply {
                show()
            }
    }

    private fun showNotification(progress: Int) {
        notificationManager.notify(
            NOTIFICATION_ID,
            notificationBuilder
                .setContentText(getString(R.string.core__s_downloading) + "，" + "$progress%")
                .setProgress(100, progress, false)
                .build()
        )
    }

    override fun check(callback: ((UpdateInfo?) -> Unit)?) {
        // Reports null at once while downloading, so no second update prompt appears.
        if (isDownloading) {
            callback?.invoke(null)
            return
        }

        remoteApi.checkUpdate().enqueue(object : Callback<ApiResponse<UpdateInfo>> {
            override fun onResponse(
                call: Call<ApiResponse<UpdateInfo>>,
                response: Response<ApiResponse<UpdateInfo>>
            ) {
                if (!response.isSuccessful) {
                    callback?.invoke(null)
                    return
                }
                // The callback runs before updateInfo is stored, so inside it the companion still
                // holds the previous value; a missing body or data also yields null.
                response.body()?.data()?.let {
                    callback?.invoke(it)
                    updateInfo = it
                } ?: callback?.invoke(null)
            }

            override fun onFailure(call: Call<ApiResponse<UpdateInfo>>, t: Throwable) {
                callback?.invoke(null)
            }
        })
    }

    override fun showUpdateDialog(updateInfo: UpdateInfo, positiveButtonClick: (() -> Unit)?) {
        val activity: Activity? = AppContext.currentActivity
        if (activity == null) return
        // Only activities implementing AppUpdatePage show the dialog; others return without a
        // prompt.
        if (activity !is AppUpdatePage) return

        val descriptionList = updateInfo.descriptionList
        var descriptions = ""
        // Joins lines with newlines, e.g. ["A", "B"] becomes "A\nB"; a null list leaves the text
        // empty.
        descriptionList?.forEachIndexed { index, description ->
            descriptions += description
            if (index < descriptionList.size - 1) {
                descriptions += "\n"
            }
        }
        // The positive button needs a non-null downloadUrl, which handleUpdate ensures but direct
        // callers must also ensure. It starts the download before running positiveButtonClick and
        // dismissing.
        SiriusDialog.showDialog(
            activity,
            updateInfo.title ?: AppContext.getString(R.string.common__t_found_update),
            descriptions,
            if (!updateInfo.forceUpdate) {
                AppContext.getString(R.string.common__t_next_times)
            } else {
                null
            },
            AppContext.getString(R.string.common__t_update_now),
            cancelable = false,
            negativeListener = { siriusDialog, _ ->
                siriusDialog.dismiss()
            },
            positiveListener = { siriusDialog, _ ->
                downloadApk(
                    updateInfo.downloadUrl!!,
                    updateInfo.forceUpdate,
                    updateInfo.fileMd5
                )
                positiveButtonClick?.invoke()
                siriusDialog.dismiss()
            },
            contentGravity = Gravity.START
        )
    }

    fun installApk(file: File) {
        ApkUtil.installApk(file)
    }

    private fun removeFileAndTask(file: File, task: DownloadTask) {
        if (file.exists()) {
            file.delete()
        }
        // Drops OkDownload's stored resume data for this task id.
        OkDownload.with().breakpointStore().remove(task.id)
    }

    override fun checkAndShowUpdateDialog() {
        check { handleUpdate(it) }
    }

    companion object {
        var updateInfo: UpdateInfo? = null
        /**
         * Lazily created single instance shared by all callers.
         */
        val INSTANCE: IAppUpdate by lazy {
            AppUpdateManager()
        }
        /**
         * notify and cancel share this id, so cancel removes the progress notification.
         */
        private const val NOTIFICATION_ID = 1024
    }
}
