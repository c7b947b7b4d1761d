/*
 * Caches the logged-in account's server configuration in KV and syncs it from two remote APIs
 * through ConfigRepository. Each KV key is prefixed with the account email. Most readers parse the
 * stored JSON on every access and fall back to defaults when nothing is stored or parsing fails.
 * Only the tag config is also held in memory, so resetAppVersionTag or cleanLocalConfig must clear
 * it when the account changes. asyncCloudConfig fetches each item in turn and writes it only on
 * success while the same email is still logged in.
 */
package com.netease.android.flamingo.common.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.http.Resource
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.KV
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.model.AppVersionTag
import com.netease.android.flamingo.common.config.model.CloudConfig
import com.netease.android.flamingo.common.config.model.DefaultCcBcc
import com.netease.android.flamingo.common.config.model.MailSetting
import com.netease.android.flamingo.common.config.model.SwitchStatus
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The account's server-side configuration, cached per account in KV: the edition tag config, the
 * cloud switches, the default CC/BCC, the mail settings and the stranger-mail switch.
 */
object ConfigManager {

    /**
     * Each name is stored under key(name), for example <email>_config_cloud_config.
     */
    private const val KEY_TAG_CONFIG = "config_app_version_tag"
    private const val KEY_CLOUD_CONFIG = "config_cloud_config"
    private const val KEY_DEFAULT_CC_BCC = "config_default_cc_bcc"
    private const val KEY_MAIL_SETTING = "config_mail_setting"
    private const val KEY_STRANGER_SWITCH = "config_stranger_mail_switch"

    /**
     * fetchCurrentLocalConfigStr and cleanLocalConfig walk this list, so a new key must be added
     * here to be dumped and cleared.
     */
    private val allKeys = listOf(
        KEY_TAG_CONFIG, KEY_CLOUD_CONFIG, KEY_DEFAULT_CC_BCC, KEY_MAIL_SETTING, KEY_STRANGER_SWITCH
    )

    /**
     * Tag and cloud switches come from the product-privilege host, while the repository's
     * StrangerMailApi uses the mail-plus host.
     */
    private val siriusConfigApi: SiriusConfigApi by lazy {
        SiriusHttpClient.getRemoteApi(HostProvider.getProductPrivilegeHost(), SiriusConfigApi::class.java)
    }

    private val repository: ConfigRepository by lazy {
        ConfigRepository(
            SiriusHttpClient.getRemoteApi(HostProvider.getMailPlusHost(), StrangerMailApi::class.java),
            siriusConfigApi
        )
    }

    @get:JvmName("configViewModelLazy")
    private val configViewModel: ConfigViewModel by lazy { ConfigViewModel(repository) }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile so a value set from the IO coroutine in saveAppVersionTag is seen by readers on
     * other threads.
     */
    @Volatile
    private var tagConfigCache: AppVersionTag? = null

    /**
     * 当前账号的版本标签配置；未拉取过时不展示任何标签
     */
    val tagConfig: AppVersionTag
        get() = tagConfigCache ?: (read(KEY_TAG_CONFIG, AppVersionTag::class.java)
            ?: AppVersionTag("", "", "", false, emptyList())).also { tagConfigCache = it }

    /**
     * 云端开关配置
     */
    val config: CloudConfig
        /**
         * Read and parsed from KV on every access, with no memory cache.
         */
        @JvmName("configValue") get() = read(KEY_CLOUD_CONFIG, CloudConfig::class.java) ?: CloudConfig()

    /**
     * Returns the same value as config; the property getter's JVM name is configValue, which
     * leaves getConfig free.
     */
    fun getConfig(): CloudConfig = config

    /**
     * 陌生人邮件开关，取值为 SwitchStatus.status；未知时为关闭
     */
    val strangerMailSwitchStatus: Int
        get() = KV.getIntegerSafely(key(KEY_STRANGER_SWITCH), SwitchStatus.CLOSE.status)

    fun getConfigViewModel(): ConfigViewModel = configViewModel

    /**
     * Only fetches; a caller must pass a successful result to saveAppVersionTag to keep it.
     */
    fun fetchAppTagConfig(): LiveData<Resource<AppVersionTag>> = liveData {
        emit(repository.fetchAppTagConfig())
    }

    fun saveAppVersionTag(config: AppVersionTag) {
        write(KEY_TAG_CONFIG, config)
        // Updating the cache as well lets tagConfig return the new value without reparsing.
        tagConfigCache = config
    }

    /**
     * 切换账号后丢弃内存中的标签配置，下次读取时取新账号的
     */
    fun resetAppVersionTag() {
        // The next tagConfig read parses the KV entry under the current account's key.
        tagConfigCache = null
    }

