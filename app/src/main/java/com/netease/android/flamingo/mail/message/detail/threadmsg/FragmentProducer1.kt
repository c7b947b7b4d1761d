/*
 * Function object that returns the fragment given at construction, the same instance on every
 * call.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.fragment.app.Fragment

private class FragmentProducer1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
