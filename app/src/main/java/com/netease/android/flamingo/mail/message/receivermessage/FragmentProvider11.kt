/*
 * Returns the same fragment it was built with on every call.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.fragment.app.Fragment

class FragmentProvider11(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
