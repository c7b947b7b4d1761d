/*
 * Holds the buttons of the mail detail top menu and controls their visibility and click tracking.
 * initView inflates the menu layout and binds the button fields, so it has to run before
 * updateTopMenu or configBtnAction. Until then the fields are null and every safe call in those
 * methods does nothing. updateTopMenu first sets a default visibility for each button, then
 * adjusts them for the given folder id. configBtnAction attaches click listeners, some of which
 * send tracking events.
 */
package com.netease.android.flamingo.mail.message.detail.topmenu

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R

class TopMenuPresent {
    /**
     * Button references stay null until initView assigns them from the inflated layout.
     */
    private var btnRedFlag: ImageView? = null
    private var btnDel: ImageView? = null
    private var btnReply: ImageView? = null
    private var btnRewrite: ImageView? = null
    private var btnTag: ImageView? = null
    private var btnMove: ImageView? = null
    private var btnMore: ImageView? = null
    private var btnTop: ImageView? = null


    //region ui

    private fun updateTopMenu(fid: Int?) {
        // When this check is true, the method returns right after the thread-message visibility
        // set, and the folder-specific rules below are skipped.
        if (isCurrentThreadsMessage()) {
            //如果当前是会话流消息：删除显示、标旗显示、打标签不显示、再次编辑不显示
            btnRedFlag?.visibility = View.VISIBLE
            btnDel?.visibility = View.VISIBLE
            btnMore?.visibility = View.VISIBLE
            btnRewrite?.visibility = View.GONE
            btnMove?.visibility = View.GONE
            btnTag?.visibility = View.GONE
            return
        }
        // Defaults for every folder; the when block below only overrides individual buttons. A
        // null or unlisted fid keeps these defaults unchanged.
        btnMore?.visibility = View.VISIBLE
        btnMove?.visibility = View.GONE
        btnTag?.visibility = View.GONE
        btnRewrite?.visibility = View.GONE
        btnRedFlag?.visibility = View.VISIBLE
        btnReply?.visibility = View.VISIBLE
        btnDel?.visibility = View.VISIBLE
        // fid: id of the folder holding the message
        when (fid) {
            // For fid 1, the reply icon switches between reply-all and reply depending on
            // isMultiReceiver. For fid 3, re-edit is shown and reply is hidden. For fids 4 and 5,
            // the flag button is hidden.
            1 -> {
                //多人邮件显示回复全部，否则显示回复
                if (isMultiReceiver()) {
                    btnReply?.setImageResource(R.drawable.mail__menu_ic_reply_all)
                } else {
                    btnReply?.setImageResource(R.drawable.mail__menu_ic_reply)
                }
                btnRedFlag?.visibility = View.VISIBLE
            }
            3 -> {
                btnRewrite?.visibility = View.VISIBLE
                btnReply?.visibility = View.GONE
            }
            4 -> {
                btnRedFlag?.visibility = View.GONE
            }
            5 -> {
                btnRedFlag?.visibility = View.GONE
            }
        }
    }

    private fun isCurrentThreadsMessage(): Boolean = false

    private fun isMultiReceiver(): Boolean = false
    //endregion

    private fun trackMenuEvent(event: String) {
        // Every titleBar button click is sent under one event name, with the button label passed
        // in the buttonName parameter.
        EventTracker.trackEvent(
            "click_button_titleBar_readMailPage",
            mapOf("buttonName" to event)
        )
    }

    /**
     * Call after initView. A listener is attached only to buttons already bound, and calling again
     * replaces the earlier listeners.
     */
    fun configBtnAction() {
        btnRedFlag?.setOnClickListener {

        }
        btnDel?.setOnClickListener {
            // Delete is tracked under its own event name rather than through trackMenuEvent.
            EventTracker.trackEvent("click_delect_read")
        }
        btnReply?.setOnClickListener {

        }
        btnRewrite?.setOnClickListener {
            trackMenuEvent("再次编辑")

        }
        btnTag?.setOnClickListener {
            trackMenuEvent("打标签")

        }
        btnMove?.setOnClickListener {
            trackMenuEvent("移动")

        }
        btnTop?.setOnClickListener {

        }
    }

    /**
     * Returns the inflated menu root so the caller can place it, for example in the activity's
     * title bar.
     */
    fun initView(activity: Activity): View {
        val root = View.inflate(activity, R.layout.mail__message_view_menu, null)
        btnRedFlag = root.findViewById(R.id.btnFlag)
        btnDel = root.findViewById(R.id.btnDel)
        btnReply = root.findViewById(R.id.btnReply)
        btnRewrite = root.findViewById(R.id.btnRewrite)
        btnTag = root.findViewById(R.id.btnTag)
        btnMove = root.findViewById(R.id.btnMove)
        btnTop = root.findViewById(R.id.btn_top)
        return root
    }

}