    fun getDefaultCcBcc(): DefaultCcBcc =
        read(KEY_DEFAULT_CC_BCC, DefaultCcBcc::class.java) ?: DefaultCcBcc(null, null)

    fun saveDefaultCcBcc(defaultCcBcc: DefaultCcBcc) {
        write(KEY_DEFAULT_CC_BCC, defaultCcBcc)
    }

    /**
     * 邮件列表是否展示发件人头像；未同步过时展示
     */
    fun showAvatarInMailList(): Boolean =
        (read(KEY_MAIL_SETTING, MailSetting::class.java)?.senderIconPhone ?: 1) == 1

    /**
     * The switch is stored at once so the screens that read it agree with the tap; it goes back to
     * the old value if the server refuses it.
     */
    fun updateStrangerMailSwitchStatus(status: SwitchStatus) {
        // Read before the optimistic write so it can be restored.
        val old = strangerMailSwitchStatus
        // The key is taken now, so a refusal after an account switch restores this account's value.
        val switchKey = key(KEY_STRANGER_SWITCH)
        // Saved before the request, so readers see the new value at once.
        KV.putSafely(switchKey, status.status)
        scope.launch {
            val result = repository.updateStrangerMailSwitchStatus(status.status)
            // On failure the old value goes back under the captured key, even if the account has
            // changed meanwhile.
            if (!result.isSuccess) {
                KV.putSafely(switchKey, old)
            }
        }
    }

    /**
     * 从云端同步所有配置到本地；每项只在成功时覆盖本地
     */
    fun asyncCloudConfig() {
        // Captured once, so each result can be checked against the account still logged in when it
        // arrives.
        val email = AccountManager.getEmail()
        if (email.isEmpty()) {
            return
        }
        // Requests run one after another; a result that is not a success leaves its item untouched
        // and the later requests still run.
        scope.launch {
            repository.fetchAppTagConfig().let {
                if (it.isSuccess && isCurrentAccount(email)) it.data?.let { tag -> saveAppVersionTag(tag) }
            }
            // The server's map is wrapped in CloudConfig before being stored as JSON.
            repository.remoteCallResource { siriusConfigApi.fetchCloudConfig() }.let {
                if (it.isSuccess && isCurrentAccount(email)) it.data?.let { items -> write(KEY_CLOUD_CONFIG, CloudConfig(items)) }
            }
            repository.fetchDefaultCcBcc().let {
                if (it.isSuccess && isCurrentAccount(email)) it.data?.let { ccBcc -> saveDefaultCcBcc(ccBcc) }
            }
            repository.fetchMailSetting().let {
                if (it.isSuccess && isCurrentAccount(email)) it.data?.let { setting -> write(KEY_MAIL_SETTING, setting) }
            }
            repository.fetchStrangerMailSwitchStatus().let {
                // Stored as a plain Int rather than JSON, which is why the dump and clean code
                // treat this key apart.
                if (it.isSuccess && isCurrentAccount(email)) it.data?.let { setting ->
                    KV.putSafely(key(KEY_STRANGER_SWITCH), setting.mailFromStrangerTipsType().status)
                }
            }
        }
    }

    /**
     * 当前账号本地保存的全部配置（调试用）
     */
    fun fetchCurrentLocalConfigStr(): String {
        // linkedMapOf keeps the order of allKeys in the output.
        val local = linkedMapOf<String, Any?>()
        // The switch appears as an Int; the others are the raw JSON strings, or "" when unset.
        allKeys.forEach { name ->
            local[name] = if (name == KEY_STRANGER_SWITCH) strangerMailSwitchStatus
            else KV.getStringSafely(key(name), "")
        }
        return EasyJson.toJson(local)
    }

    fun cleanLocalConfig() {
        allKeys.forEach { name ->
            if (name == KEY_STRANGER_SWITCH) {
                // Reset to closed rather than removed, matching the getter's default.
                KV.putSafely(key(name), SwitchStatus.CLOSE.status)
            } else {
                // An empty string makes read return null, so the getters fall back to their
                // defaults.
                KV.putSafely(key(name), "")
            }
        }
        // Without this, tagConfig would keep returning the cleared account's value.
        tagConfigCache = null
    }

    /**
     * The email is read on each call, so the same name maps to another key after an account
     * switch.
     */
    private fun key(name: String): String = "${AccountManager.getEmail()}_$name"

    private fun isCurrentAccount(email: String): Boolean = AccountManager.getEmail() == email

    private fun <T> read(name: String, clazz: Class<T>): T? {
        val json = KV.getStringSafely(key(name), "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            EasyJson.fromJson(json, clazz)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    private fun write(name: String, value: Any) {
        // read must be given the same class to parse the value back.
        KV.putSafely(key(name), EasyJson.toJson(value))
    }
}
