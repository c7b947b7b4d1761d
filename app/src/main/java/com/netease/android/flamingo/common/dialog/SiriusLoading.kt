/*
 * A loading dialog that avoids brief flashes. showDialog posts the real show 800 ms later on the
 * main looper. hideDialog cancels a pending show and then either dismisses at once or delays the
 * dismiss until the dialog has been visible for 800 ms. The flags mPostedShow and mPostedHide keep
 * at most one of each runnable queued, and mDismissed stops a queued show once a hide has been
 * requested. Show and dismiss are skipped when the context resolves to a finishing or destroyed
 * Activity. Builder inflates the layout and sets the message, cancel options and window dimming.
 */
package com.netease.android.flamingo.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.netease.android.flamingo.common.R

class SiriusLoading : Dialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Holds the time the dialog became visible. A value of -1 means it has not been shown, and
     * hideDialog then dismisses at once.
     */
    private var mStartTime = -1L
    private var mPostedHide = false
    private var mPostedShow = false
    private var mDismissed = false


    private val MIN_DELAY: Long = 800L
    private val MIN_SHOW_TIME: Long = 800L
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private lateinit var mDelayedHide: Runnable
    private lateinit var mDelayedShow: Runnable

    init {
        // Clears the posted flag and the start time before dismissing, so a later showDialog
        // starts fresh. Any exception from dismiss is swallowed.
        mDelayedHide = Runnable {
            mPostedHide = false
            mStartTime = -1
            if (context.notAlive()) return@Runnable
            try {
                dismiss()
            } catch (_: Exception) {

            }
        }
        // The start time is recorded only when the show really happens, and only if no hide was
        // requested while the runnable was queued.
        mDelayedShow = Runnable {
            mPostedShow = false
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis()
                try {
                    show()
                } catch (_: Exception) {

                }
            }
        }
    }


    /**
     * Cancels any pending hide and queues a single show. For example, showDialog at 0 ms followed
     * by hideDialog at 500 ms removes the queued show, so nothing ever appears.
     */
    fun showDialog() {
        mStartTime = -1
        mDismissed = false
        mHandler.removeCallbacks(mDelayedHide)
        mPostedHide = false
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY)
            mPostedShow = true
        }
    }


    fun hideDialog() {
        mDismissed = true
        mHandler.removeCallbacks(mDelayedShow)
        mPostedShow = false
        // For example, a dialog shown at 1000 ms and hidden at 1300 ms gives a diff of 300, so the
        // dismiss is posted 500 ms later.
        val diff = System.currentTimeMillis() - mStartTime
        if (diff >= MIN_SHOW_TIME || mStartTime == -1L) {
            if(context.notAlive()) return
            dismiss()
        } else if (!mPostedHide) {
            mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
            mPostedHide = true
        }
    }

    override fun show() {
        if (context.notAlive()) return
        super.show()
    }


    /**
     * Walks down ContextWrapper base contexts to an Activity. A context with no Activity
     * underneath counts as alive.
     */
    fun Context.notAlive(): Boolean {
        return when (this) {
            is Activity -> {
                this.isFinishing || this.isDestroyed
            }

            is ContextWrapper -> {
                this.baseContext?.notAlive() ?: false
            }

            else -> {
                false
            }
        }
    }


    /**
     * By default the dialog is not cancelable, does not cancel on an outside touch, and has no dim
     * behind it.
     */
    class Builder(private val context: Context) {

        private var isCancelable: Boolean = false
        private var isCancelOutside: Boolean = false
        private var message: CharSequence? = null
        private var transparent: Boolean = true

        fun setCancelOutside(isCancelOutside: Boolean): Builder {
            this.isCancelOutside = isCancelOutside
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }


        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setTransparent(transparent: Boolean): Builder {
            this.transparent = transparent
            return this
        }

        fun create(): SiriusLoading {
            val inflater = LayoutInflater.from(context)
            val v: View = inflater.inflate(R.layout.sirius_loading, null)
            // The dialog uses the R.style.Loading theme, and the inflated view is set as its
            // content.
            val loadingDialog = SiriusLoading(context, R.style.Loading)
            val tipTextView = v.findViewById<TextView>(R.id.tipTextView)

            // A null or empty message hides the tip text.
            if (tipTextView == null || message.isNullOrEmpty()) {
                tipTextView.visibility = View.GONE
            } else {
                tipTextView.text = message
            }
            loadingDialog.setContentView(v)
            loadingDialog.setCancelable(isCancelable)
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside)

            val params: WindowManager.LayoutParams? = loadingDialog.window?.attributes
            // Transparent mode removes the dim behind the dialog. Otherwise the whole window is
            // drawn at 60% opacity.
            if (transparent) {
                params?.dimAmount = 0f
                loadingDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                params?.alpha = 0.6f
            }
            // The changed attributes are assigned back so that the window applies them.
            loadingDialog.window?.attributes = params
            return loadingDialog
        }
    }
}
