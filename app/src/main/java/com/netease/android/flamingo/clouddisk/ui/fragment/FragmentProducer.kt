/*
 * Exposes one existing Fragment as a producer function that returns it each call.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
