/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.fragment.app.Fragment

class FragmentProvider6(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
