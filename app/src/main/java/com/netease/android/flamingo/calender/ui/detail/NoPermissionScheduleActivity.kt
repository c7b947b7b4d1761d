/*
 * Shows a fixed screen with a blank title, an app-coloured title bar and a back icon. It is opened
 * through start, which passes no extras, so the screen shows only what its layout holds.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarActNoPermissionLayoutBinding
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class NoPermissionScheduleActivity : SiriusTitleActivity() {
    companion object {

        fun start(context: Context?) {
            // A null context is ignored and nothing is launched.
            context?.let {
                val intent = Intent(it, NoPermissionScheduleActivity::class.java)
                it.startActivity(intent)
            }
        }
    }
    override fun getContentLayoutResId(): Int {
        return R.layout.calendar__act_no_permission_layout
    }
    override fun titleText(): String {
        return ""
    }
    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        CalendarActNoPermissionLayoutBinding.bind(contentView)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the base class has set up the title bar before it is
        // styled.
        setTitleBarColor(R.color.app_color)
        setBackIconResource(R.drawable.common__ic_back)
    }
}
