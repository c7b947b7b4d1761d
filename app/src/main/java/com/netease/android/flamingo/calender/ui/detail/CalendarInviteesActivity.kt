/*
 * Opens the invitee list screen. start puts the creator into the intent, and onCreate reads it
 * back and hosts a CalendarInviteesFragment built from it under a titled bar.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class CalendarInviteesActivity : SiriusTitleActivity() {
    companion object {
        /**
         * Does nothing when context is null; a null creator is still put into the intent.
         */
        fun start(context: Context?, creator: AccountInfo?) {
            context?.let {
                val intent = Intent(context, CalendarInviteesActivity::class.java)
                intent.putExtra("extra|creator", creator)
                context.startActivity(intent)
            }
        }
    }

    override fun titleText(): CharSequence {
        return getString(R.string.calendar__s_invitees_person)
    }

    var calendarInviteesFragment: CalendarInviteesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarColor(R.color.c_F5F5F5)
        // The creator becomes null when the extra is absent, and that null is passed to
        // CalendarInviteesFragment.create as well.
        val creator: AccountInfo? = intent.getSerializableExtra("extra|creator") as AccountInfo?
        calendarInviteesFragment = CalendarInviteesFragment.create(creator)
        calendarInviteesFragment?.let {
            replaceFragment(it)
        }
    }


}
