/*
 * Supplies the calendar detail view model to a ViewModelProvider, passing in the repository given
 * to this factory.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.calender.repositor.CalenderRepository

class CalenderDetailViewModelFactory(private val calenderRepository: CalenderRepository) : ViewModelProvider.NewInstanceFactory(){

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a CalenderDetailViewModel whatever class modelClass names.
        return CalenderDetailViewModel(calenderRepository) as T
    }

}
