/*
 * Decides what happens to a link tapped in a mail and returns true once it has taken the link.
 * Checks run in order: cloud-disk links, listed substrings, mailto, router links, then any network
 * URL. Anything left returns false for the caller to handle.
 */
package com.netease.android.flamingo.mail.message

import android.text.TextUtils
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.innershare.MessageJumpRouter
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.push.PushNavigation
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater

class MessageProtocolInterceptor : ProtocolInterceptor {
    companion object {

        // URLs containing any of these are consumed without being opened
        private val blackList = listOf("dashi", "88.com")
    }

    override fun intercept(url: String?): Boolean {
        if (url == null) {
            return false
        }

        // Returns true at once. The parse result arrives later and picks the screen.
        if (InnerShareViewModel.isCloudDiskLink(url)) {
            // The parser gets the link without an http or https prefix. Other links pass
            // unchanged.
            val processedUrl = when {
                url.startsWith("https://") -> url.removePrefix("https://")
                url.startsWith("http://") -> url.removePrefix("http://")
                else -> url
            }
            // Code 0 with data routes by type. A common type, or any nonzero code, opens the
            // security notice page with the full url.
            checkUrl(processedUrl)
                .observeForever { res ->
                    if (res.code == "0") {
                        // Code 0 with null data only shows a failure toast.
                        res.data?.let {
                            if (TextUtils.equals(it.type, "common")) {
                                WebSecurityNoticeActivity.checkAndStart(
                                    AppContext.currentActivity,
                                    url
                                )
                            } else {
                                AppContext.currentActivity?.let { activity ->
                                    MessageJumpRouter.jumpToEdisk(
                                        res.data!!,
                                        "email",
                                        activity
                                    )
                                }
                            }
                        } ?: toastFailure("")
                    } else {
                        WebSecurityNoticeActivity.checkAndStart(AppContext.currentActivity, url)
                    }
                }
            return true
        }

        // This runs before the mailto and network checks, so a matching mailto or web link is
        // consumed and nothing opens.
        blackList.forEach {
            if (url.contains(it)) {
                return true
            }
        }

        if (url.startsWith("mailto:")) {
            // Takes the part after the first colon. Text after any later colon is dropped.
            val mail = url.split(":")[1]
            ComposeStater.createNewMail(
                AppContext.currentActivity,
                listOf(MailAddress(null, mail))
            )
            return true
        }

        if (url.startsWith("https://router.mail.example/")) {
            // Router links the navigator cannot handle fall through to the network URL check
            // below.
            if (PushNavigation.canRouter(url)) {
                // Only router links containing mailsetting are tracked before navigation.
                if (url.contains("mailsetting")) {
                    EventTracker.trackEvent(
                        "view_mailSettingPage", mapOf(
                            "sourcePage" to "来源灵犀欢迎信"
                        )
                    )
                }
                PushNavigation.navigation(url)
                return true
            }

        }

        // Any http or https link reaching here opens behind the security notice.
        if (URLUtil.isNetworkUrl(url)) {
            WebSecurityNoticeActivity.checkAndStart(AppContext.currentActivity, url)
            return true
        }
        return false
    }

    private fun checkUrl(url: String): LiveData<Resource<LinkParseResponse>> {
        return InnerShareViewModel.parseInnerShareUrl(url)

    }


}
