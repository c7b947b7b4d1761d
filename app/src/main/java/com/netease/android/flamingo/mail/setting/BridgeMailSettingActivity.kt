/*
 * Forwards the /mail/mailsetting route to /app/mailsetting through ARouter, then finishes itself
 * at once so the bridge screen does not stay open.
 */
package com.netease.android.flamingo.mail.setting

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/mail/mailsetting")
class BridgeMailSettingActivity : BaseActivity() {
    override fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().build("/app/mailsetting").navigation()

        finish()
    }
}
