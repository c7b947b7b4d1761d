/*
 * Builds its non-cancellable layout in code, a horizontal bar above a centred percentage label,
 * and setProgress keeps the two in step.
 */
package com.netease.android.flamingo.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows the progress of a download, 0 to 100, as a bar and a percentage. It stays until the
 * owner dismisses it.
 */
class ProgressDialog(activity: Activity) : Dialog(activity) {

    /**
     * A max of 100 lets a percentage be used directly as the bar's progress.
     */
    private val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
    }

    private val percentText = TextView(activity).apply {
        gravity = Gravity.CENTER
        text = "0%"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither back nor a touch outside closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 24dp converted to px, for example 72 px at density 3.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(percentText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    /** [progress] in percent. */
    fun setProgress(progress: Int) {
        // Out-of-range values are clamped, so 150 shows 100% and -5 shows 0%.
        val value = progress.coerceIn(0, 100)
        progressBar.progress = value
        percentText.text = "$value%"
    }
}
