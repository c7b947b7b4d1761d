/*
 * Builds the ClientDetailBean to save for the given id by walking clientDetailEditing once in
 * order. A later name or comment row overwrites an earlier one, contacts keep their row order,
 * labels come from labelsEditing, and the third bean field is always null.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.flamingo.client.model.ClientCommentModel
import com.netease.android.flamingo.client.model.ClientNameModel
import com.netease.android.flamingo.client.model.EditContactModel
import com.netease.android.flamingo.client.network.bean.ClientDetailBean
import com.netease.android.flamingo.client.network.bean.Contact

internal fun ClientDetailEditViewModel.buildClientDetailBean(id: String): ClientDetailBean {
    var name: String? = null
    var contacts: ArrayList<Contact>? = null
    var comment: String? = null
    for (index in 0 until clientDetailEditing.size) {
        val editModel = clientDetailEditing[index]

        when (editModel) {
            is ClientNameModel -> name = editModel.nameEditing
            is EditContactModel -> {
                // Blank contact rows are dropped, so if none remain contacts stays null rather
                // than an empty list.
                if (editModel.isContentEmpty()) continue

                if (contacts == null) contacts = ArrayList()

                contacts.add(EditContactModel.map(editModel))
            }
            is ClientCommentModel -> comment = editModel.commentEditing
        }
    }

    return ClientDetailBean(id, name, null, labelsEditing, contacts, comment)
}
