/*
 * Supplies opaque white as an ARGB int, parsed from hex on each call.
 */
package com.netease.android.flamingo.contact.business

import android.graphics.Color

internal object WhiteColor : () -> Int {
    override fun invoke() = Color.parseColor("#FFFFFF")
}
