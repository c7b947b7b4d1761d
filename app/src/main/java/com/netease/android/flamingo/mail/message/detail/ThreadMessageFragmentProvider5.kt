/*
 * Returns the fragment it was given at construction on every call.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class ThreadMessageFragmentProvider5(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
