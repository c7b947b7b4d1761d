/*
 * A fixed text label whose text, padding, colour, text appearance and rounded background are all
 * set in code from both constructors, so it needs no XML attributes to look right.
 */
package com.netease.android.flamingo.im.mail_team.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R

class MailTeamLabel : AppCompatTextView {
    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(context)
    }

    private fun init(context: Context) {
        setPadding(dp2px(4), dp2px(3), dp2px(4), dp2px(3))
        text = getString(R.string.im__mail_team_list_title)
        setTextColor(getColor(R.color.color_success_7))
        // Applied after setTextColor, so if this style defines a text colour it overrides the
        // colour set just above; keep this order in mind when changing either line.
        TextViewCompat.setTextAppearance(this, R.style.text_c4_1)
        setBackgroundResource(R.drawable.common_bg_round_2_succ1)
    }
}
