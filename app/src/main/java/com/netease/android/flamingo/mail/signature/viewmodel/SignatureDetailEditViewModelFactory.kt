/*
 * Lets a ViewModelProvider build SignatureDetailEditViewModel around a chosen SignatureRepository.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.signature.repository.SignatureRepository

class SignatureDetailEditViewModelFactory(private val signatureRepository: SignatureRepository) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that SignatureDetailEditViewModel can be assigned to gets a new
        // instance. Any other class throws.
        if (modelClass.isAssignableFrom(SignatureDetailEditViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SignatureDetailEditViewModel(signatureRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
