/*
 * Room entity that marks customer companies by id. Each row references a customer row and is
 * deleted along with it through the cascade.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.netease.android.core.model.BaseModel

@Entity(tableName = "my_customer", foreignKeys = [
    ForeignKey(entity = CustomerDbModel::class, parentColumns = ["id"], childColumns = ["company_id"], onDelete = ForeignKey.CASCADE)
]
, indices = [ Index(value = ["company_id"])])
data class MyCustomer(
    @ColumnInfo(name = "company_id")
    val companyId: String,
):BaseModel{
    /**
     * The key is declared in the body with a default of 0, so rows are built from companyId alone,
     * and Room assigns the next value on insert. The company_id index is not unique, so duplicate
     * companies are possible.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
