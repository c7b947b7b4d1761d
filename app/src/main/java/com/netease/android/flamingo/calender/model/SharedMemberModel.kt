/*
 * Turns share entries into editable member rows, fills in their avatars from the contact lookup,
 * and works out which rows changed between an original member list and an edited one. Privilege
 * ids 1..4 pick the label at publixArray[id - 1]. Any other id falls back to id "2" with
 * publixArray[1], so publixArray needs at least four entries. dealMembers hands its list to the
 * callback at once, then again as contact results arrive. memberChangeEnable tags rows with add,
 * delete or modify flags and returns only the tagged rows.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.contact.ContactManager

class SharedMemberModel(var name: String, var email: String, var avatar: String? = "", var publix: CalendarPublixModel) :
    BaseModel {

    var isThird = false
    var deleteFlag = false
    var addFlag = false
    var modifyFlag = false

    companion object {

        fun toMemberModels(list: List<Share>, publixArray: Array<String>): ArrayList<SharedMemberModel> {
            val models = ArrayList<SharedMemberModel>()
            for (item in list) {
                val privilegeId = item.privilege
                // For example, privilege 3 gives id "3" with publixArray[2], while privilege 0 or
                // 7 gives id "2" with publixArray[1].
                val publix = if (privilegeId in 1..4) {
                    CalendarPublixModel(privilegeId.toString(), publixArray[privilegeId - 1])
                } else {
                    CalendarPublixModel("2", publixArray[1])
                }
                // Null nickname, description or avatar become empty strings, and the email field
                // is filled from extDesc.
                models.add(SharedMemberModel(item.shared.extNickname ?: "", item.shared.extDesc ?: "",item.avatar ?: "", publix))
            }
            return models
        }

        /**
         * Appends to the caller's list without clearing it, so the email list built below lines up
         * index-for-index with every row, including rows added earlier.
         */
        fun dealMembers(it: CalenderListItem, publixArray: Array<String>, sharedMemberModels: ArrayList<SharedMemberModel>, action: (ArrayList<SharedMemberModel>) -> Unit) {
            for (item in it.shares) {
                val privilegeId = item.privilege
                val publix = if (privilegeId in 1..4) {
                    CalendarPublixModel(privilegeId.toString(), publixArray[privilegeId - 1]).apply { check = false }
                } else {
                    CalendarPublixModel("2", publixArray[1]).apply { check = false }
                }
                sharedMemberModels.add(SharedMemberModel(item.shared.extNickname ?: "", item.shared.extDesc ?: "", "", publix))
            }
            if (sharedMemberModels.isNotEmpty()) {
                val list = sharedMemberModels.map { it.email }
                action(sharedMemberModels) //先默认请求接口返回前从别人日历配置返回设置
                val contactListByEmailList = ContactManager.getContactListByEmailList(list)
                // The observer is never removed, so action runs again each time an emission's last
                // contact is processed; a null or empty data list never gets the second call.
                contactListByEmailList.observeForever { resource ->
                    // Fill in contact avatars, then hand the list back once the last contact is handled
                    resource.data?.forEachIndexed { index, contact ->
                        val avatar = contact.avatar
                        if (list.contains(contact.mainEmail)) {
                            if (!avatar.isNullOrEmpty()) {
                                // indexOf returns the first match, so with duplicate emails only
                                // the first row receives the avatar.
                                sharedMemberModels[list.indexOf(contact.mainEmail)].avatar = contact.avatar
                            }
                        }
                        if (index == resource.data!!.size - 1) {
                            action(sharedMemberModels)
                        }
                    }
                }
            }
        }

        /**
         * Rows are matched by email. A row in both lists with a different publix id is returned as
         * the new object flagged modify. A row only in the old list is flagged delete, and a row
         * only in the new list is flagged add. Unchanged rows are left out. Example: old {a:2,
         * b:1} and new {a:3, c:2} give a modify, b delete, c add, in that order. Flags are set on
         * the passed-in objects themselves.
         */
        fun memberChangeEnable(bundleShares: ArrayList<SharedMemberModel>, newShares: ArrayList<SharedMemberModel>)
                : ArrayList<SharedMemberModel> {
            var addList = ArrayList<SharedMemberModel>()
            if (bundleShares.isEmpty()) {
                newShares.forEach {
                    it.addFlag = true
                    addList.add(it)
                }
            } else {
                var oldEmailList = bundleShares.map { it.email }
                val newEmailList = newShares.map { it.email }
                val newPublixList = newShares.map { it.publix.id }
                bundleShares.forEach {
                    if (newEmailList.contains(it.email)) {
                        val indexOf = newEmailList.indexOf(it.email)
                        if (newPublixList[indexOf] != it.publix.id) {
                            val sharedMemberModel = newShares[indexOf]
                            sharedMemberModel.modifyFlag = true
                            addList.add(sharedMemberModel)
                        }
                    } else {
                        it.deleteFlag = true
                        addList.add(it)
                    }
                }
                newShares.forEach {
                    if (!oldEmailList.contains(it.email)){
                        it.addFlag = true
                        addList.add(it)
                    }
                }
            }
            return addList
        }
    }
}
