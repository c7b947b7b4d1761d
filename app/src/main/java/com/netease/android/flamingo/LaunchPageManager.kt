/*
 * Keeps the launch screen setting. It fetches the setting from the server, stores it in a
 * key-value store, downloads the first picture and its optional banner to local files, and hands
 * the stored picture to callers for display. init must run first: it starts the fetch and
 * registers the account listener, whose logout, auth-expiry and user-change callbacks reset the
 * stored setting and delete the downloaded files. The fetch and the downloads run in GlobalScope
 * on the IO dispatcher, while the stored setting is the state that getLaunchPicture reads and that
 * clear and updateIfNeeded replace. Only the first picture in the list is ever downloaded,
 * returned or deleted.
 */
package com.netease.android.flamingo

import android.widget.ImageView
import androidx.lifecycle.ProcessLifecycleOwner
import com.netease.android.core.http.ApiResponse
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.im.uikit.common.util.media.BitmapDecoder
import com.netease.android.core.log.Logger
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.http.GET

object LaunchPageManager {

    /**
     * Built against the host from HostProvider.getContactHos when the object is first accessed,
     * and used only by fetchLaunchSetting.
     */
    private val apiClient: Api =
        SiriusHttpClient.getRemoteApi(HostProvider.getContactHos(), Api::class.java)

    /**
     * The default is disabled with no pictures, so getLaunchPicture returns null until a setting
     * from the server has been saved.
     */
    private val launchSettingKV = KVObject(
        "launch_setting", LaunchSetting(false, emptyList())
    )

    /**
     * Only all-user logout, auth expiry, logout and user change reset the setting; every other
     * override just calls the interface default.
     */
    private val accountListener = object : AccountListener {
        override fun onAllUserLogout() {
            super.onAllUserLogout()
            clear()
        }

        override fun onAuthExpired(email: String) {
            super.onAuthExpired(email)
            clear()
        }

        override fun onChangePassword(email: String) {
            super.onChangePassword(email)
        }

        override fun onContinueLogin() {
            super.onContinueLogin()
        }

        override fun onLoginCancel() {
            super.onLoginCancel()
        }

        override fun onLoginFail(email: String, message: String?, userInfo: UserInfo?) {
            super.onLoginFail(email, message, userInfo)
        }

        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
        }

        override fun onLogout(user: User) {
            super.onLogout(user)
            clear()
        }

        override fun onPublicUserChanged() {
            super.onPublicUserChanged()
        }

        override fun onRisk(message: String?) {
            super.onRisk(message)
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            clear()
        }

