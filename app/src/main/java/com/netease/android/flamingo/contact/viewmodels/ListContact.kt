/*
 * Looks up contacts by several optional key lists and emits them as one combined list. A null list
 * adds no entries. The lookups run one after another, and the result keeps this order: company
 * ids, emails, yunxin ids, customer emails, then contact groups.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.customer.CustomerManager

internal suspend fun LiveDataScope<List<ContactItemType>>.listContact(
    viewModel: ContactViewModel,
    idList: List<String>?,
    emailList: List<String>?,
    yunxinIdList: List<String>?,
    groupIdList: List<String>?
) {
    val qiyeContactList = idList?.let {
        viewModel.contactRepo.listContactByQiyeId(it)
    } ?: emptyList()
    val emailContactList = emailList?.let {
        viewModel.contactRepo.listContactByEmailListCompanyFirst(it)
    } ?: emptyList()
    val yunxinContactList = yunxinIdList?.let {
        viewModel.contactRepo.listContactByYunxinId(it)
    } ?: emptyList()

    // The same email list feeds both the company-first lookup and the customer lookup.
    val customerContactList = emailList?.let {
        CustomerManager.listContactByEmail(it)
    } ?: emptyList()

    val selectedContactGroupList = groupIdList?.let {
        viewModel.contactRepo.listContactGroup(it)
    } ?: emptyList()
    // Plus concatenates without removing duplicates, so an address that both email lookups find
    // appears twice.
    val resultList =
        qiyeContactList + emailContactList + yunxinContactList + customerContactList + selectedContactGroupList
    emit(resultList)

}
