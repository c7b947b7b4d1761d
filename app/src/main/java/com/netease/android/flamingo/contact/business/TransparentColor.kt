/*
 * Supplies fully transparent color as an ARGB int, parsed on each call.
 */
package com.netease.android.flamingo.contact.business

import android.graphics.Color

internal object TransparentColor : () -> Int {
    override fun invoke() = Color.parseColor("#00000000")
}
