package com.netease.android.flamingo.login.verify

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.netease.android.flamingo.R

/**
 * The "get code" control of the login and verification screens. A tap runs the screen's click
 * listener, which asks for a code; once the code is sent the screen calls [start], the control is
 * disabled and counts down [setMaxCount] seconds, then offers to send again.
 * [changeState] takes one of the STATE_ values.
 */
class CountDownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /** A code can be asked for. */
        const val STATE_ENABLE = 1

        /** Counting down after a code was sent. */
        const val STATE_COUNTING = 2

        /** Sending failed or the countdown ended: a code can be asked for again. */
        const val STATE_RESEND = 8

        /** Nothing to send to yet (for example, the phone field is empty). */
        const val STATE_DISABLE = 16
    }

    private var maxCount = 60

    private var timer: CountDownTimer? = null

    /**
     * Whether the screen allows asking for a code, kept while counting so that the state the
     * screen last set applies once the countdown ends.
     */
    private var allowed = true

    init {
        if (text.isNullOrEmpty()) {
            text = context.getString(R.string.app__s_get_verify_code)
        }
    }

    /**
     * Seconds to wait before a new code can be asked for.
     */
    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun start() {
        changeState(STATE_COUNTING)
    }

    fun changeState(state: Int) {
        when (state) {
            STATE_COUNTING -> {
                timer?.cancel()
                isEnabled = false
                text = context.getString(R.string.app__s_count_down_seconds, maxCount)
                timer = object : CountDownTimer(maxCount * 1000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        text = context.getString(
                            R.string.app__s_count_down_seconds,
                            ((millisUntilFinished + 999) / 1000).toInt()
                        )
                    }

                    override fun onFinish() {
                        timer = null
                        text = context.getString(R.string.app__s_resend_verify_code)
                        isEnabled = allowed
                    }
                }.start()
            }

            STATE_RESEND -> {
                stopCounting()
                allowed = true
                isEnabled = true
                text = context.getString(R.string.app__s_resend_verify_code)
            }

            STATE_DISABLE, STATE_ENABLE -> {
                allowed = state == STATE_ENABLE
                // A running countdown is not cut short; the state applies when it ends.
                if (timer == null) {
                    isEnabled = allowed
                }
            }
        }
    }

    private fun stopCounting() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        stopCounting()
        super.onDetachedFromWindow()
    }
}
