/*
 * Each call yields the identical Fragment instance passed to the constructor.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

class FragmentSupplier16(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
