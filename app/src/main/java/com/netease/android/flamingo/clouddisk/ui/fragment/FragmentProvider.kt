/*
 * A lambda that always returns the same fragment instance it was constructed with.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.fragment.app.Fragment

/**
 * FragmentProvider - 提供当前 Fragment 实例的 lambda
 */
internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
