/*
 * Lets a ViewModelProvider create MedalViewModel instances, each given the same repository passed
 * to this factory; any other requested class is rejected with IllegalArgumentException.
 */
package com.netease.android.flamingo.mail.medal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds [MedalViewModel] with the given repository.
 */
class MedalViewModelFactory(private val repository: MedalRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MedalViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MedalViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
