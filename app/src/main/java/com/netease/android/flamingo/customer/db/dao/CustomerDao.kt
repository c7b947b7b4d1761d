/*
 * Room queries over customer rows, the customer_fts index, and the my_customer list of company
 * ids, plus joins with manager and customer_contact. Writes are inserts that replace on key
 * conflict, deletions by id, and a clear-then-insert of my_customer. Reads are substring and
 * full-text searches, offset paging, and PagingSources sorted by first_pinyin. Every customer list
 * read projects the CUSTOMER_UIMODE_FIELDS columns into CustomerUiModel.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.customer.model.db.CustomerDbModel
import com.netease.android.flamingo.customer.model.db.MyCustomer
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer

@Dao
interface CustomerDao {
    @Query(
        """
        SELECT customer.id,customer.area,customer.company_name,customer.company_level_name,
                manager.manager_name,manager.email,customer_contact.contact_name,customer_contact.email as contact_email
        FROM customer 
        INNER JOIN manager ON customer.id=manager.company_id
        INNER JOIN customer_contact ON customer.id=customer_contact.company_id AND customer_contact.email=:email
        WHERE customer.id IN (SELECT company_id FROM customer_contact WHERE email=:email)
        ORDER BY customer.create_time DESC
        LIMIT 1
    """
    )
    /**
     * Picks the newest customer by create_time that has a contact with this email, joined to a
     * manager row and to that contact. Both joins are inner, so the result is null when no
     * customer matches or it has no manager row. If there are several managers, LIMIT 1 keeps only
     * one joined row.
     */
    suspend fun getSimpleCustomer(email: String): SimpleCustomer?

    @Insert(entity = CustomerDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBatch(list: List<CustomerDbModel>)

    @Insert(entity = CustomerDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(customerDbModel: CustomerDbModel)

    @Query(
        """
        DELETE FROM customer 
        WHERE id=:id
    """
    )
    suspend fun deleteCustomerById(id: String): Int

    @Query(
        """
        DELETE FROM customer 
        WHERE id IN (:ids)
    """
    )
    suspend fun deleteCustomerByIds(ids: List<String>): Int

    @Query(
        """
        DELETE FROM my_customer
    """
    )
    /**
     * Clears the whole list. insertMyCustomer uses Room's default ABORT strategy, so clearing
     * first keeps a row with an already stored key from making it throw.
     */
    suspend fun deleteMyCustomer()

    @Insert(entity = MyCustomer::class)
    suspend fun insertMyCustomer(list: List<MyCustomer>)

    @Query(
        """
        SELECT 
            $CUSTOMER_UIMODE_FIELDS
         FROM customer
        WHERE (company_name LIKE '%'||:query||'%'
                OR first_pinyin LIKE '%'||:query||'%'
                OR whole_pinyin LIKE '%'||:query||'%')
        LIMIT :limit
    """
    )
    /**
     * Substring match on company name or either pinyin form. The leading wildcard scans every row.
     */
    suspend fun likeSearch(query: String, limit: Int): List<CustomerUiModel>

    @Query(
        """
        SELECT 
            $CUSTOMER_UIMODE_FIELDS_FOR_FTS_SEARCH
         FROM customer
        JOIN customer_fts ON customer.id=customer_fts.id
        WHERE customer_fts.search_str MATCH :query
        LIMIT :limit
    """
    )
    /**
     * MATCH applies only to the search_str column, so query must follow FTS syntax. The
     * table-qualified field list avoids an id clash with customer_fts.
     */
    suspend fun search(query: String, limit: Int): List<CustomerUiModel>

    @Query(
        """
        SELECT 
            $CUSTOMER_UIMODE_FIELDS
         FROM customer 
        LIMIT :limit  
        OFFSET :start
    """
    )
    /**
     * start is the number of rows to skip, so page n of size 20 uses start = 20 * n. There is no
     * ORDER BY, so row order across pages is not guaranteed to stay the same.
     */
    suspend fun listCustomerPaging(limit: Int, start: Int): List<CustomerUiModel>


    @Query(
        """
        SELECT 
            $CUSTOMER_UIMODE_FIELDS
         FROM customer 
        ORDER BY first_pinyin ASC
    """
    )
    fun listCustomer(): PagingSource<Int, CustomerUiModel>

    @Query(
        """
        SELECT 
            $CUSTOMER_UIMODE_FIELDS
         FROM customer 
        WHERE id IN (SELECT company_id FROM my_customer)
        ORDER BY first_pinyin ASC
    """
    )
    /**
     * Shows only ids stored in my_customer, so the list stays empty until insertMyCustomer has
     * stored ids.
     */
    fun listMyCustomer(): PagingSource<Int, CustomerUiModel>

    companion object {

        const val CUSTOMER_UIMODE_FIELDS = """
            id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,contact_count,
            pinyin_name,first_pinyin
        """

        const val CUSTOMER_UIMODE_FIELDS_FOR_FTS_SEARCH = """
            customer.id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,
            contact_count,pinyin_name,first_pinyin
        """
    }
}
