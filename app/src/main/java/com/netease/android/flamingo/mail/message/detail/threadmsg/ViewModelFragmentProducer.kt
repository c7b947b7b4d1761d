/*
 * Wraps one fixed fragment as a function that returns it on every call.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
