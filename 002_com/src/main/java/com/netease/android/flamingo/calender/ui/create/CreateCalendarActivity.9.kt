package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.viewmodels.CalendarDetailViewModel
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.ContactSelectManager
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    companion object {


        /**
         * Static, so it is shared by every instance and outlives the activity. It is null until
         * set, and onDestroy clears and nulls it.
         */
        private var calendarList: ArrayList<BaseSelectModel>? = null
        fun getCalendarList(): ArrayList<BaseSelectModel>? {
            return calendarList
        }

        fun setCalendarList(calendarList: ArrayList<BaseSelectModel>?) {
            this.calendarList = calendarList
        }
        const val EXTRA_TIME = "extra|time"
        const val EXTRA_MODIFY_DATA = "extra|modify|data"
        const val EXTRA_WRITE_REEDIT_DATA = "extra|write_reedit|data"
        const val FROM_COMPOSE = "FROM_COMPOSE"
        fun start(activity: Activity?, data: Long? = System.currentTimeMillis()) {
            activity?.run {
                startActivity(Intent(activity, CreateCalendarActivity::class.java).run {
                    putExtra(EXTRA_TIME, data)
                    putExtra(FROM_COMPOSE, false)
                })
            }
            activity?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }

        fun startFromCompose(context: Activity?, data: Long? = System.currentTimeMillis(),
                             requestCode: Int = 1002) {
            context?.let {
                it.startActivityForResult(
                    Intent(context, CreateCalendarActivity::class.java).run {
                        putExtra(EXTRA_TIME, data)
                        putExtra(FROM_COMPOSE, true)
                    }, requestCode
                )
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }

        fun start(activity: Activity?, updateModel: UpdateCalendarModel?) {
            activity?.run {
                startActivity(Intent(activity, CreateCalendarActivity::class.java).run {
                    putExtra(EXTRA_MODIFY_DATA, updateModel)
                    putExtra(FROM_COMPOSE, false)
                })
            }
            activity?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }

        fun startFromCompose(context: Activity?, createModel: CreateCalendarModel?) {
            context?.let {
                it.startActivityForResult(
                    Intent(context, CreateCalendarActivity::class.java).run {
                        // Uses request code 1002, the same as the other startFromCompose default,
                        // so results from both arrive under one code.
                        putExtra(EXTRA_WRITE_REEDIT_DATA, createModel)
                        putExtra(FROM_COMPOSE, true)
                    }, 1002
                )
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }


    }
    private var hasMeetingAuthority = false
    private val onContactSelectedListener: OnContactSelectedListener
    private val calendarDetailViewModel: CalendarDetailViewModel by lazy { CalendarDetailViewModel() }
    private val contactSearchHelper: ContactSearchHelper by lazy { ContactSearchHelper() }
    private var updateModel: UpdateCalendarModel? = null
    private var composeEditModel: CreateCalendarModel? = null
    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null
    private var createModelHelp: CreateCalendarModelHelp? = null
    private var isFromCompose = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window and status bar settings are applied before super.onCreate.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setStatusBarColor(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        createModelHelp = CreateCalendarModelHelp()
        // An UpdateCalendarModel is present only when opened with one to modify, and a
        // CreateCalendarModel only for a re-edit from compose. Otherwise both are null.
        updateModel = intent.getSerializableExtra(EXTRA_MODIFY_DATA) as UpdateCalendarModel?
        composeEditModel =
            intent.getSerializableExtra(EXTRA_WRITE_REEDIT_DATA) as CreateCalendarModel?
        isFromCompose = intent.getBooleanExtra(FROM_COMPOSE, false)
        initView()
        initData()
        initObserver()
        initListener()
        updateUi()
        getCalendarList()
        hasMeetingAuthority()
    }



    override fun onDestroy() {
        // The listener is removed before super.onDestroy so that contact selections made after
        // this point never reach a destroyed screen.
        ContactSelectManager.removeContactSelectedListener(onContactSelectedListener)
        super.onDestroy()
        // This clears the very list passed to setCalendarList, not a copy, so any caller still
        // holding that reference sees it emptied. The field is then nulled so the next screen
        // starts without it.
        calendarList?.clear()
        calendarList = null
        // The shared personal schedule list is reset as well, so no static state is carried into
        // the next screen.
        CreateCalendarModelHelp.setPersonalScheduleList(null)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here, and showFinishDialogIfNeed decides whether the screen
        // closes. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialogIfNeed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        findViewById<EditTextWithDel>(R.id.et_title).clearFocus()
        findViewById<EditTextWithDel>(R.id.et_location).clearFocus()
        // The station view is hidden and the inputs lose focus when the screen is paused.
        findViewById<android.view.View>(R.id.station_view).visibility = android.view.View.GONE
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).clearFocus()
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
            .adjustWhenFocusChanged(false)
    }

    override fun onResume() {
        super.onResume()
        // Posted so that the focus clear runs after the pending layout pass, rather than before
        // focus can be restored onto the invitees view.
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).post(object : Runnable {
            override fun run() {
                findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).clearFocus()
            }
        })
        // When a meeting order event is present, focus moves to the location field.
        if (meetingOrderParamEvent != null) {
            findViewById<EditTextWithDel>(R.id.et_location).requestFocus()
        }

    }

}
