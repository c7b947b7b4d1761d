/*
 * When the watched view is detached from its window, calls the reader's no-argument toFinish by
 * reflection; attaching does nothing.
 */
package com.valvivel

import android.view.View

internal class ReaderDetachListener(val reader: ReaderProxy) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        try {
            // A null readerClass or a missing method throws, and the empty catch swallows it.
            val method = reader.readerClass!!.getMethod("toFinish")
            method.invoke(reader.instance)
        } catch (_: Exception) {
        }
    }
}
