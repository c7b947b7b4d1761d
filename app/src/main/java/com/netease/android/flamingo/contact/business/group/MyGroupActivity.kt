/*
 * Hosts MyGroupFragment on a titled, white-background screen and adds a text button on the right
 * of the title bar that opens CreateGroupActivity.
 */
package com.netease.android.flamingo.contact.business.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.contact.business.R

class MyGroupActivity : SiriusTitleActivity() {

    companion object {
        fun start(context: Context?) {
            // A null context makes start return without doing anything.
            context ?: return
            val intent = Intent(context, MyGroupActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity, such as an application context, so the flag is added only in
            // that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    override fun titleText(): CharSequence = getString(R.string.cb__my_group)

    override fun getWindowBgColor() = R.color.white

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(MyGroupFragment.newInstance())
        // The right-side title button is built in code, styled with the app colour and handed to
        // setRightView.
        val rightTextView = TextView(this).apply {
            text = getString(R.string.cb__create_group)
            setTextColor(AppContext.getColor(R.color.app_color))
            textSize = 16f
            gravity = Gravity.CENTER
            setOnClickListener { CreateGroupActivity.start(this@MyGroupActivity) }
        }
        setRightView(rightTextView)
    }
}
