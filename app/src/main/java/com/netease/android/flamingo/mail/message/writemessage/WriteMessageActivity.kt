/*
 * The screen for writing a new mail. It only inflates the write-message layout; the static start
 * helper launches it.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.flamingo.mail.R

/**
 * 写信页面
 */
class WriteMessageActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, so the screen always opens empty.
            val intent = Intent(context, WriteMessageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_message)
    }
}
