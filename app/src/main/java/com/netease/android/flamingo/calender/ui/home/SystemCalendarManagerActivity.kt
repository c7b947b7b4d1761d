/*
 * Shows and toggles the app's setting for reading the device's system calendar, which is kept in
 * CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER. Tapping the switch image either asks for READ_CALENDAR
 * first or, if the permission is already held, flips the stored flag. The image is redrawn from
 * the flag after each change and on every resume. If the flag is on when the screen is destroyed,
 * it posts RegisterSystemCalendarEvent on the KEY_REGISTER_SYSTEM_CALENDAR channel for listeners
 * elsewhere.
 */
package com.netease.android.flamingo.calender.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.netease.android.core.AppContext
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.RegisterSystemCalendarEvent
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class SystemCalendarManagerActivity : SiriusTitleActivity() {

    companion object {

        /**
         * Callers should pass an Activity context, because this intent carries no
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, SystemCalendarManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.calendar_layout_manager
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.localCalendarSwitch).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Without READ_CALENDAR the tap never flips the flag directly; the permission
                // result decides the new value.
                if (!EasyPermission.hasPermission(Manifest.permission.READ_CALENDAR)) {
                        EasyPermission.requestPermission(Manifest.permission.READ_CALENDAR,
                            permissionCallback = object : PermissionCallback {
                                override fun onResult(
                                    grantedPermissions: MutableList<String>?,
                                    deniedPermissions: List<String>,
                                    alwaysDeniedPermissions: List<String>
                                ) {
                                    // If the user has blocked the prompt for good, the flag and
                                    // image stay as they were, and the alert offers to open the
                                    // app's settings page instead.
                                    if (alwaysDeniedPermissions != null && alwaysDeniedPermissions.contains(
                                            Manifest.permission.READ_CALENDAR)
                                    ) {
                                        showAlert(
                                            this@SystemCalendarManagerActivity,
                                            getString(R.string.calendar__s_go_setting_grante_calendar_permission_title),
                                            okText = getString(R.string.core__s_go_open),
                                            cancelClick = {},
                                            okClick = {
                                                intentSetting()
                                            })
                                        return
                                    }
                                    // Granting turns the flag on; any other result, such as a
                                    // plain denial, stores false and shows the disabled image.
                                    if (grantedPermissions != null && grantedPermissions.contains(
                                            Manifest.permission.READ_CALENDAR)
                                    ) {
                                        CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(true)
                                        findViewById<ImageView>(R.id.localCalendarSwitch)
                                            .setImageResource(R.drawable.app_switch_enable)
                                    } else {
                                        CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(false)
                                        findViewById<ImageView>(R.id.localCalendarSwitch)
                                            .setImageResource(R.drawable.app_switch_disable)
                                    }
                                }
                            })
                    } else {
                        // With the permission already held, the tap is a plain toggle: true
                        // becomes false and false becomes true, each paired with the matching
                        // image.
                        if (CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get()){
                            CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(false)
                            findViewById<ImageView>(R.id.localCalendarSwitch).setImageResource(R.drawable.app_switch_disable)
                        }else {
                            CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(true)
                            findViewById<ImageView>(R.id.localCalendarSwitch).setImageResource(R.drawable.app_switch_enable)
                        }
                    }
            }
        })

    }

    internal fun intentSetting() {
        try {
            val app = AppContext.application 
            val intent = Intent()
            // Opens this app's details page in system settings, where the permission can be
            // granted by hand. On return, onResume redraws the switch from the stored flag, not
            // from the permission state.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.parse("package:" + AppContext.packageName)
            // The intent is started from the application context rather than this activity, so it
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            app.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The event is posted only when the flag is on as the screen closes, so leaving with the
        // switch off sends nothing.
        if (CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get()){
            LiveEventBus.get<Any>("KEY_REGISTER_SYSTEM_CALENDAR").post(RegisterSystemCalendarEvent())
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the return from the settings page, so the
        // image always matches the stored flag.
        if (CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get()){
            findViewById<ImageView>(R.id.localCalendarSwitch).setImageResource(R.drawable.app_switch_enable)
        }else {
            findViewById<ImageView>(R.id.localCalendarSwitch).setImageResource(R.drawable.app_switch_disable)
        }
    }


    override fun titleText(): String {
        return getString(R.string.calendar__s_input_local_calendar)
    }
}
