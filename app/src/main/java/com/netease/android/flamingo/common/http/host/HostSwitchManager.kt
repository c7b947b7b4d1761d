package com.netease.android.flamingo.common.http.host

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.netease.android.core.AppContext

/**
 * Debug builds only: puts a line showing the server origin of [HostProvider] into a container; a
 * click on it lets the tester type another origin, which every backend then uses.
 */
object HostSwitchManager {

    private const val TAG_HOST_SWITCH = "host_switch"

    fun tryAddHostSwitch(view: View) {
        if (!AppContext.isDebug) return
        val container = view as? ViewGroup ?: return
        // Added once per container.
        if (container.findViewWithTag<View>(TAG_HOST_SWITCH) != null) return
        val label = TextView(container.context).apply {
            tag = TAG_HOST_SWITCH
            text = HostProvider.serverHost
            setOnClickListener { showSwitchDialog(this) }
        }
        container.addView(label)
    }

    private fun showSwitchDialog(label: TextView) {
        val input = EditText(label.context).apply {
            setText(HostProvider.serverHost)
            setSelection(text.length)
        }
        AlertDialog.Builder(label.context)
            .setTitle("Server")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                HostProvider.setServerHost(input.text.toString())
                label.text = HostProvider.serverHost
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
