/*
 * Hands back the fragment given at construction each time it is invoked, as a no-argument
 * function.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
