/*
 * Builds view models by reflection, so it only suits classes with a public no-argument
 * constructor.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelOrgFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }

}
