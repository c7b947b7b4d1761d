/*
 * Stores the app language under key "kv_locale" as one of two fixed strings, defaulting to the
 * first.
 */
package com.netease.android.core.util.language

import com.netease.android.core.util.mmkv.config.KVString

object LanguageKV {
    val VALUE = arrayOf(
        "VALUE_APP_CHINA",
        "VALUE_APP_ENGLISH"
    )

    val KV_LOCALE = KVString("kv_locale", VALUE[0])

    enum class Language {
        Chinese, English
    }

    /**
     * Only an exact match with VALUE[1] gives English; any other stored text counts as Chinese.
     */
    val currentLanguage
        get() = if (getLocaleValue() == VALUE[1]) Language.English else Language.Chinese

    fun getLocaleValue(): String {
        return KV_LOCALE.get() ?: VALUE[0]
    }

    fun putLocaleValue(value: String) {
        KV_LOCALE.put(value)
    }
}
