/*
 * Lists a unit's company contacts straight from the contact DAO.
 */
package com.netease.android.flamingo.contact.data

suspend fun listCompanyContactByUnitId(unitId: String): List<ContactUiModel> {
    return ContactDatabase.get().contactDao().listCompanyContactByUnitId(unitId)
}
