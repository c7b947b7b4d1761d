/*
 * Returns the same captured Fragment on every call, never a new one.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class FragmentSupplier1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
