package com.netease.android.flamingo.common.ui.views

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.databinding.CommonDialogCreateActionBinding
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.event.ContactSelectEvent
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.export.todo.ITaskService
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.ScanResDealerType
import com.netease.android.flamingo.resource.tool.srcTint
import com.jeremyliao.liveeventbus.LiveEventBus

class CreateActionView : BubbleLayout, IBubbleLayout {

    /**
     * Assigned in init rather than at declaration, since inflation needs the context that
     * whichever constructor ran has passed up.
     */
    private val viewBinding: CommonDialogCreateActionBinding

    /**
     * Returns this instance, so a caller holding only the IBubbleLayout gets the very view that
     * draws the bubble.
     */
    override fun getLayout(): BubbleLayout {
        return this
    }

    /**
     * Stays null until setIMenuView is called, so clicks before that still act but notify no one.
     */
    private var menuView: IMenuView? = null

    override fun setIMenuView(menuView: IMenuView) {
        this.menuView = menuView
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Attaching to this makes the layout itself the bubble's content.
        viewBinding = CommonDialogCreateActionBinding.inflate(LayoutInflater.from(context), this, true)
        // The color is resolved through the app-wide context, not this view's context.
        setBubbleColor(AppContext.getColor(R.color.white))
        // The 6 dp radius is converted to pixels for the screen density, for example 12 px at
        // density 2.
        setBubbleRadius(DensityUtils.dip2px(context, 6f))
        viewBinding.ivTodo.srcTint(com.netease.android.flamingo.common.R.color.color_fill_8)
        viewBinding.sheetCreateMail.setOnClickListener {
            ARouter.getInstance().build("/mail/compose").navigation()
            EventTracker.trackEvent("click_options_add_titleBar", mapOf("options" to "new_mail"))
            menuView?.onItemClick(0)
        }
        // Read once at construction, so a later change of the switch does not show or hide the
        // chat entry.
        if (IMPrivilegeManager.initializeSwitch) {
            viewBinding.sheetCreateIm.isVisible = true
            viewBinding.sheetCreateIm.setOnClickListener {
                // Posts an empty ContactSelectEvent to this bus key instead of routing to a
                // screen. The click opens something only if an observer of the key handles it.
                LiveEventBus.get<Any>("KEY_STARTER_SELECT_CONTACT")
                    .post(ContactSelectEvent())
                EventTracker.trackEvent("click_options_add_titleBar", mapOf("options" to "new_chat"))
                menuView?.onItemClick(1)
            }
        } else {
            viewBinding.sheetCreateIm.isVisible = false
        }
        viewBinding.sheetCreateSchedule.setOnClickListener {
            // Marks the new schedule with ActionEnum.NEW and passes the view's context, so the
            // open animation pair can be applied to the launch.
            ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.NEW)
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation(context)
            EventTracker.trackEvent("click_options_add_titleBar", mapOf("options" to "new_schedule"))
            menuView?.onItemClick(2)
        }
        viewBinding.sheetCreateTodo.setOnClickListener {
            ARouter.getInstance().navigation(ITaskService::class.java).createTextTodo(context)
            EventTracker.trackEvent("click_options_add_titleBar", mapOf("options" to "new_task"))
            menuView?.onItemClick(3)
        }
        // A null current user does not equal false, so the scan entry is also hidden when no user
        // is signed in.
        if (AccountManager.currentUser?.isPublic == false) {
            viewBinding.sheetScan.isVisible = true
            viewBinding.sheetScan.setOnClickListener {
                // The scan screen opens only when the camera permission is granted; the tracking
                // call and index 4 below run either way.
                SiriusPermission.requestPermissionAndThen(Manifest.permission.CAMERA) {
                    // The flag is the grant result, so a denial leaves the click with no screen
                    // opened.
                    if (it) {
                        ARouter.getInstance().build("/qr/scan")
                            .withSerializable("dealer_type", ScanResDealerType.DEALER_SCAN_LOGIN)
                            .navigation()
                    }
                }
                EventTracker.trackEvent("click_options_add_titleBar", mapOf("options" to "scan_qrCodes"))
                menuView?.onItemClick(4)
            }

        } else {
            viewBinding.sheetScan.isVisible = false
        }
    }


    companion object {
        /**
         * Uses the one-argument constructor, so the view is built with no XML attributes.
         */
        fun newView(context: Context): CreateActionView {
            return CreateActionView(context)
        }
    }
}
