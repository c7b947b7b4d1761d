/*
 * Shows the d__mesure_text layout under a fixed title, and can be opened from any context through
 * the companion start method.
 */
package com.netease.android.flamingo.develop

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class MeasureTextActivity : SiriusTitleActivity() {
    override fun titleText(): CharSequence {
        return "文字间距测量"
    }

    override fun getContentLayoutResId()=R.layout.d__mesure_text

    companion object {
        /**
         * A null context starts nothing, and a non-Activity context adds FLAG_ACTIVITY_NEW_TASK,
         * which Android requires when starting from outside an activity.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, MeasureTextActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }

}
