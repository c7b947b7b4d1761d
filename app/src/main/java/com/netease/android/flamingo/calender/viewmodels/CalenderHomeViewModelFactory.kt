/*
 * Hands a ViewModelProvider the calendar home view model, built with the repository given to this
 * factory.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.calender.repositor.CalenderRepository

class CalenderHomeViewModelFactory constructor(private val calenderRepository: CalenderRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Obtains the view model through getInstance rather than a constructor, and ignores
        // modelClass.
        return CalenderHomeViewModel.getInstance(calenderRepository) as T
    }

}
