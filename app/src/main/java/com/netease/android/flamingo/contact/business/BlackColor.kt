/*
 * Supplies opaque black as an ARGB int, parsed from a hex string on each call.
 */
package com.netease.android.flamingo.contact.business

import android.graphics.Color

internal object BlackColor : () -> Int {
    override fun invoke() = Color.parseColor("#000000")
}
