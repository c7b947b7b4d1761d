/*
 * Hosts the general settings entries. The language row opens LanguageActivity, while the time zone
 * item and the time zone setting row both open the system date settings. The current time zone
 * label is recomputed in onResume, so it reflects changes made in system settings once the user
 * returns. The language and time zone setting rows each send a tracking event with their option
 * name.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.ActivityGeneralSettingBinding

import java.util.TimeZone

import org.joda.time.DateTimeZone

class GeneralSettingActivity : SiriusBindingTitleActivity<ActivityGeneralSettingBinding>() {

    override fun titleText(): CharSequence {
        return getString(R.string.app__t_general_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 英文环境下需适配宽度
        if (LanguageUtils.isEnglishLocal()) {
            // In an English locale the content text gets zero width and weight 1, so the
            // LinearLayout gives it the space left by its siblings instead of its natural width.
            val lp = contentViewBinding.contentTv.layoutParams as LinearLayout.LayoutParams
            lp.width = 0
            lp.weight = 1f
        }

        // Opens the same system screen as timeZoneSetting but sends no tracking event.
        contentViewBinding.itemTimeZone.setOnClickListener { view ->
            onDateSettingsClick(this, view)
        }

        contentViewBinding.timeZoneSetting.setOnClickListener { view ->
            onTimeZoneClick(this, view)
        }

        contentViewBinding.languageSetting.setOnClickListener { view ->
            onLanguageClick(this, view)
        }
    }

    override fun onResume() {
        super.onResume()

        // Read on every resume rather than once in onCreate, so returning from the system date
        // settings shows the newly chosen zone.
        val timeZone = TimeZone.getDefault()
        // For a zone with daylight time, shows the fixed offset in effect now. For
        // example, an offset of 7200000 ms gives the id "GMT+02:00". Other zones show their short
        // standard name.
        contentViewBinding.currentTimeZone.text = if (timeZone.useDaylightTime()) {
            DateTimeZone.forOffsetMillis(
                timeZone.getOffset(System.currentTimeMillis())
            ).toTimeZone().id
        } else {
            timeZone.getDisplayName(false, TimeZone.SHORT)
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityGeneralSettingBinding {
        return ActivityGeneralSettingBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * A null context does nothing; NEW_TASK is added when the context is not an Activity.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, GeneralSettingActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    private fun onLanguageClick(activity: GeneralSettingActivity, view: View) {
        LanguageActivity.start(activity)
        EventTracker.trackEvent("click_currency_settingPage", mapOf("optionsName" to "显示语言"))
    }

    private fun onTimeZoneClick(activity: GeneralSettingActivity, view: View) {
        // Opens the system date and time settings, where the user changes the zone; onResume then
        // refreshes the label.
        activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        EventTracker.trackEvent("click_currency_settingPage", mapOf("optionsName" to "前往时区"))
    }

    private fun onDateSettingsClick(activity: GeneralSettingActivity, view: View) {
        activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
    }
}
