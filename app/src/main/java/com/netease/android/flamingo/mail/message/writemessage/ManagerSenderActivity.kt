/*
 * Screen that hosts ManagerSenderFragment under a title taken from resources, with a static start
 * helper that launches it from any context.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.R

class ManagerSenderActivity: SiriusTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = ManagerSenderFragment.newInstance()
        replaceFragment(fragment)
    }

    override fun fitStatusBar(): Boolean = false

    override fun titleText(): CharSequence = getString(R.string.mail__s_manager_sender)

    companion object {
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, ManagerSenderActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join. A null context
            // does nothing.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
