/*
 * Receives links into the app. Users who are not logged in are sent to LoginActivity; otherwise
 * the intent's URI is checked against the expected scheme and host. On that host, the /mailDetail
 * path with a non-empty mailId opens the shared mail detail route for a result, and any other path
 * opens MainActivity. With no URI, a foreign URI or a missing mailId, nothing is started and the
 * activity finishes at once.
 */
package com.netease.android.flamingo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.login.LoginActivity
import com.alibaba.android.arouter.launcher.ARouter

class ReceptionActivity : BaseActivity() {
    companion object {
        const val REQUEST_CODE = 10001
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(Bundle())

        Log.e("FROM_WX", "ReceptionActivity oncreate")

        if (AccountManager.isLogin().not()) {
            LoginActivity.start(this)
            finish()
            return
        }

        // This stays false when no screen was launched, which makes the activity close itself at
        // the end.
        var hasStarted = false

        val protocolUri = intent?.data
        if (protocolUri != null) {
            Log.e("FROM_WX" ,"ReceptionActivity oncreate uri: $protocolUri")
            val expectedUri = Uri.parse("lingxi://app.example/")
            if (protocolUri.scheme == expectedUri.scheme && protocolUri.host == expectedUri.host) {
                val path = protocolUri.path
                if (path != "/mailDetail") {
                    MainActivity.start(this)
                    hasStarted = true
                } else {
                    val id = protocolUri.getQueryParameter("mailId")
                    if (id.isNullOrEmpty().not()) {
                        Log.e("FROM_WX","main act jump mail detail")
                        ARouter.getInstance()
                        ARouter.getInstance().build("/mail/in-team-detail").withString("id", id)
                                .withString("type", "TYPE_SHARED_TO_WX").navigation(this, REQUEST_CODE)
                        hasStarted = true
                    }
                }
            }
        }
        if (!hasStarted) {
            finish()
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the mail detail screen returns, this activity closes. If MainActivity is not
        // running, EntryActivity is started in its place.
        if (requestCode == REQUEST_CODE) {
            finish()
            if (AppContext.isMainActivityRunning().not()) {
                startActivity(Intent(this, EntryActivity::class.java))
            }
        }
    }
}
