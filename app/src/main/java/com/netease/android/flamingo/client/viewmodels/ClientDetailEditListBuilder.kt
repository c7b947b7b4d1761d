/*
 * Turns a fetched ClientDetailModel into the ordered edit rows: name first, then the mapped
 * contacts, then an add-contact entry, then the comment. Name and comment ids come from
 * generateTaskId with one time-seeded Random, and the list goes through modifyDeleteContactState
 * before it is returned.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.flamingo.client.model.AddContactModel
import com.netease.android.flamingo.client.model.ClientCommentModel
import com.netease.android.flamingo.client.model.ClientDetailEditModel
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.model.ClientNameModel
import kotlin.random.Random

internal fun ClientDetailEditViewModel.buildClientDetailEditList(detailModel: ClientDetailModel?): ArrayList<ClientDetailEditModel> {
    val editList = arrayListOf<ClientDetailEditModel>()

    // A null model yields an empty list, with no add-contact entry.
    if (detailModel == null) {
        return editList
    }

    val random = Random(System.currentTimeMillis())

    // handle ClientNameModel
    editList.add(ClientNameModel(generateTaskId(random), detailModel.name))

    // handle contacts
    editList.addAll(map(detailModel.contacts))

    // entry for adding a new contact
    editList.add(AddContactModel())

    // handle ClientCommentModel
    editList.add(ClientCommentModel(generateTaskId(random), detailModel.comment))

    ClientDetailEditViewModel.modifyDeleteContactState(editList)

    return editList
}
