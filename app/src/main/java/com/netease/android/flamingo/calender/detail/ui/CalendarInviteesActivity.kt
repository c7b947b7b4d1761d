/*
 * Opens the invitee screen: start puts the creator AccountInfo into the intent, and onCreate reads
 * it back and passes it, possibly null, to CalendarInviteesFragment.newInstance, whose fragment
 * fills the screen under a fixed title. A null context makes start do nothing.
 */
package com.netease.android.flamingo.calender.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class CalendarInviteesActivity : SiriusTitleActivity() {

    companion object {
        fun start(context: Context?, info: AccountInfo?) {
            context ?: return
            with(context) {
                val intent = Intent(this, CalendarInviteesActivity::class.java).also {
                    it.putExtra("extra|creator", info)
                }
                startActivity(intent)
            }
        }
    }

    private var fragment: CalendarInviteesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.c_F5F5F5)

        fragment =
            CalendarInviteesFragment.newInstance(intent.getSerializableExtra("extra|creator") as AccountInfo?)
        fragment?.let { showFragment(it) }
    }

    override fun showNavigation(): Boolean {
        return true
    }

    override fun getTitleText(): CharSequence {
        return "受邀成员"
    }
}
