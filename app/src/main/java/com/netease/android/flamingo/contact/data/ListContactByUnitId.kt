package com.netease.android.flamingo.contact.data

suspend fun ContactRepository.listContactByUnitId(unitId: String): List<ContactUiModel> {
    val allContactUiModels = ContactDatabase.get().contactDao().listContactByUnitId(unitId)


    val result = ArrayList<ContactUiModel>()
    allContactUiModels.forEach {
        // keep only contacts that have an organization whose original unit is this unit
        val ori =
            it.unitList?.find { u -> u?.find { u2 -> u2.oriUnitId == unitId } != null }
        if (ori != null) {
            result.add(it)
        }
    }

    // The filtered contacts are re-sorted here, so DAO order is not kept.
    return sortContactUiModel(result)
}
