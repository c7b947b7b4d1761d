/*
 * Shows a full-width floating banner near the bottom of the current activity through EasyFloat,
 * 500 ms after the request. Its button dismisses the banner and opens the route /task/listActivity
 * through ARouter; otherwise the banner dismisses itself after 3000 ms.
 */
package com.netease.android.flamingo.mail.message.receivermessage.defered

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.mail.R
import com.lzf.easyfloat.EasyFloat
import com.alibaba.android.arouter.launcher.ARouter

object DeferedCreatedWindow {

    private var handler = Handler(Looper.getMainLooper())

    private fun showInner() {
        // The activity is read when the delayed task runs, not when the request was made; with no
        // current activity, nothing is shown.
        val activity = requireContext() ?: return
        EasyFloat.with(activity)
            .setLayout(R.layout.mail_defered_created) { view ->
                view.findViewById<View>(R.id.bt_open).setOnClickListener {
                    // The button and the 3000 ms timer below dismiss by the same view.tag value (the default
                    // float when the view has none).
                    EasyFloat.dismiss(view.tag?.toString())

                    ARouter.getInstance().build("/task/listActivity").navigation()
                }

                // 3 秒后自动关闭
                view.postDelayed({
                    EasyFloat.dismiss(view.tag?.toString())
                }, 3000)
            }
            .setAnimator(null)
            .setDragEnable(false)
            .setMatchParent(true, false)
            .setGravity(Gravity.BOTTOM, 0, (-100).dp2px())
            .show()
    }

    fun requireContext(): Activity? {
        return AppContext.currentActivity
    }

    fun showCreatedWindow() {
        // The handler is bound to the main looper, so showInner runs on the main thread whichever
        // thread calls this.
        handler.postDelayed({
            showInner()
        }, 500)
    }
}
