/*
 * Always hands back the fragment passed to its constructor, unchanged.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class ThreadMessageFragmentProvider7(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
