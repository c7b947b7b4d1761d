/*
 * Wraps a fragment as a producer that returns that same fragment on every call.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.fragment.app.Fragment

class FragmentProvider4(val fragment: Fragment) :
    Function0<Fragment> by { fragment }
