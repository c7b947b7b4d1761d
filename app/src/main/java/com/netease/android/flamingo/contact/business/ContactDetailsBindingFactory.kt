/*
 * Builds the contact details view binding by binding the generated class to the activity's root
 * view, so it can be passed wherever a function from activity to binding is expected.
 */
package com.netease.android.flamingo.contact.business

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView
import com.netease.android.flamingo.contact.business.databinding.CbActivityContactDetailsBinding

class ContactDetailsBindingFactory : (ComponentActivity) -> ViewBinding {
    override fun invoke(activity: ComponentActivity): ViewBinding {
        return CbActivityContactDetailsBinding.bind(findRootView(activity))
    }
}
