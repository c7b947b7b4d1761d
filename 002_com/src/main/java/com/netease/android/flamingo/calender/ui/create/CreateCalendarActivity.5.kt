package com.netease.android.flamingo.calender.ui.create

import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.log.Logger
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.views.CalenderLineDividerItemDecoration
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    var calendarView: QZOneLineView? = null
    var priView: QZOneLineView? = null
    var busyView: QZOneLineView? = null
    var createModelHelp: CreateCalendarModelHelp? = null
    var updateModel: UpdateCalendarModel? = null
    var isModify = false
    var isInvitee = false
    var writeLetterModify = false
    var rightTime = 0L
    var leftTime = 0L
    var beforeTitle = ""
    var beforeLocation = ""
    var beforeRequired = ArrayList<String>()
    var beforeIsAllDay = false
    var isAllDay = false

    private fun showQZoneView(
        text: String,
        icon: Int,
        type: Int,
        isColor: Int
    ) {
        // Any failure, such as a wrong cast or a missing stub, is logged and swallowed, leaving
        // the row as it was.
        try {
            findViewById<LinearLayout>(R.id.ll_add_child).visibility =
                View.VISIBLE
            // Other type values only make ll_add_child visible.
            when (type) {
                18 -> {
                    findViewById<LinearLayout>(R.id.ll_calender).visibility =
                        View.GONE
                    // A ViewStub is removed from the layout once inflated, so it is inflated at
                    // most once and the result is cached. A second lookup of the stub id would not
                    // find it.
                    if (calendarView == null) {
                        calendarView =
                            (findViewById<ViewStub>(R.id.vs_calendar)).inflate() as QZOneLineView
                    }
                    createQZoneView(calendarView, text, icon, type, isColor)
                }//日历

                19 -> {
                    findViewById<LinearLayout>(R.id.ll_pri).visibility =
                        View.GONE
                    if (priView == null) {
                        priView =
                            (findViewById<ViewStub>(R.id.vs_pri)).inflate() as QZOneLineView
                    }
                    createQZoneView(priView, text, icon, type, isColor)
                }//可见范围

                20 -> {
                    findViewById<LinearLayout>(R.id.ll_busy).visibility =
                        View.GONE
                    if (busyView == null) {
                        busyView =
                            (findViewById<ViewStub>(R.id.vs_busy)).inflate() as QZOneLineView
                    }
                    createQZoneView(busyView, text, icon, type, isColor)
                }//显示为忙碌
            }
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    private fun showFinishDialogIfNeed() {
        var isShow = false
        // When editing, fields are compared with their values from before the edit. When creating,
        // any non-empty title or location counts as unsaved input.
        if (isModify || writeLetterModify) {
            // The location counts as changed only when neither location field still holds the old value
            if (findViewById<EditTextWithDel>(R.id.et_title).text.toString() != beforeTitle ||
                (findViewById<EditTextWithDel>(R.id.et_location).text.toString() != beforeLocation &&
                    findViewById<TextView>(R.id.tv_meeting_location).text.toString() != beforeLocation)) {
                isShow = true
            }
        } else {
            if (!findViewById<EditTextWithDel>(R.id.et_title).text.isNullOrEmpty() ||
                !findViewById<EditTextWithDel>(R.id.et_location).text.isNullOrEmpty()
            ) {
                isShow = true
            }
        }
        // The helper's own modify flag also forces the prompt, even when title and location are
        // untouched. Only the dialog action finishes the screen.
        if (isShow || createModelHelp?.isModify == true) {
            SiriusActionBottomDialog(this, onActionClick = { finish() }).apply {
                setTitleText(getString(R.string.calendar__create_finish_tips))
                setAction(getString(R.string.core__s_confirm_quit), R.color.c_F74F4F)
                setCancelText(getString(R.string.calendar__desc_cancel))
            }.show()
        } else {
            finish()
        }
    }

    private fun showInviteesDialogIfNeed(
        type: Int? = null
    ) {
        // This is true whenever the current required list is non-empty, not only when entries were
        // added since the last save.
        val isAddInvitee = (createModelHelp?.createModel?.required?.isNotEmpty() == true)
        var isDeleteInvitee = false
        // When the invitee count is unchanged, an invitee counts as removed only if an old entry
        // is missing from the current list. Any change in count is treated as a removal. For
        // example, [a, b] becoming [a, c] counts, and so does [a] becoming [a, b].
        if (isModify && beforeRequired.size == createModelHelp?.createModel?.required?.size) {
            if (beforeRequired.isNotEmpty() || createModelHelp?.createModel?.required?.isNotEmpty() == true) {
                val iterator = beforeRequired.iterator()
                while (iterator.hasNext()) {
                    if (createModelHelp?.createModel?.required?.contains(iterator.next()) == false) {
                        isDeleteInvitee = true
                        break
                    }
                }
            }
        } else if (isModify) {
            isDeleteInvitee = true
        }
        // A new event asks about mail only when it has invitees.
        if (!isModify) {
            if (isAddInvitee) {
                showTipsDialog(false, type)
            } else {
                realSubmit(type)
            }
        } else {
            val location = findViewById<EditTextWithDel>(R.id.et_location).text.toString()
            // Here an invitee, or an organiser who removed nobody, is prompted only when the list
            // is non-empty or shrank and the time, title or location changed. Otherwise the change
            // is submitted directly. Location is compared from et_location only.
            if (isInvitee || !isDeleteInvitee) {
                if (!isInvitee && (isDeleteInvitee || isAddInvitee) &&
                    (createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true ||
                        findViewById<EditTextWithDel>(R.id.et_title).text.toString() != updateModel?.param?.summary ||
                        location != updateModel?.param?.location)
                ) {
                    showTipsDialog(isDeleteInvitee, type)
                } else {
                    realSubmit(type)
                }
            } else {
                showTipsDialog(isDeleteInvitee, type)
            }
        }
    }

    private fun showModifyTimeOrRuleDialogOnRepeat(
        isRefreshTime: Boolean = false
    ) {
        SiriusBottomSheetDialog(this).apply {
            val text = if (isRefreshTime) {
                getString(R.string.calendar__updater_time_current)
            } else {
                getString(R.string.calendar__updater_time_all)
            }
            setTextGravity(Gravity.CENTER)
            val calenderLineDividerItemDecoration = CalenderLineDividerItemDecoration(
                this@CreateCalendarActivity, DividerItemDecoration.VERTICAL
            )
            calenderLineDividerItemDecoration.setDrawable(
                AppContext.getDrawable(R.drawable.calender_one_px_divider)!!
            )
            addDecoration(calenderLineDividerItemDecoration)
            setItemList(
                listOf(
                    MenuItem(
                        0,
                        1,
                        text,
                        AppContext.getColor(R.color.c_262A33)
                    )
                )
            )
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem?) {
                    // The single item is keyed 1. Choosing it passes CURRENT when only this
                    // occurrence is refreshed, otherwise ALL.
                    when (position) {
                        1 -> {
                            showInviteesDialogIfNeed(if (isRefreshTime) {
                                CalenderScheduleModifyEnum.CURRENT.value
                            } else {
                                CalenderScheduleModifyEnum.ALL.value
                            })
                        }
                    }
                }
            })
        }.show()
    }

    private fun showTimeTipsDialog(repeatCount: Int) {
        SiriusActionBottomDialog(this,
            onActionClick = {
                createModelHelp?.updateRuleOnTimeOut()
            }).apply {
            // repeatCount fills both placeholders of the format string.
            val text = String.format(
                getString(R.string.calendar__create_month_tips), repeatCount,
                repeatCount
            )
            setTitleText(text)
            setAction(getString(R.string.calendar__create_month_sure), R.color.app_color)
            setCancelText(getString(R.string.calendar__create_month_cancel))
        }.apply {
            // The dismiss listener runs on every dismissal, so submitIfNeed(true) follows both the
            // rule update and a cancel.
            setOnDismissListener {
                submitIfNeed(true)
            }
        }.show()
    }

    private fun showTipsDialog(
        isModifyRequired: Boolean,
        type: Int? = null
    ) {
        SiriusBottomSheetDialog(this).apply {
            setTextGravity(Gravity.CENTER)
            val calenderLineDividerItemDecoration = CalenderLineDividerItemDecoration(
                this@CreateCalendarActivity, DividerItemDecoration.VERTICAL
            )
            calenderLineDividerItemDecoration.setDrawable(
                AppContext.getDrawable(R.drawable.calender_one_px_divider)!!
            )
            // A change to invitees takes priority. Otherwise a null type gets the create-mail tip
            // and a modify type gets the update tip.
            val tipsText = if (isModifyRequired) {
                getString(R.string.calendar__updater_change_required)
            } else {
                if (type == null) {
                    getString(R.string.calendar__create_email_tips)
                } else {
                    getString(R.string.calendar__updater_change_tips)
                }
            }
            addDecoration(calenderLineDividerItemDecoration)
            setCancelText(getString(R.string.calendar__desc_cancel))
            // Item 1 is only the tip text; items 2 and 3 submit with send-email values 1 and 2
            setItemList(
                listOf(
                    MenuItem(
                        0,
                        1,
                        tipsText,
                        AppContext.getColor(R.color.c_7D8085_60)
                    ),
                    MenuItem(
                        0,
                        2,
                        getString(R.string.calendar__create_send),
                        AppContext.getColor(R.color.app_color)
                    ),
                    MenuItem(
                        0,
                        3,
                        getString(R.string.calendar__create_no_send),
                        AppContext.getColor(R.color.c_262A33)
                    ),
                )
            )
            // Tapping item 1 does nothing. The modify type is passed through unchanged.
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem?) {
                    when (position) {
                        2 -> {
                            realSubmit(type, 1)
                        }

                        3 -> {
                            realSubmit(type, 2)
                        }
                    }
                }
            })
        }.show()
    }

}
