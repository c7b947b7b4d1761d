/*
 * Title-bar activity that only hosts InputNewPsdFragment, placed in onCreate, with an empty title.
 * start() launches it, ignores a null context and adds NEW_TASK when the context is not an
 * Activity.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class InputNewPsdActivity : SiriusTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(InputNewPsdFragment.newInstance())
    }

    override fun titleText(): CharSequence {
        // The empty string leaves the title bar without text.
        return ""
    }

    companion object {
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, InputNewPsdActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
