/*
 * Shows the privacy policy or the service terms in a WebView, chosen by an integer extra. The
 * launcher helpers put 0 (privacy) or 1 (terms) under "InfoType". onCreate reads that value into
 * infoType, sets the title and the back button, and then calls loadAgreementPage, which picks the
 * page from the same field.
 */
package com.netease.android.flamingo.mail.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.flamingo.mail.R
import com.netease.android.core.base.ui.activity.BaseActivity
import kotlin.jvm.JvmStatic

class InfoDetailActivity : BaseActivity() {

    private var infoType = 1

    companion object Launcher {

        @JvmStatic
        fun launch(context: Context, infoType: Int) {
            context.startActivity(
                Intent(context, InfoDetailActivity::class.java)
                    .putExtra("InfoType", infoType)
            )
        }

        fun launchPrivacyPolicy(context: Context) {
            launch(context, 0)
        }

        fun launchServiceTerms(context: Context) {
            launch(context, 1)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_info_detail
    }

    /**
     * JavaScript is turned on before the load. Only 0 selects the privacy page, and every other
     * value loads the terms page.
     */
    private fun loadAgreementPage() {
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).loadUrl(
            if (infoType == 0) {
                // 隐私政策
                "https://legal.example/privacy.html"
            } else {
                // 服务条款
                "https://terms.example/agreement/index.html"
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColorResId(R.color.c_F5F5F5)
        // A missing extra reads as 0, so a bare intent opens the privacy policy. This assignment
        // replaces the field's initial 1 before loadAgreementPage reads it.
        infoType = intent.getIntExtra("InfoType", 0)
        findViewById<TextView>(R.id.tv_title).text = if (infoType == 1) "服务条款" else "隐私政策"
        findViewById<ImageView>(R.id.bt_back).setOnClickListener { finish() }
        loadAgreementPage()
        getLayoutResId()
    }
}
