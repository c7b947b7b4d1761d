/*
 * Keeps the per-account mailbox settings and local display settings in memory, with each one
 * stored as JSON in key-value storage. On first access both are loaded, and built-in defaults are
 * used when nothing valid is stored. Setters change the in-memory object and then rewrite its
 * whole JSON. The reply/forward language is held both in replyf and in the first character of
 * ntesOption.
 */
package com.netease.android.flamingo.mail

import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.mail.data.model.MailLocalConfig
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.UserAttrList
import java.util.Locale

object MailConfigManager {

    internal val allConfig = UserAttrList(
        listOf(
            "pref_smtp_max_num_rcpts", "ntes_defined",
            "aftersend_saveaddr", "x-hm-top-mail-limit", "ntes_option", "replyf",
            "intelligent_inbox", "system_sender_list",
            "perm_recall_mail"
        )
    )

    /**
     * Volatile, so a reference replaced by saveToLocal is seen by other threads; mailLocalConfig
     * is not marked this way.
     */
    @Volatile
    lateinit var mailBoxConfig: UserMailBoxConfig
    lateinit var mailLocalConfig: MailLocalConfig

    /**
     * Both keys are built once, from the email in use at first access. They must stay above the
     * init block, because initializers run in textual order.
     */
    private val KEY_CONFIG: String = "${AccountManager.getEmail()}_mail_box_config"
    private val KEY_LOCAL_CONFIG: String = "${AccountManager.getEmail()}_mail_box_local_config"

    init {
        loadFromLocal()
        loadMailLocalConfig()
    }

    private fun loadFromLocal() {
        val jsonString = KVString(KEY_CONFIG, "").get()
        var config: UserMailBoxConfig? = null
        try {
            config =
                EasyJson.gson(null).fromJson<UserMailBoxConfig>(
                    jsonString,
                    object : TypeToken<UserMailBoxConfig>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
        }

        // Gson returns null for an empty string, so on a first run or after a parse failure this
        // default is used and mailBoxConfig is always set.
        mailBoxConfig = config ?: UserMailBoxConfig(500, 1, null)
    }

    private fun loadMailLocalConfig() {
        val jsonString = KVString(KEY_LOCAL_CONFIG, "").get()
        var config: MailLocalConfig? = null
        try {
            config =
                EasyJson.gson(null).fromJson<MailLocalConfig>(
                    jsonString,
                    object : TypeToken<MailLocalConfig>() {}.type
                )
        } catch (e: Exception) {
            Logger.d(e)
        }

        mailLocalConfig = config ?: MailLocalConfig(true)
    }

    fun syncConfig() {
        mailConfigViewModel.syncConfig()
    }

    fun fwAndReIsEnglish(): Boolean {
        ///用户操作转发过来的邮件是英文还是中文
        ///0英文，2中文
        return mailBoxConfig.replyf == 0
    }

    fun resetLocalFwAndReIsEnglish(isEnglish: Boolean) {
        // True maps to 0 and false maps to 2, which matches the check in fwAndReIsEnglish.
        // ntesOption is changed before saveToLocal, so the stored JSON carries both updates.
        val fwRe = if (isEnglish) 0 else 2
        mailBoxConfig.replyf = fwRe
        setNtesOption(fwRe)
        saveToLocal(mailBoxConfig)
    }

    fun canRecall(): Boolean {
        return mailBoxConfig.permRecallMail
    }

    internal fun saveToLocal(mailBoxConfig: UserMailBoxConfig) {
        KVString(KEY_CONFIG, "").put(EasyJson.toJson(mailBoxConfig))
        MailConfigManager.mailBoxConfig = mailBoxConfig
    }

    fun showAvatar(): Boolean {
        return ConfigManager.showAvatarInMailList()
    }

    fun updateOptimizeMessageDetails(optimize: Boolean) {
        mailLocalConfig.optimizeMailDetailsHtml = optimize
        KVString(KEY_LOCAL_CONFIG, "").put(EasyJson.toJson(mailLocalConfig))
    }

    fun fetchNtesOption(): String {
        // A null value, an empty value or the literal text "null" in any letter case all count as
        // unset.
        if (mailBoxConfig.ntesOption.isNullOrEmpty() || "null" == mailBoxConfig.ntesOption?.lowercase(
                Locale.ROOT
            )
        ) {
            @Suppress("SpellCheckingInspection")
            return "0000000000000000"
        }

        return mailBoxConfig.ntesOption!!
    }

    private fun setNtesOption(fwRe: Int) {
        // Swaps only the first digit: "0000000000000000" with fwRe 2 becomes "2000000000000000".
        val old = fetchNtesOption().substring(1)
        mailBoxConfig.ntesOption = "$fwRe$old"
    }

    /**
     * This property is created after the init block, so syncConfig cannot be called from inside
     * init.
     */
    val mailConfigViewModel = MailConfigViewModel()
}
