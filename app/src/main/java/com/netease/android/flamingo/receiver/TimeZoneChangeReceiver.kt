/*
 * Listens for system time-zone changes once registerTimeZoneReceive has attached it to the
 * application context. On each change it logs the new default zone, passes the zone's id to
 * CalendarManager and then posts a TimeZoneChangedEvent carrying the zone over LiveEventBus. The
 * receiver is a singleton object, so the instance that gets registered is the same one that gets
 * invoked.
 */
package com.netease.android.flamingo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter

import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.AppUtils
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey

import java.util.TimeZone

import com.jeremyliao.liveeventbus.LiveEventBus

@Suppress("ALL")
object TimeZoneChangeReceiver : BroadcastReceiver() {
    private const val TAG = "TimeZoneChangeReceiver"

    private const val restartApp = false

    override fun onReceive(context: Context, intent: Intent?) {

        // This reads the process default zone rather than the intent extras, so the result depends
        // on the default already reflecting the new zone.
        val timeZone = TimeZone.getDefault()
        val id = timeZone.id
        val name = timeZone.displayName
        val shotName = timeZone.getDisplayName(false, TimeZone.SHORT)
        // The raw offset is in milliseconds and excludes daylight saving.
        val time = timeZone.rawOffset
        Logger.e("$TAG---id:$id--name:$name--shotName:$shotName--time:$time")
        val cm = CalendarManager
        cm.timeZoneValueChanged(id)
        LiveEventBus.get<Any>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE).post(TimeZoneChangedEvent(timeZone))
    }

    private fun dismissAndRelaunch(di: DialogInterface, i: Int) {
        AppUtils.relaunchApp(true)
        di.dismiss()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun registerTimeZoneReceive() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        AppContext.application.registerReceiver(this, filter)
    }
}
