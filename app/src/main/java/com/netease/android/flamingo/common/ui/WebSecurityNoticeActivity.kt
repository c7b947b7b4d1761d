/*
 * Decides whether a URL opens straight in SiriusWebViewActivity or first shows a warning page.
 * checkAndStart opens the web page directly when the URL's host is the account's email domain or a
 * listed domain, or a subdomain of either. Any other URL starts this activity with the URL in its
 * intent. The page shows the URL, shortened if long, inside a warning text, and its continue
 * button opens the web page and closes the notice. Tracking events are logged when the page is
 * shown and when the user continues.
 */
package com.netease.android.flamingo.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.databinding.ActivityWebSecNoticeBinding
import com.netease.android.flamingo.common.track.EventTracker
import java.net.URL

class WebSecurityNoticeActivity : SiriusBindingTitleActivity<ActivityWebSecNoticeBinding>() {

    companion object {
        const val KEY_URL = "KEY_URL"
        //链接显示的最大长度
        const val SHOW_URL_LENGTH = 100

        //白名单列表
        private val whiteList = listOf("163.com", "netease.com", "qiyukf.com")
        /**
         * With a null context, a URL that is not on the list is dropped silently. A listed URL is
         * still passed on, with the null context, to SiriusWebViewActivity.start.
         */
        fun checkAndStart(context: Context?, url: String) {
            if (!onWhiteList(url)) {
                if (null != context) {
                    context.startActivity(Intent(context, WebSecurityNoticeActivity::class.java)
                            .apply { putExtra(KEY_URL, url) })
                }
            } else {
                startSiriusWebActivity(context, url)
            }
        }

        private fun onWhiteList(url: String): Boolean {
            return try {
                // A string that java.net.URL cannot parse throws into the catch below and counts
                // as not listed, so it gets the warning page.
                val host = URL(url).host
                if (matchesDomain(host, AccountManager.emailDomain)) {
                    return true
                }
                whiteList.forEach {
                    if (matchesDomain(host, it)) {
                        return true
                    }
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * A match needs the exact host or a dot boundary. For domain "163.com", "mail.163.com"
         * matches but "x163.com" does not. The empty check keeps an empty domain from matching an
         * empty host, or any host ending in a dot.
         */
        private fun matchesDomain(host: String, domain: String): Boolean {
            if (domain.isEmpty()) {
                return false
            }
            return host.equals(domain, ignoreCase = true) ||
                    host.endsWith(".$domain", ignoreCase = true)
        }

        private fun startSiriusWebActivity(context: Context?, url: String) {
            SiriusWebViewActivity.start(context, url)
        }
    }

    private lateinit var url: String
    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityWebSecNoticeBinding {
        return ActivityWebSecNoticeBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty string, so the page then shows and opens an empty URL.
        url = intent?.getStringExtra(KEY_URL) ?: ""
        contentViewBinding.tvWebSecNotice1.text = String.format(
            resources.getString(R.string.common__t_web_secure_notice1),
            if (url.length <= SHOW_URL_LENGTH) {
                url
            } else {
                "${url.substring(0, SHOW_URL_LENGTH)}..."
            }
        )

        //返回使用关闭ico
        setBackIconResource(R.drawable.ic_close_title_bar)

        contentViewBinding.tvWebSecContinue.setOnClickListener {
            startSiriusWebActivity(this@WebSecurityNoticeActivity, url)
            EventTracker.trackEvent("click_continue_securityReminderPage")
            // Finishing after launching the web page means going back from it skips this notice.
            this@WebSecurityNoticeActivity.finish()
        }

        EventTracker.trackEvent("view_securityReminderPage")
    }
}
