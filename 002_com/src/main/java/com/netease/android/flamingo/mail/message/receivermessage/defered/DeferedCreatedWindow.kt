package com.netease.android.flamingo.mail.message.receivermessage.defered

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.mail.R
import j0.a_2
import com.alibaba.android.arouter.launcher.ARouter

object DeferedCreatedWindow {

    /**
     * Bound to the main looper, so showInner always runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    private fun showInner() {
        a_2.f(AppContext.application)
            .i(R.layout.mail_defered_created) { view ->
                view.findViewById<View>(R.id.bt_open).setOnClickListener {
                    // The button and the 3000 ms timer below pass the same view.tag value.
                    a_2.b(view.tag.toString())

                    ARouter.getInstance().build("/task/listActivity").navigation()
                }

                // 3 秒后自动关闭
                view.postDelayed({
                    a_2.b(view.tag.toString())
                }, 3000)
            }
            .f(null)
            .g(false)
            .j(true, false)
            .h(Gravity.BOTTOM, 0, (-100).dp2px())
            .l()
    }

    fun requireContext(): Activity {
        return AppContext.currentActivity
    }

    fun showCreatedWindow() {
        // The window appears 500 ms after this call, not immediately.
        handler.postDelayed({
            showInner()
        }, 500)
    }
}
