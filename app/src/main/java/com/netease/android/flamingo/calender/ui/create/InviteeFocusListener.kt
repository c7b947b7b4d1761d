/*
 * Adjusts the event-creation screen when the invitee field gains or loses focus. When the field
 * gains focus, the listener records a trace event with one of two names, chosen by whether
 * updateModel is set. It also shows the station view, clears the hint and, 100 ms later, scrolls
 * the form to the time divider through ScrollToDividerRunnable. When the field loses focus, it
 * hides the station view and shows the invitee hint only if no address has been entered. In both
 * cases the field is told the new focus state last.
 */
package com.netease.android.flamingo.calender.ui.create

import android.view.View
import androidx.core.widget.NestedScrollView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView

class InviteeFocusListener(val activity: CreateCalendarActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.trace(
                activity.updateModel != null,
                "edit_enter_invitee", "enter_new_invitee"
            )
            activity.findViewById<View>(R.id.station_view).visibility = View.VISIBLE
            activity.findViewById<NestedScrollView>(R.id.scroller)
                .postDelayed(ScrollToDividerRunnable(this), 100)
            activity.findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
                .setHintText("", R.color.c_A8AAAD_40)
        } else {
            activity.findViewById<View>(R.id.station_view).visibility = View.GONE
            if (activity.findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getAddressList()
                    .isEmpty()
            ) {
                activity.findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
                    .setHintText(
                        activity.getString(R.string.calendar__s_invitess_person),
                        R.color.c_A8AAAD_40
                    )
            } else {
                activity.findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
                    .setHintText("", R.color.c_A8AAAD_40)
            }
        }
        activity.findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
            .adjustWhenFocusChanged(hasFocus)
    }

}
