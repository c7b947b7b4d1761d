/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class ThreadMessageFragmentProvider1(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
