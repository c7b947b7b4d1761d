/*
 * Inflates a tip layout into this frame. initContent then hides the view when the count is zero,
 * or shows the count in a formatted message otherwise. It wires the detail link's click to the
 * given callback in both cases.
 */
package com.netease.android.flamingo.im.mail_team.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R

class CreateMailTeamContactTopTip : FrameLayout {
    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.layout_team_mail_contact_top_tip, this)
    }

    fun initContent(count: Int, onDetailClick: () -> Unit) {
        val tv = findViewById<TextView>(R.id.tv_tip)
        if (count == 0) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            tv.text = String.format(getString(R.string.im__mail_team_contact_top_tip), count)
        }
        // The listener is set even when the view is hidden, and each initContent call replaces the
        // previous callback.
        findViewById<TextView>(R.id.tv_detail).setOnClickListener {
            onDetailClick.invoke()
        }
    }
}
