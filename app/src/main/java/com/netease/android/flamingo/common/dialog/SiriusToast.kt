/*
 * Builds a toast through Toasty, shows it centered on screen, and returns it. When an icon
 * resource is set, it is turned into a bitmap and shown alongside the message.
 */
package com.netease.android.flamingo.common.dialog

import android.view.Gravity
import android.widget.Toast

import androidx.annotation.DrawableRes

import com.netease.android.core.AppContext
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.window.toasty.Toasty

class SiriusToast {


    class Builder() {

        private var message: CharSequence = ""
        private var imageResId: Int? = null
        /**
         * 0 is Toast.LENGTH_SHORT. The value is passed straight to Toast.duration.
         */
        private var duration:Int = 0

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        fun setIcon(@DrawableRes resId: Int?): Builder {
            this.imageResId = resId
            return this
        }

        fun setDuration(duration: Int): Builder {
            this.duration = duration
            return this
        }

        /**
         * With an icon id, DrawableUtils converts the resource to a bitmap for Toasty; without
         * one, only the message is shown. The toast is returned so the caller can cancel it.
         */
        fun show(): Toast {
            val toast = imageResId?.let {
                Toasty.normal(AppContext.application, message, DrawableUtils.getBitmapFromVectorDrawable(AppContext.application, it))
            } ?: Toasty.normal(AppContext.application, message)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = this.duration
            toast.show()
            return toast
        }
    }
}
