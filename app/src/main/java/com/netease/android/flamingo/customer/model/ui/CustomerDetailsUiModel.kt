/*
 * Combines one customer row with its businesses, contacts, labels and managers into one Room
 * result. Room fills customer from the queried row, then loads each list from that entity's table,
 * matching the customer's id column against company_id.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.Embedded
import androidx.room.Relation

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.customer.model.db.BusinessDbModel
import com.netease.android.flamingo.customer.model.db.CustomerContactDbModel
import com.netease.android.flamingo.customer.model.db.CustomerLabelDbModel
import com.netease.android.flamingo.customer.model.db.ManagerDbModel

/**
 * A list comes back empty when no row matches, and each item is built from the entity table's
 * columns named by its UI model.
 */
data class CustomerDetailsUiModel(
    @Embedded
    val customer: CustomerUiModel,
    @Relation(
        entity = BusinessDbModel::class,
        parentColumn = "id",
        entityColumn = "company_id"
    )
    val businessList: List<BusinessUiModel>,
    @Relation(
        entity = CustomerContactDbModel::class,
        parentColumn = "id",
        entityColumn = "company_id",
    )
    val contactList: List<CustomerContactUiModel>,
    @Relation(
        entity = CustomerLabelDbModel::class,
        parentColumn = "id",
        entityColumn = "company_id",
    )
    val labelList: List<CustomerLabelUiModel>,
    @Relation(
        entity = ManagerDbModel::class,
        parentColumn = "id",
        entityColumn = "company_id",
    )
    val managerList: List<ManagerUiModel>,

    ) : BaseModel
