package com.netease.android.flamingo.calender.ui.create

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView
import jp.wasabeef.richeditor.RichEditor

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    private var busyView: QZOneLineView? = null
    private var priView: QZOneLineView? = null
    private var calendarView: QZOneLineView? = null

    private var isAllDay: Boolean = false
    private var isUnfoldView = false

    private var leftTime: Long = 0
    private var rightTime: Long = 0
    /**
     * "0" means reminders are off, as the notification row shows. The default is "1".
     */
    private var ntfIds: String = "1"

    private var desc: String? = ""

    private var createModelHelp: CreateCalendarModelHelp? = null
    private var updateModel: UpdateCalendarModel? = null

    private var catalogId: String? = ""
    private var defaultCatalogId: String? = ""

    private var timeChanged: Boolean = false

    private fun updateUi() {
        createModelHelp?.liveDataModel?.observe(this, Observer<CreateCalendarModel> { cm ->
            createModelHelp?.apply {
                this@CreateCalendarActivity.updateTime(getTimeInMillis(cm.time?.start), getTimeInMillis(cm.time?.end, isAllDay))
                cm.mailList?.let {
                    // Invitees are appended only when the model's list is non-empty and differs
                    // from the view's list in size or content. Otherwise every emission would add
                    // the same addresses again.
                    if (it.isNotEmpty() && (cm.mailList?.size != findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getMailAddressList()?.size || cm.mailList?.containsAll(
                                    findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getMailAddressList()) == false)) {
                        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).appendContent(it)
                    }
                }

                // The optional rows (repeat, reminder, description, busy, visibility, calendar)
                // are refreshed only when isUnfoldView is true.
                if (isUnfoldView) {
                    findViewById<TextView>(R.id.tv_rule).text = if (cm.recurIntro.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.calendar_icon_uncycle)
                        getString(R.string.calendar__s_un_repeat)
                    } else {
                        findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.calendar_icon_cycle)
                        cm.recurIntro
                    }

                    // An ntfIds of "0" always shows the no-reminder state, even when remindersDesc
                    // has text.
                    findViewById<TextView>(R.id.tv_notification).text = if (cm.remindersDesc.isNullOrEmpty() || ntfIds == "0") {
                        findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.calendar_icon_notification_close)
                        getString(R.string.calendar__s_un_remind)
                    } else {
                        findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.calendar_icon_notification)
                        cm.remindersDesc
                    }

                    if (!cm.description.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_add_child).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_desc).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_desc).visibility = View.GONE
                        findViewById<RichEditor>(R.id.rich_editor).setHtml(cm.description)
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_desc)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_desc).visibility = View.VISIBLE
                    }

                    // Any transp other than 0 is shown as free.
                    if (cm.transp != 0) {
                        showQZoneView(getString(R.string.calendar__s_free), R.drawable.calendar_icon_free, 20, 36)
                    } else {
                        busyView?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_busy).visibility = View.VISIBLE
                    }

                    // Values other than DEFAULT and PUBLIC all display as not public.
                    when (cm.clazz) {
                        CalenderClazzEnum.DEFAULT.value -> {
                            priView?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_pri).visibility = View.VISIBLE
                        }
                        CalenderClazzEnum.PUBLIC.value -> {
                            showQZoneView(getString(R.string.calendar__s_public), R.drawable.calendar_icon_pub, 19, 35)
                        }
                        else -> {
                            showQZoneView(getString(R.string.calendar__s_no_public), R.drawable.calendar_icon_pri, 19, 35)
                        }
                    }

                    // The default catalog shows the plain row instead of the one-line view.
                    if (cm.catalogId == defaultCatalogId) {
                        calendarView?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_calender).visibility = View.VISIBLE
                    } else {
                        showQZoneView(cm.catalogName, R.drawable.calendar_icon_calendar, 18, 34)
                    }
                }
            }
        })
    }

    /**
     * The close animation is applied after super.finish() so that it replaces the default exit
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun getLayoutResId(): Int {
        return R.layout.calendar__act_create
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            30001 -> {
                // Exceptions from reading the result are printed and swallowed, so malformed
                // result data never crashes the screen.
                try {
                    data?.also { intent ->
                        val busy = intent.getStringExtra("extra_busy_info")
                        val start = intent.getLongExtra("extra|left_time", leftTime)
                        val rightEnd = intent.getLongExtra("extra|right_time", rightTime)
                        // timeChanged must be computed before leftTime and rightTime are
                        // overwritten. A missing extra falls back to the current value, so it
                        // reads as unchanged.
                        timeChanged = start != leftTime || rightEnd != rightTime
                        leftTime = intent.getLongExtra("extra|left_time", leftTime)
                        rightTime = intent.getLongExtra("extra|right_time", rightTime)
                        // This path passes rightTime to updateTime as received, with no extra day
                        // added for all-day events.
                        createModelHelp?.updateTime(if (isAllDay) 1 else 0, leftTime, rightTime)
                        findViewById<TextView>(R.id.tv_busy_reminder).text = busy
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1001 -> {
                try {
                    data?.also { intent ->
                        val start = intent.getLongExtra("extra|left_time", 0)
                        val rightEnd = intent.getLongExtra("extra|right_time", 0)
                        timeChanged = start != leftTime || rightEnd != rightTime
                        leftTime = start
                        rightTime = rightEnd
                        // An all-day event ends one day (in milliseconds) after the selected end date
                        createModelHelp?.updateTime(if (isAllDay) 1 else 0, leftTime, if (isAllDay) rightTime + 86400000L else rightTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1004 -> {
                try {
                    data?.also { intent ->
                        val ruleWating = intent.getStringExtra("extra|name") ?: ""
                        val recurType = intent.getIntExtra("extra|id", 0)
                        createModelHelp?.updateRule(recurType, ruleWating, leftTime)
                        // The first argument picks the edit event name when updateModel exists,
                        // and the create event name otherwise.
                        trace(updateModel != null, "edit_repeat_rule", "edit_more_options", hashMapOf("category" to ruleWating))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1005 -> {
                try {
                    data?.also { intent ->
                        val pri = intent.getIntExtra("extra|id", 0)
                        createModelHelp?.updateBusy(pri)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1006 -> {
                try {
                    data?.also { intent ->
                        val pri = intent.getIntExtra("extra|id", 0)
                        val priName = intent.getStringExtra("extra|name") ?: ""
                        createModelHelp?.updatePri(pri)
                        trace(updateModel != null, "edit_viewable_range", "add_viewable_range", hashMapOf("category" to priName))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1007 -> {
                try {
                    data?.also { intent ->
                        val notification = intent.getStringExtra("extra|name") ?: ""
                        val ntfId = intent.getStringExtra("extra|id")
                        // When the id extra is absent, ntfIds stays "1", but updateNotification
                        // still receives the raw null.
                        ntfIds = ntfId ?: "1"
                        createModelHelp?.updateNotification(isAllDay, ntfId, notification)
                        trace(updateModel != null, "edit_notify_rule", "add_notify_rule", hashMapOf("category" to notification))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1002 -> {
                try {
                    data?.also { intent ->
                        val desc = intent.getStringExtra("extra|desc")
                        this.desc = desc
                        createModelHelp?.updateDesc(desc)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1008 -> {
                // Here the try sits inside the null check, unlike the other branches. A null
                // intent skips the whole block.
                data?.also { intent ->
                    try {
                        val catalogName = intent.getStringExtra("extra|name")
                        // A missing id extra becomes 0L and is passed on as "0".
                        val catalogId = intent.getLongExtra("extra|id", 0L)
                        var color = ""
                        // Exactly the entry whose catalogId matches is marked selected and all
                        // others are cleared. If none matches, color stays empty. If calendarList
                        // is null, nothing is marked, but the catalog is still updated.
                        calendarList?.forEach {
                            if (it.catalogId != null && it.catalogId == catalogId) {
                                it.isSelect = true
                                color = it.color ?: ""
                            } else {
                                it.isSelect = false
                            }
                        }
                        createModelHelp?.updateCatalogId(catalogId.toString(), catalogName = catalogName, color = color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This list lives in the companion object, so all instances share it and it outlives any
         * single activity.
         */
        var calendarList : ArrayList<BaseSelectModel>? = null
    }
}
