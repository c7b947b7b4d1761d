/*
 * Produces a new, empty label list on every invoke, so separate calls never share one list.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.flamingo.client.model.ClientLabelModel

internal object ClientDetailLabelsEditingInitializer : () -> ArrayList<ClientLabelModel> {
    override fun invoke(): ArrayList<ClientLabelModel> {
        return ArrayList()
    }
}