        override fun onUserDeleted(user: User) {
            super.onUserDeleted(user)
        }

        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
        }
    }

    internal interface Api {

        @GET("api/biz/enter/getLaunchSetting")
        suspend fun getLaunchSetting(): ApiResponse<LaunchSetting>

    }

    data class LaunchSetting(
        val enable: Boolean,
        val launchPictures: List<LaunchPicture>,
    ) : BaseModel

    /**
     * picPath and bannerPath are vars so the same instance can be given its local paths after
     * download and then saved again.
     */
    data class LaunchPicture(
        val bannerUrl: String?,
        val holdSeconds: Int,
        val jumpUrl: String?,
        val picUrl: String,

        // 保存在本地文件的绝对路径
        var bannerPath: String?,
        var picPath: String?
    ) : BaseModel {

        // Local paths are not part of equality
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LaunchPicture

            if (bannerUrl != other.bannerUrl) return false
            if (holdSeconds != other.holdSeconds) return false
            if (jumpUrl != other.jumpUrl) return false
            if (picUrl != other.picUrl) return false

            return true
        }

        /**
         * Uses exactly the four fields compared in equals, so pictures that differ only in local
         * paths are equal and share a hash.
         */
        override fun hashCode(): Int {
            var result = bannerUrl?.hashCode() ?: 0
            result = 31 * result + holdSeconds
            result = 31 * result + (jumpUrl?.hashCode() ?: 0)
            result = 31 * result + picUrl.hashCode()
            return result
        }
    }

    fun init() {
        AccountManager.let {
            // 核心邮箱 不向后台请求
            val config = AccountManager.getCurrentUser()
            // Core-mail users return before both steps, so for them nothing is fetched and no
            // listener is registered by this call.
            if (config?.isCoreMail == true) return
            fetchLaunchSetting()
            it.addAccountListener(ProcessLifecycleOwner.get(), accountListener)
        }
    }

    /**
     * 清除开屏过期文件
     */
    fun clear() {
        // Deletes the files of the stored first picture in the background, while the stored value
        // is reset to the disabled default.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val launchSetting = launchSettingKV.get()
                launchSetting.launchPictures.firstOrNull()?.let {
                    it.picPath?.apply { File(this).delete() }
                    it.bannerPath?.apply { File(this).delete() }
                }
            }
        }
        launchSettingKV.putSafely(LaunchSetting(enable = false, launchPictures = emptyList()))
    }

    /**
     * Null when the setting is disabled or has no pictures; otherwise the first picture, whose
     * paths may still be null if its download never succeeded.
     */
    fun getLaunchPicture(): LaunchPicture? = launchSettingKV.get().let {
        if (it.enable) it.launchPictures.firstOrNull() else null
    }

    /**
     * Turns the callback download into a suspend call: the success callback resumes with the file,
     * and the failure callback resumes with null instead of throwing.
     */
    internal suspend fun downloadImage(url: String): File? =
        suspendCancellableCoroutine { continuation ->
            ImageUtils.downloadImage(url, { file ->
                continuation.resume(file)
            }, {
                continuation.resume(null)
            })
        }

    internal fun updateIfNeeded(launchSetting: LaunchSetting) {
        val oldSetting = launchSettingKV.get()
        // Equality ignores picPath and bannerPath, so a freshly fetched setting (no local paths)
        // matches the stored one when all URLs and holdSeconds are unchanged, and nothing is
        // re-saved or downloaded again, unless the stored picture has no local path yet (its
        // download failed), in which case it is downloaded again.
        if (launchSetting == oldSetting && oldSetting.launchPictures.firstOrNull()?.let { it.picPath == null } != true) {
            Logger.debug("same")
            return
        }
        // 保存到MMKV
        launchSettingKV.putSafely(launchSetting)

        // The new setting is already saved at this point, with null paths. If the download fails,
        // the next fetch sees picPath as null and tries again.
        launchSetting.launchPictures.firstOrNull()?.let { picture ->
            GlobalScope.launch(Dispatchers.IO) {
                // Without a picture URL there is nothing to download
                var picJob = picture.picUrl.takeIf { it.isNotEmpty() }
                    ?.let { async { downloadImage(it) } } ?: return@launch
                // The banner is optional. If it is null or empty there is no job, and only the
                // picture decides success.
                var bannerJob = picture.bannerUrl.takeIf { !it.isNullOrEmpty() }
                    ?.let { async { downloadImage(it) } }

                // Stays true only if every started download produced a file that exists on disk.
                var allSuccess = true
                val picFile = picJob.await()

                picFile?.let {
                    // The path is set on the picture even when the file turns out to be missing.
                    // It is saved only if allSuccess holds.
                    picture.picPath = it.absolutePath
                }

                val picExists = picFile?.exists() ?: false
                if (!picExists) allSuccess = false

                if (bannerJob != null) {
                    val bannerFile = bannerJob.await()
                    bannerFile?.let {
                        picture.bannerPath = it.absolutePath
                    }
                    val bannerExists = bannerFile?.exists() ?: false
                    if (!bannerExists) allSuccess = false
                }

                // Saving again here stores the filled-in paths. Old files are deleted only after
                // that save, so the stored setting never points at deleted files.
                if (allSuccess) {
                    launchSettingKV.putSafely(launchSetting)

                    Logger.debug("delete expired file")
                    // 保存到MMKV成功后，再删除本地保存的过期开屏文件。
                    oldSetting.launchPictures.firstOrNull()?.let {
                        it.picPath?.apply { File(this).delete() }
                        it.bannerPath?.apply { File(this).delete() }
                    }
                }
            }
        }
    }

    private fun fetchLaunchSetting() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    apiClient.getLaunchSetting().apply {
                        // A failed response or null data leaves the stored setting as it is; the
                        // log line below runs in both cases.
                        if (isSuccess()) {
                            data()?.let {
                                updateIfNeeded(it)
                            }
                        }
                        Logger.debug("fetchLaunchSetting ${this.data()}  ${this.message()}")
                    }
                } catch (e: Exception) {
                    Logger.error("Exception ${e.localizedMessage}")
                }
            }
        }
    }

    fun loadPicture(file: String, image: ImageView) {
        // Decoding runs on the Default dispatcher and only setImageBitmap runs on Main. A null
        // decode result leaves the ImageView unchanged.
        MainScope().launch {
            withContext(Dispatchers.Default) {
                BitmapDecoder.decodeSampledForDisplay(file)
            }?.let {
                withContext(Dispatchers.Main) {
                    image.setImageBitmap(it)
                }
            }
        }
    }
}
