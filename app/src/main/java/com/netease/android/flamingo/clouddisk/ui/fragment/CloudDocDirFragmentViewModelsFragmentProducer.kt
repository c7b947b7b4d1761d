/*
 * Wraps a fragment as a function returning that same fragment on every call.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.fragment.app.Fragment

class CloudDocDirFragmentViewModelsFragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
