/*
 * Supplies a new, empty list of edit rows each time it is invoked, as a function object.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.flamingo.client.model.ClientDetailEditModel

internal object ClientDetailEditingInitializer : () -> ArrayList<ClientDetailEditModel> {
    override fun invoke(): ArrayList<ClientDetailEditModel> {
        return ArrayList()
    }
}
