/*
 * Shows a screen built only from the activity_search_history_test layout, and offers a static
 * start helper that launches it from a Context.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.netease.android.flamingo.mail.R

class SearchHistoryTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_history_test)
    }

    companion object {
        /**
         * JvmStatic lets Java callers use SearchHistoryTestActivity.start(context) directly,
         * without going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchHistoryTestActivity::class.java)
            context.startActivity(intent)
        }
    }
}
