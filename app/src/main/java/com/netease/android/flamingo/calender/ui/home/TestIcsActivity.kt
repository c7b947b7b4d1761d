/*
 * A test screen for schedule creation and ICS files. The write_jump_calendar button opens the
 * create-schedule route with the current time and request code 1002. The returned NewScheduleModel
 * is shown in the InsertScheduleLayout and written to an ICS file asynchronously, and the callback
 * stores the resulting uid. test_create builds the schedule only after that uid exists, so it
 * needs a completed create-schedule round trip first, while parse_ics calls the helper's parser on
 * its own.
 */
package com.netease.android.flamingo.calender.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.IcsTransHelperDeprecated
import com.netease.android.flamingo.calender.views.InsertScheduleLayout
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

import org.joda.time.DateTime

class TestIcsActivity : SiriusTitleActivity() {

    companion object {
       fun start(context: Activity?) {
           // A null context makes this a no-op.
           context ?: return

           val intent = Intent(context, TestIcsActivity::class.java)
           context.startActivity(intent)
       }
    }

    /**
     * Stays empty until the asynchronous ICS write reports a uid, and each later result overwrites
     * it; test_create reads it as its gate.
     */
    private var icsUid = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request 1002 carries the schedule model read below.
        if (resultCode != Activity.RESULT_OK || requestCode != 1002){
            return
        }

        // Throws if data or its "data" extra is missing, because the cast target is non-null.
        val model = data?.getSerializableExtra("data") as NewScheduleModel
        // The lambda hides the layout again; when it runs is decided inside InsertScheduleLayout.
        findViewById<InsertScheduleLayout>(R.id.insert_layout).setData(
            model,
            {
                findViewById<InsertScheduleLayout>(R.id.insert_layout).visibility = View.GONE
            })

        // write ics
        IcsTransHelperDeprecated.getInstance().createIcFileAsyn(model) { _ , uid ->
            icsUid = uid
        }

        // The layout becomes visible before the asynchronous write finishes, so icsUid may still
        // be empty or hold the previous uid, and a test_create tap in that window is ignored or
        // uses the old value.
        findViewById<InsertScheduleLayout>(R.id.insert_layout).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Button>(R.id.write_jump_calendar).setOnClickListener {
            val now = DateTime.now(CalendarManager.TIME_ZONE)
            // Rebuilds the current time in CalendarManager.TIME_ZONE without milliseconds, e.g.
            // 10:15:30.789 becomes 10:15:30.000.
            val time = DateTime(now.year,now.monthOfYear,now.dayOfMonth,now.hourOfDay, now.minuteOfHour, now.secondOfMinute,CalendarManager.TIME_ZONE)

            // The request code 1002 here must match the check in onActivityResult, or the returned
            // model is dropped.
            ARouter.getInstance()
                .build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.FROM_COMPOSE_NEW)
                .withSerializable("calendar_extra_datetime", time)
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation(this, 1002)

        }

        findViewById<Button>(R.id.parse_ics).setOnClickListener {
            // No argument is passed, so which ICS file is parsed is decided inside the helper.
            IcsTransHelperDeprecated.getInstance().parseIcsFile()
        }

        findViewById<Button>(R.id.test_create).setOnClickListener {
            // Creating requires an ICS file to have been written first.
            if (TextUtils.isEmpty(icsUid)) return@setOnClickListener

            findViewById<InsertScheduleLayout>(R.id.insert_layout).createScheduler()
        }
    }

    /**
     * test_layout must contain every view id looked up by findViewById in this class.
     */
    override fun getContentLayoutResId(): Int {
        return R.layout.test_layout
    }

    override fun titleText(): CharSequence {
        return getString(R.string.calendar__s_test)
    }
}
