/*
 * Applies the language stored in LanguageKV to a Context's resources. On Android N and later,
 * getAttachBaseContext builds a new configuration context. On earlier versions it rewrites the
 * resources' configuration in place. Both paths take their locale from getAppLocale.
 * getSystemLocale maps the device language onto the same two locales.
 */
package com.netease.android.core.util.language

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics

import java.util.Locale

object LanguageUtils {

    @TargetApi(Build.VERSION_CODES.N)
    private fun setAppLanguageApi24(context: Context): Context {
        val locale = getAppLocale()
        val config = context.resources.configuration
        config.setLocale(locale)
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config)
    }

    /**
     * A null argument reads the stored value. Unknown text falls back to simplified Chinese:
     * "VALUE_APP_ENGLISH" gives English, while "x" gives Chinese.
     */
    fun getAppLocale(localeValue: String? = null): Locale {
        val appLanguage = localeValue ?: LanguageKV.getLocaleValue()
        return when (appLanguage) {
            LanguageKV.VALUE[0] -> {
                Locale.SIMPLIFIED_CHINESE
            }
            LanguageKV.VALUE[1] -> {
                Locale.ENGLISH
            }
            else -> {
                Locale.SIMPLIFIED_CHINESE
            }
        }
    }

    /**
     * The returned context must be used, because on N and later it is the one that carries the
     * locale.
     */
    fun getAttachBaseContext(context: Context): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setAppLanguageApi24(context)
        } else {
            setAppLanguage(context)
            context
        }
    }

    val localeArray: Array<Locale> = arrayOf(Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH)

    /**
     * Compares only the language code, so "zh" in any region maps to simplified Chinese, "en" to
     * English, and any other code, such as "fr", to Chinese.
     */
    fun getSystemLocale(): Locale {
        val language: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0].language
        } else {
            Locale.getDefault().language
        }
        return when (language) {
            Locale.SIMPLIFIED_CHINESE.language -> Locale.SIMPLIFIED_CHINESE
            Locale.ENGLISH.language -> Locale.ENGLISH
            else -> Locale.SIMPLIFIED_CHINESE
        }
    }

    /**
     * 设置App语言
     * @param context 上下文
     */
    fun setAppLanguage(context: Context) {
        //1.获取应用当前的Resources对象
        val resources: Resources = context.resources

        //2.获取应用当前的DisplayMetrics对象
        val metrics: DisplayMetrics = resources.displayMetrics

        //3.获取语言环境数据并设置
        val configuration: Configuration = resources.configuration
        configuration.setLocale(getAppLocale())

        //4.改变应用语言
        resources.updateConfiguration(configuration, metrics)
    }

    fun isEnglishLocal():Boolean{
        return getAppLocale() == Locale.ENGLISH
    }
}
