/*
 * Supplies the calendar settings view model to a ViewModelProvider, built with this factory's
 * repository.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.calender.repositor.CalenderRepository

class CalenderSettingViewModelFactory(private val calenderRepository: CalenderRepository) :
  ViewModelProvider.NewInstanceFactory() {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Builds a CalenderSettingViewModel regardless of modelClass.
    return CalenderSettingViewModel(calenderRepository) as T
  }

}
