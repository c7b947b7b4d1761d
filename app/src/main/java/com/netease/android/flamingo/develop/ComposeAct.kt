/*
 * Shows one Compose text with a cyan background as the whole activity content, and offers a static
 * entry that opens this activity from any context.
 */
package com.netease.android.flamingo.develop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.netease.android.core.base.ui.activity.BaseActivity

class ComposeAct : BaseActivity() {

    @Composable
    fun ComposePreView() {
        HelloView()
    }

    @Composable
    fun HelloView() {
        Text("Hello Compose!", modifier = Modifier.background(Color.Cyan))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate installs HelloView directly as the content, so ComposePreView is not part of
        // what this activity displays.
        setContent { HelloView() }
    }

    companion object {

        /**
         * A null context starts nothing, and a context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, because Android requires a new task to start an activity from
         * outside an activity.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, ComposeAct::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }
}
