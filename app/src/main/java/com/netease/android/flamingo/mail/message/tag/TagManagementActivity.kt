/*
 * Hosts the tag management screen by placing TagManagementFragment as its content and adding a
 * "new" text button to the title bar. The button asks the fragment how many tags it holds. It
 * refuses with a toast at 50 or more; otherwise it opens CreateTagActivity and records a tracking
 * event.
 */
package com.netease.android.flamingo.mail.message.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.R

class TagManagementActivity : SiriusTitleActivity() {

    override fun titleText(): CharSequence {
        return getString(R.string.mail__s_manage_tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same fragment instance is kept so the click handler below can read its current tag
        // count.
        val fragment = TagManagementFragment.newInstance()
        replaceFragment(fragment)

        val textView = TextView(this)
        textView.text = getString(R.string.core__s_new)
        textView.setTextColor(AppContext.getColor(R.color.app_color))
        textView.textSize = 16f
        textView.gravity = Gravity.CENTER
        textView.setPadding(16.dp2px(), 0, 16.dp2px(), 0)
        textView.setOnClickListener {
            // At 50 existing tags, a new tag is refused; 49 still lets the user continue to
            // creation.
            if (fragment.getTagSize() >= 50) {
                val message = getString(R.string.mail__s_max_count_50_for_tag)
                toast(message)
                return@setOnClickListener
            }
            CreateTagActivity.start(this)

            // The event is tracked only after creation starts, not when the limit blocks it.
            EventTracker.trackEvent("click_addNewTag_tagManagementPage")
        }
        setRightView(textView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {

        fun start(context: Context?) {
            // A null context starts nothing.
            context?.let {
                val intent = Intent(context, TagManagementActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
