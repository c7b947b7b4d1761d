/*
 * Shows the compose screen's row of add buttons for schedule, praise and task, each visible only
 * when AuthorityManager grants its SHOW access, and hides the whole view when none is granted. A
 * button click sends a tracking event and calls the OnButtonClickListener the host registered; the
 * host then puts its layout into the container through an insert method, which hides the header,
 * and removeContainerLayout brings the header back. A one-time guide uses a global layout
 * listener: initAddTaskGuideIfNeeded registers it, each layout pass recomputes the header
 * rectangle and rebuilds the EasyGuide when that rectangle moves, and closeGuide unregisters it.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout


import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.extension.getString
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.views.guide.EasyGuide
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.SchedulerFrameLayout
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.GuideTipsView
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity
import com.netease.android.flamingo.mail.util.closeKeyBoard

class ComposeAddedLayout : LinearLayout, View.OnClickListener {

    private lateinit var btScheduler: View

    private lateinit var btPraise: View

    private lateinit var btTask: View

    private lateinit var headerLayout: View

    private lateinit var containerLayout: FrameLayout

    private var guide: EasyGuide? = null

    constructor(context: Context?) : super(context) {
        // Inflating with this as root attaches the layout's children to this view, so initView's
        // findViewById lookups only work after this call.
        View.inflate(context, R.layout.v_layout_compose_added, this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.v_layout_compose_added, this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.v_layout_compose_added, this)
        initView()
    }

    /**
     * With no primary constructor, property initializers run before any secondary constructor
     * body, so this key is already set when initView reads it, even though it is declared below
     * the constructors.
     */
    private val PRAISE_EMAIL_WRITE_EMAIL_ENTRANCE = "PRAISE_EMAIL_WRITE_EMAIL_ENTRANCE"

    private var onPraiseButtonListener: OnButtonClickListener? = null

    private var onSchedulerButtonListener: OnButtonClickListener? = null

    private var onTaskButtonListener: OnButtonClickListener? = null

    private fun initView() {
        btScheduler = findViewById(R.id.bt_add_scheduler)
        btPraise = findViewById(R.id.bt_add_praise)
        btTask = findViewById(R.id.bt_add_task)
        headerLayout = findViewById(R.id.compose_add_header_layout)
        containerLayout = findViewById(R.id.compose_added_container)
        btScheduler.setOnClickListener(this)
        btPraise.setOnClickListener(this)
        btTask.setOnClickListener(this)

        // Stays true only if all three permission checks below fail.
        var isHidden = true

        if (AuthorityManager.hasAuthority(PRAISE_EMAIL_WRITE_EMAIL_ENTRANCE, AccessType.SHOW.name)) {
            isHidden = false
            showPraise()
        } else {
            hidePraise()
        }

        if (AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
            isHidden = false
            showTask()
        } else {
            hideTask()
        }

        if (AuthorityManager.hasAuthority("SCHEDULE_EMAIL", AccessType.SHOW.name)) {
            isHidden = false
            showSchedule()
        } else {
            hideSchedule()
        }

        // With no permitted button there is nothing to show, so the whole section collapses rather
        // than leaving an empty header.
        if (isHidden) {
            visibility = GONE
        }
    }

    /**
     * Runs on every global layout pass while the listener is registered. A schedule permission
     * alone never leads to a guide, because only praise or task visibility lets it continue past
     * the early return.
     */
    private fun showGuideIfNeeded() {
        if (context !is Activity) return
        var isPraiseVisible =
            AuthorityManager.hasAuthority(PRAISE_EMAIL_WRITE_EMAIL_ENTRANCE, AccessType.SHOW.name)
        var isTaskVisible =
            AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)
        if (!isPraiseVisible && !isTaskVisible) {
            return
        }
        val statusBarHeight = statusHeight ?: getStatusBarHeight()
        val position = IntArray(2)
        headerLayout.getLocationInWindow(position)
        // getLocationInWindow gives window coordinates, so the status bar height is subtracted
        // below; for example a window top of 600 with a 72 px status bar gives a rect top of 528.
        val matrixY = statusBarHeight
        val top = position[1].toFloat()
        val left = headerLayout.findViewById<View>(R.id.add_tv).left
        val right: Int
        // The highlight reaches 18dp past the praise button when it is shown, otherwise past the
        // task button.
        if (isPraiseVisible) {
            right = headerLayout.findViewById<View>(R.id.bt_add_praise).right + dp2px(18)
        } else {
            right = headerLayout.findViewById<View>(R.id.bt_add_task).right + dp2px(18)
        }

        val rect = RectF(
            left.toFloat(),
            top,
            right.toFloat(),
            top + headerLayout.height.toFloat()
        )
        rect.offset(0F, -matrixY.toFloat())

        // Layout passes repeat often, so the guide is rebuilt only when the highlighted top has
        // moved; on the first pass lastTop is null and the guide is always shown.
        if (lastTop == rect.top) {
            return
        } else {
            lastTop = rect.top
        }

        // Dismisses any guide already showing, so a rebuild after the header moves leaves only one
        // on screen.
        guide?.dismiss()

        var activity = (context as Activity)

        if (context is MessageComposeActivity) {
            (context as MessageComposeActivity).setBarColor(R.color.black_mask)
        }

        // Closing the keyboard changes the layout and can move the header; the next pass then
        // rebuilds the guide at the new top through the lastTop check.
        closeKeyBoard(activity)

        val title = resources.getString(
            if (isPraiseVisible) R.string.mail__s_guide_task_and_praise else R.string.mail__s_guide_task
        )

        guide = EasyGuide.guide(
            EasyGuide.Builder()
                .setActivity(context as Activity)
                .setRadius(4.dp2px())
                .setTipsView(GuideTipsView(context))
                .setArrowOffsetX(18.dp2px())
                .next(
                    rect, EasyGuide.GuideParams(
                        title,
                        listOf(),
                        getString(R.string.mail__s_guide_add_task),
                        getString(R.string.mail__s_guide_next_time)
                    )
                )
                .setOnActionClickListener(object : EasyGuide.OnActionClickListener {
                    // Records the left action and closes the guide without opening the task flow.
                    override fun onLeftActionClick() {
                        EventTracker.trackEvent("click_button_taskPraiseBeginner_writeMailPage", mapOf("buttonName" to "下次再说"))
                        closeGuide()
                    }

                    // When the task button is shown, opens the task flow the same way it does,
                    // then closes the guide.
                    override fun onNextClick() {
                        EventTracker.trackEvent("click_button_taskPraiseBeginner_writeMailPage", mapOf("buttonName" to "添加任务"))
                        if (isTaskVisible) {
                            onTaskButtonListener?.onButtonClick()
                        }
                        closeGuide()
                    }

                })
        )
    }

    /**
     * Removing the listener stops later layout passes from showing the guide again; the guide's
     * two actions call this, and so can the host.
     */
    fun closeGuide() {
        guide?.dismiss()
        val viewTreeObserver: ViewTreeObserver = this.viewTreeObserver
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalListener)
        }
        val activity = context
        if (activity is MessageComposeActivity) {
            activity.setBarColor(R.color.color_fill_2)
        }
    }

    /**
     * Top of the rectangle the guide was last built for; null until the first guide is shown.
     */
    private var lastTop: Float? = null

    private var statusHeight: Float? = null

    /**
     * Held as one instance so that closeGuide can remove the same reference that
     * initAddTaskGuideIfNeeded added.
     */
    private val globalListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { showGuideIfNeeded() }

    /**
     * The runner is marked as run as soon as the listener is registered, not when a guide appears,
     * so a guide that never shows, for example without praise or task permission, is not tried
     * again on later calls.
     */
    fun initAddTaskGuideIfNeeded() {
        val runner: OnceRunner = OnceRunner.getOnceRunner("add_task_guide")
        if (!runner.hasAlreadyRan()) {
            val viewTreeObserver: ViewTreeObserver = this.viewTreeObserver
            if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(globalListener)
            }
            runner.alreadyRan()
        }
    }

    /**
     * removeAllViews first, so the container holds at most one attached layout and a new insert
     * replaces the previous one.
     */
    fun insertPraise(praiseLayout: ComposePraiseLayout) {
        containerLayout.visibility = View.VISIBLE
        containerLayout.removeAllViews()
        containerLayout.addView(
            praiseLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Hiding the header removes the add buttons while a layout is attached;
        // removeContainerLayout shows them again.
        hideHeader()
    }

    fun insertScheduleLayout(schedulerLayout: SchedulerFrameLayout) {
        containerLayout.visibility = View.VISIBLE
        containerLayout.removeAllViews()
        containerLayout.addView(
            schedulerLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        hideHeader()
    }

    fun insertTask(composeTaskLayout: ComposeTaskLayout) {
        containerLayout.visibility = View.VISIBLE
        containerLayout.removeAllViews()
        containerLayout.addView(
            composeTaskLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        hideHeader()
    }

    /**
     * Tracking fires even when no listener is set for the clicked button; in that case the click
     * has no further effect.
     */
    override fun onClick(v: View) {
        val id = v.id
        when {
            R.id.bt_add_scheduler == id -> {
                EventTracker.trackEvent("click_addButton_writeMailPage", mapOf("buttonName" to "日程"))
                onSchedulerButtonListener?.onButtonClick()
            }
            R.id.bt_add_praise == id -> {
                EventTracker.trackEvent("click_addButton_writeMailPage", mapOf("buttonName" to "表扬信"))
                onPraiseButtonListener?.onButtonClick()
            }
            R.id.bt_add_task == id -> {
                EventTracker.trackEvent("click_addButton_writeMailPage", mapOf("buttonName" to "任务"))
                onTaskButtonListener?.onButtonClick()
            }
            v == this -> {
            }
        }
    }

    /**
     * Undoes an insert method: hides the container, brings back the header and drops the attached
     * layout.
     */
    fun removeContainerLayout() {
        containerLayout.visibility = View.GONE
        showHeader()
        containerLayout.removeAllViews()
    }

    private fun hideHeader() {
        headerLayout.visibility = View.GONE
    }

    private fun hidePraise() {
        btPraise.visibility = View.GONE
    }

    private fun hideSchedule() {
        btScheduler.visibility = View.GONE
    }

    private fun hideTask() {
        btTask.visibility = View.GONE
    }

    private fun showHeader() {
        headerLayout.visibility = View.VISIBLE
    }

    private fun showPraise() {
        btPraise.visibility = View.VISIBLE
    }

    private fun showSchedule() {
        btScheduler.visibility = View.VISIBLE
    }

    private fun showTask() {
        btTask.visibility = View.VISIBLE
    }

    /**
     * Gives the host direct access to the container, whose children are otherwise managed by the
     * insert and remove methods.
     */
    fun fetchContainerLayout(): FrameLayout {
        return containerLayout
    }

    fun setOnPraiseButtonListener(onButtonClickListener: OnButtonClickListener) {
        this.onPraiseButtonListener = onButtonClickListener
    }

    interface OnButtonClickListener {
        fun onButtonClick()
    }

    fun setOnSchedulerButtonListener(onButtonClickListener: OnButtonClickListener) {
        this.onSchedulerButtonListener = onButtonClickListener
    }

    fun setOnTaskButtonListener(onButtonClickListener: OnButtonClickListener) {
        this.onTaskButtonListener = onButtonClickListener
    }

}
