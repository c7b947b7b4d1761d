/*
 * A fixed producer that returns the fragment it was built with on every call.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.fragment.app.Fragment

class ViewModelsDefaultFragmentProducer2(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
