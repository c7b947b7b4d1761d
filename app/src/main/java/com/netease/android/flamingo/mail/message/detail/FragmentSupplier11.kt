/*
 * Hands back the one Fragment captured at construction on every invocation.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class FragmentSupplier11(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
