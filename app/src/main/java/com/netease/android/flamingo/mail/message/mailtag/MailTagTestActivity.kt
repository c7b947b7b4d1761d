/*
 * Shows a test screen for mail tags that only inflates its layout, launched through the static
 * start helper, and holds a shared tag view model and a lazily built search view model.
 */
package com.netease.android.flamingo.mail.message.mailtag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.MailSearchViewModel
import com.netease.android.flamingo.mail.viewmodels.MailSearchViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel

class MailTagTestActivity : AppCompatActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers use start without going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MailTagTestActivity::class.java))
        }
    }

    /**
     * This is a single object instance, so its state is shared beyond this activity's lifetime.
     */
    private val mailTagViewModel: MailTagViewModel = MailTagViewModel
    /**
     * The factory lambda runs only on first access, building a new MailRepository, and the result
     * survives configuration changes.
     */
    private val searchViewModel: MailSearchViewModel by viewModels {
        MailSearchViewModelFactory(MailRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mail_tag_test)
        GsonBuilder().disableHtmlEscaping()


    }
}
