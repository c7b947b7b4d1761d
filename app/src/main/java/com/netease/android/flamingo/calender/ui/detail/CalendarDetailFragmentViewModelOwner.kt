/*
 * Gives a fixed fragment back as a zero-argument function, for use wherever an owner producer is
 * expected.
 */
package com.netease.android.flamingo.calender.ui.detail

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class CalendarDetailFragmentViewModelOwner(private val thisViewModels: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
