/*
 * Each call hands back the fragment supplied at construction, unchanged.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class ThreadMessageFragmentProvider3(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
