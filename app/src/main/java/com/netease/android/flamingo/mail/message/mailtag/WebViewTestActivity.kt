/*
 * Shows one lazily created WebView as the content view of a SiriusTitleActivity, with JavaScript
 * enabled, mixed content always allowed and a fixed "xx" title. It is opened through the companion
 * start method.
 */
package com.netease.android.flamingo.mail.message.mailtag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class WebViewTestActivity : SiriusTitleActivity() {

  var webview: WebView? = null

  override val contentView: View
    get() {
    // The null check makes every read of contentView return the same WebView instead of building a
    // new one.
    if (webview == null) {
      webview = WebView(this).apply {
        with(settings) {
          javaScriptEnabled = true
          mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
      }
    }
    return webview!!
    }

  override fun titleText(): CharSequence {
    return "xx"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

  }

  companion object {
    fun start(context: Context?) {
      if (context != null) {
        val intent = Intent(context, WebViewTestActivity::class.java)
        // A non-Activity context has no task to launch into, so startActivity requires
        // FLAG_ACTIVITY_NEW_TASK there. A null context makes start do nothing.
        if (context !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
      }
    }
  }

}
