/*
 * Hosts the Df fragment under a titled screen whose title is empty, and can be opened from any
 * context through the companion start method.
 */
package com.netease.android.flamingo.develop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class D : SiriusTitleActivity() {

    override fun titleText(): CharSequence {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity passes a fresh Df to replaceFragment
        // again.
        replaceFragment(Df())
    }

    companion object {

        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, D::class.java)
                // Same rule as the other start methods: FLAG_ACTIVITY_NEW_TASK is added only for a
                // non-Activity context.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }

}
