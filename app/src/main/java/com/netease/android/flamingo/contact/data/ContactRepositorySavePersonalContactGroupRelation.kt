/*
 * Turns each personal contact's group list into relation pairs and appends them to the caller's
 * list, without touching the database.
 */
package com.netease.android.flamingo.contact.data

internal fun savePersonalContactGroupRelation(
    contactList: List<PersonalContactDomainModel>,
    relationList: ArrayList<ContactGroupRelation>
) {
    contactList.forEach {
        // A null group list adds nothing. Each entry adds one pair of its groupId and the
        // contact's qiyeAccountId, with no duplicate check.
        it.personContactGroupList?.forEach { groupId ->
            relationList.add(
                ContactGroupRelation(
                    groupId.groupId,
                    it.qiyeAccountId
                )
            )
        }
    }
}
