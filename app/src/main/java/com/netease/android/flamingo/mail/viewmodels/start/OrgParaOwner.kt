/*
 * Holds mutable paging state for a starred-mail list: a running start offset, the selected
 * StarEmailType, a list of contact mail addresses and the contact item currently picked. Callers
 * advance the offset with increaseIdx after each loaded page and return it to 0 with resetIdx when
 * the filter changes. contactEquals compares the stored contact with another one by an ID taken
 * from either a ContactUiModel or a ContactGroup. resetMail refills the owned list in place, so
 * the list handed out by fetchContactEmail is the same object and shows later resets.
 */
package com.netease.android.flamingo.mail.viewmodels.start

import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel

// 存放一些关于分页的参数
class OrgParaOwner(
    private var currentStartIdx: Int = 0,
    private var type: StarEmailType = StarEmailType.All,
    private var contactMailList: ArrayList<String> = arrayListOf(),
    private var contactItemType: ContactItemType? = null
) {

    fun currentIdx(): Int {
        return currentStartIdx
    }

    fun currentStarType(): StarEmailType {
        return type
    }

    fun fetchContactEmail(): List<String> {
        return contactMailList
    }


    /**
     * Adds count to the start offset; for example, starting at 0 with pages of 20 rows, two calls
     * leave the offset at 40.
     */
    fun increaseIdx(count: Int) {
        currentStartIdx += count
    }

    fun resetContactItem(contact: ContactItemType) {
        contactItemType = contact
    }

    // 保证contactItemType一定是ContactGroup或者ContactUiModel 否则id就为空 进而影响下游判断
    private fun fetchID(targetItemType: ContactItemType?): String {
        return when (targetItemType) {
            null -> {
                ""
            }
            is ContactUiModel -> {
                targetItemType.qiyeAccountId
            }
            is ContactGroup -> {
                targetItemType.groupId
            }
            else -> {
                ""
            }
        }

    }

    /**
     * Returns false until resetContactItem has stored a contact. After that, both items are
     * reduced to ID strings and compared. A ContactUiModel contributes its qiyeAccountId and a
     * ContactGroup its groupId.
     */
    fun contactEquals(targetItemType: ContactItemType): Boolean {
        if (contactItemType == null) {
            return false
        }
        val targetID = fetchID(targetItemType)
        val currentID = fetchID(contactItemType)
        return targetID == currentID
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, so any list obtained
     * earlier from fetchContactEmail sees the new addresses.
     */
    fun resetMail(contactMailList: List<String>) {
        this.contactMailList.apply {
            clear()
            addAll(contactMailList)
        }

    }

    fun resetIdx() {
        currentStartIdx = 0
    }

    fun resetStarEmailType(type: StarEmailType) {
        this.type = type
    }
}
