/*
 * Room data-access interface over the contact, contact_fts, contact_group, contact_group_relation
 * and star_contacts tables of ContactDatabase. Queries that return contact rows select the shared
 * CONTACT_UIMODE_FIELDS or SIMPLE_CONTACT_FIELDS column lists, so each row maps onto
 * ContactUiModel or SimpleContact. Group membership lives in contact_group_relation, whose
 * contact_id is matched against contact.qiye_account_id. Starred items live in star_contacts,
 * where type 1 rows point at contacts and type 2 rows point at groups, ordered by marker_order.
 * Most queries filter on the personal flag (1 or 0) and on show_code=0.
 */
package com.netease.android.flamingo.contact.data

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room generates the implementation. The builder in ContactDatabase does not allow main-thread
 * queries, so the non-suspend methods here must be called off the main thread or Room throws.
 */
@Dao
interface ContactDao {

    /**
     * REPLACE deletes any existing row with the same primary key before inserting, so columns the
     * new object leaves unset are not kept from the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<Contact>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(contact: Contact)

    /**
     * The result carries no link back to the email that produced it. Rows with a null avatar are
     * skipped, so the list can be shorter than emailList, can hold duplicates, and has no
     * guaranteed order.
     */
    @Query("SELECT avatar FROM contact WHERE avatar not null AND main_email IN (:emailList)")
    fun listAvatarUrlByEmail(emailList: List<String>): List<String>

    /**
     * Like listAvatarUrlByEmail: null names are dropped and the order is not tied to emailList.
     */
    @Query("SELECT name FROM contact WHERE name not null AND main_email IN (:emailList)")
    fun getNameByEmail(emailList: List<String>): List<String>

    @Query("SELECT count(*) FROM contact WHERE personal=0 AND org_id=(:orgId)")
    fun getCompanyContactCount(orgId: String): Int

    /**
     * unit_id is matched as a substring, so unitId "12" also matches a unit_id of "123".
     * listCompanyContactByUnitId uses an exact match instead.
     */
    @Query(
        """
        SELECT $CONTACT_UIMODE_FIELDS 
        FROM contact 
        WHERE show_code=0 AND unit_id LIKE '%'||:unitId||'%'  
        """
    )
    suspend fun listContactByUnitId(unitId: String): List<ContactUiModel>

    @Query(
        """
        SELECT qiye_account_id,name,email_list
        FROM contact 
        WHERE personal=1
        """
    )
    suspend fun listAllNameEmail(): List<ContactNameEmail>

    @Query(
        """
        SELECT * FROM contact_group 
        WHERE group_id IN (:groupIdList)
    """
    )
    suspend fun listContactGroup(groupIdList: List<String>): List<ContactGroup>

    @Query(
        """
        SELECT * FROM contact_group
    """
    )
    /**
     * This overload has no filter and returns every group row.
     */
    suspend fun listContactGroup(): List<ContactGroup>

    /**
     * contact_fts 是 ContactFts 实体对应的全文搜索表
     */
    @Query(
        """
            SELECT 
            $CONTACT_UIMODE_FIELDS
        
            FROM contact
            JOIN contact_fts ON contact.qiye_account_id = contact_fts.qiye_account_id
            WHERE contact_fts MATCH :query
            LIMIT (:limit)
        """
    )
    /**
     * Rows are joined on qiye_account_id, and query is handed to MATCH, so it follows FTS query
     * syntax rather than LIKE patterns. limit caps the number of rows returned.
     */
    suspend fun search(query: String, limit: Int): List<ContactUiModel>

    @Query(
        """
            SELECT $SIMPLE_CONTACT_FIELDS 
         FROM contact
            WHERE show_code=0 AND status=0 AND personal=0 AND type<>0 AND type<>4 AND main_email IN (:emailList)
            GROUP BY qiye_account_id
        """
    )
    /**
     * Rows with type 0 or 4 are excluded. GROUP BY collapses several rows of the same account into
     * one, and SQLite takes the other columns from one of those rows.
     */
    suspend fun listSimpleContactCompany(emailList: List<String>): List<SimpleContact>

    @Query(
        """
            SELECT $SIMPLE_CONTACT_FIELDS 
         FROM contact
            WHERE show_code=0 AND  (avatar not null OR decorate_url not null OR name<>local_part) AND main_email 
            IN(:emailList) ORDER BY personal 
        """
    )
    /**
     * A row is kept only if it has an avatar or decorate_url, or a name that differs from
     * local_part. If name or local_part is null, that comparison is not true, so the row also
     * needs an image. ORDER BY personal lists company rows (0) before personal rows (1).
     */
    suspend fun listSimpleContactByEmailsHasUserInfo(emailList: List<String>): List<SimpleContact>

    /**
     * Rows are matched by the ContactGroup primary key. REPLACE only governs constraint conflicts
     * raised by the updated values.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = ContactGroup::class)
    suspend fun updateContactGroup(contactGroup: ContactGroup)

    @Query(
        """
        SELECT count(*) FROM contact_group
    """
    )
    suspend fun countContactGroup(): Int

    @Query(
        """
            SELECT *
            FROM contact_group
            WHERE (group_name LIKE '%'||:query||'%')
            LIMIT (:limit)
        """
    )
    /**
     * Substring match on group_name. SQLite LIKE ignores case for ASCII letters, and % or _ inside
     * query act as wildcards.
     */
    suspend fun searchContactGroup(query: String, limit: Int): List<ContactGroup>

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ContactGroup::class)
    suspend fun insertContactGroup(contactGroup: ContactGroup)

    /**
     * Non-suspend list insert, so it runs on the caller's thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ContactGroup::class)
    fun insertContactGroup(contactGroupList: List<ContactGroup>)

    @Query(
        """
        DELETE FROM contact_group
    """
    )
    /**
     * Clears groups only. contact_group_relation rows are left in place.
     */
    fun deleteAllContactGroup()

    @Query(
        """
            SELECT * FROM contact_group WHERE group_id=(:groupId)
        """
    )
    suspend fun getContactGroup(groupId: String): ContactGroup

    @Query(
        """
        DELETE FROM contact_group WHERE group_id=(:groupId)
    """
    )
    /**
     * Removes the group row only. deleteContactRelationByGroupId clears its memberships.
     */
    suspend fun deleteContactGroup(groupId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ContactGroupRelation::class)
    suspend fun insertContactGroupRelation(relationList: List<ContactGroupRelation>)

    @Query(
        """
            DELETE FROM contact_group_relation
            WHERE group_id=(:groupId) AND contact_id=(:contactId)
        """
    )
    /**
     * Removes a single membership, the pair (groupId, contactId).
     */
    suspend fun deleteContactRelation(groupId: String, contactId: String)

    @Query(
        """
            DELETE FROM contact_group_relation WHERE contact_id=(:qiyeAccountId)
        """
    )
    /**
     * Removes the contact from every group it belongs to.
     */
    suspend fun deleteContactRelationByAccId(qiyeAccountId: String)

    @Query(
        """
            DELETE FROM contact_group_relation WHERE contact_id IN (:qiyeAccountId)
        """
    )
    /**
     * Batch form of deleteContactRelationByAccId, using an IN list of account ids.
     */
    suspend fun deleteContactRelationByAccIdBatch(qiyeAccountId: List<String>)

    @Query(
        """
            DELETE FROM contact_group_relation WHERE group_id=(:groupId)
        """
    )
    suspend fun deleteContactRelationByGroupId(groupId: String)

    @Query(
        """
            SELECT group_id FROM contact_group_relation WHERE contact_id=(:contactId)
        """
    )
    suspend fun listGroupIdByContactId(contactId: String): List<String>

    @Query(
        """
            SELECT contact_id FROM contact_group_relation WHERE group_id=(:groupId)
        """
    )
    suspend fun listContactIdByGroupId(groupId: String): List<String>

    @Query(
        """
            SELECT contact_id FROM contact_group_relation ORDER BY contact_id
        """
    )
    /**
     * A contact in several groups appears once per group. Sorting by contact_id keeps the copies
     * next to each other.
     */
    suspend fun listContactInGroup(): List<String>

    @Query(
        """
        SELECT count(*) FROM contact_group_relation 
            WHERE group_id=(:groupId)
    """
    )
    suspend fun countGroupMembers(groupId: String): Int

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS FROM contact WHERE qiye_account_id=(:id) AND show_code=0
        """
    )
    /**
     * Same as getContactByQiyeId but restricted to rows with show_code=0.
     */
    suspend fun getContactByQiyeIdShouldShow(id: String): ContactUiModel

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS FROM contact WHERE qiye_account_id=(:id)
        """
    )
    suspend fun getContactByQiyeId(id: String): ContactUiModel

    @Query(
        """
         DELETE FROM contact_group_relation
    """
    )
    /**
     * Runs the same statement as deleteGroupRelation and empties the whole relation table.
     */
    fun deleteAllContactGroupRelation()

    @Query(
        """
                DELETE FROM contact_group_relation
            """
    )
    fun deleteGroupRelation()

    @Query(
        """
        SELECT * FROM star_contacts ORDER BY marker_order ASC
    """
    )
    /**
     * marker_order gives the display order of starred items, lowest first.
     */
    suspend fun listAllStarContacts(): List<StarContacts>

    @Query(
        """
            SELECT * FROM contact_group 
            WHERE group_id IN (SELECT group_id FROM contact_group_relation WHERE contact_id=(:qiyeAccountId))
        """
    )
    /**
     * The subquery collects the contact's group ids from the relation table, and the outer query
     * loads those groups.
     */
    suspend fun listContactGroupByQiyeAccountId(qiyeAccountId: String): List<ContactGroup>

    @Query(
        """
        DELETE FROM star_contacts
    """
    )
    /**
     * Returns the number of rows deleted, covering both starred contacts and starred groups.
     */
    suspend fun deleteAllStar(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = StarContacts::class)
    suspend fun insertStarContact(starContactList: List<StarContacts>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = StarContacts::class)
    suspend fun insertStarGroup(starContactList: List<StarContacts>): List<Long>

    @Query(
        """
        DELETE FROM star_contacts WHERE type=1
    """
    )
    /**
     * type=1 rows are the ones listStarContacts resolves against contact.
     */
    suspend fun deleteAllStarContact(): Int

    @Query(
        """
        DELETE FROM star_contacts WHERE type=2
    """
    )
    /**
     * type=2 rows are the ones listStarGroup resolves against contact_group.
     */
    suspend fun deleteAllStarGroup(): Int

    @Query(
        """
        DELETE FROM star_contacts WHERE star_id In (:starIds)
    """
    )
    suspend fun deleteStarById(starIds: List<String>)

    @Query(
        """
        SELECT MAX(marker_order) FROM star_contacts
    """
    )
    /**
     * MAX over an empty table yields NULL, which is why the return type is nullable. Markers 1, 2
     * and 5 give 5.
     */
    suspend fun findLastMarkId(): Int?

    @Query(
        """
        SELECT marker_order FROM star_contacts
        WHERE star_id=:accountId
    """
    )
    /**
     * Returns null when accountId has no star row.
     */
    suspend fun getMarkedByAccId(accountId: String): Int?

    @Query(
        """
        SELECT star_id FROM star_contacts
        WHERE star_id=:qiyeAccountId
    """
    )
    /**
     * Returns the same id when it is starred and null when it is not, so a null check tells
     * whether the item is starred.
     */
    suspend fun getStarContactQiyeAccId(qiyeAccountId: String): String?

    @Query(
        """
        SELECT $CONTACT_UIMODE_FIELDS FROM contact
        WHERE qiye_account_id IN (SELECT star_id FROM star_contacts WHERE type=1)
    """
    )
    suspend fun listStarContacts(): List<ContactUiModel>

    @Query(
        """
        SELECT * FROM contact_group
        WHERE group_id IN (SELECT star_id FROM star_contacts WHERE type=2)
    """
    )
    suspend fun listStarGroup(): List<ContactGroup>

    @Query(
        """
                SELECT * FROM star_contacts 
                WHERE star_id=:qiyeAccountId
            """
    )
    suspend fun getStarContact(qiyeAccountId: String): StarContacts

    @Query(
        """
        SELECT 
            $CONTACT_UIMODE_FIELDS
         FROM contact WHERE personal=0 AND yunxin_account_id IN (:ids)
    """
    )
    /**
     * Matches only company rows (personal=0) whose yunxin_account_id is in ids.
     */
    suspend fun listContactByYunxinId(ids: Array<String>): List<ContactUiModel>

    @Update(
        entity = Contact::class
    )
    /**
     * Partial update: the fields of UpdateYuxinInfoModel are written to the matching Contact
     * columns. The row is found by the Contact primary key, which the model therefore has to
     * carry.
     */
    fun updateYunxinInfo(yuxinInfo: UpdateYuxinInfoModel)

    @Update(
        entity = Contact::class
    )
    fun updateYunxinInfos(yunxinInfoList: List<UpdateYuxinInfoModel>)

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS 
            FROM contact 
        WHERE qiye_account_id IN (SELECT contact_id FROM contact_group_relation WHERE group_id=(:groupId))
        ORDER BY first_letter
    """
    )
    /**
     * Loads the whole list at once. listContactByGroupIdPaging runs the same query.
     */
    suspend fun listContactByGroupId(groupId: String): List<ContactUiModel>

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS 
            FROM contact 
        WHERE qiye_account_id IN (SELECT contact_id FROM contact_group_relation WHERE group_id=(:groupId))
        ORDER BY first_letter
    """
    )
    /**
     * Room invalidates the returned PagingSource whenever the tables it reads change.
     */
    fun listContactByGroupIdPaging(groupId: String): PagingSource<Int, ContactUiModel>

    @Query(
        """
        SELECT main_email FROM contact WHERE org_id=(:orgId)
    """
    )
    /**
     * There is no personal filter, so every row with the given org_id contributes its main_email.
     */
    suspend fun listAllEmails(orgId: String): List<String>

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS
            FROM contact
            WHERE main_email IN (:emailList) AND org_id=(:orgId)
        """
    )
    suspend fun listContactByEmailList(emailList: List<String>, orgId: String): List<ContactUiModel>

    @Query(
        """
            DELETE FROM contact WHERE org_id=(:orgId)
        """
    )
    /**
     * Returns the number of rows deleted.
     */
    suspend fun deleteContactByOrgId(orgId: String): Int

    @Query(
        """
            DELETE FROM contact WHERE personal=1
        """
    )
    suspend fun deleteAllPersonalContact()

    @Query(
        """
            DELETE FROM contact WHERE qiye_account_id IN (:id)
        """
    )
    /**
     * There is no personal filter: any row whose qiye_account_id is in the list is removed.
     */
    suspend fun deleteCompanyContactById(id: List<String>)

    @Query(
        """
            DELETE FROM contact WHERE qiye_account_id=(:id) AND personal=1
        """
    )
    /**
     * The personal=1 condition leaves company rows with the same id untouched.
     */
    suspend fun deletePersonalContactById(id: String)

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS FROM contact WHERE personal=0 AND show_code=0 AND main_email=(:email)
        """
    )
    /**
     * Non-suspend lookup of a visible company contact by exact main_email.
     */
    fun getCompanyContactByEmail(email: String): ContactUiModel

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS FROM contact 
        WHERE show_code=0 AND unit_id=(:unitId)
        ORDER BY sort_type ASC,whole_pinyin ASC
    """
    )
    /**
     * Exact unit_id match, ordered by sort_type first and whole_pinyin within each sort_type.
     */
    suspend fun listCompanyContactByUnitId(unitId: String): List<ContactUiModel>

    @Query(
        """
        SELECT $CONTACT_UIMODE_FIELDS 
        FROM contact 
        WHERE personal=1 AND enable_im=1
        ORDER BY sort_type ASC,whole_pinyin ASC
        """
    )
    /**
     * Only personal contacts with enable_im=1 are returned.
     */
    suspend fun listAllPersonalContactSupportedIm(): List<ContactUiModel>


    @Query(
        """
                SELECT $CONTACT_UIMODE_FIELDS 
        
            FROM contact
                 WHERE (name LIKE '%'||:query||'%' 
                        OR first_pinyin LIKE '%'||:query||'%' 
                        OR whole_pinyin LIKE '%'||:query||'%'
                        OR local_part LIKE '%'||:query||'%' 
                        OR main_email LIKE '%'||:query||'%'
                        OR display_email LIKE '%'||:query||'%')
        LIMIT (:limit)
    """
    )
    /**
     * query is matched as a substring against six columns joined by OR. LIKE ignores ASCII case,
     * and % or _ in query act as wildcards.
     */
    suspend fun likeSearch(query: String, limit: Int): List<ContactUiModel>

    @Query(
        """
        SELECT $CONTACT_UIMODE_FIELDS FROM contact WHERE personal=0 AND yunxin_account_id=(:id) 
        """
    )
    fun getContactByYunxinId(id: String): ContactUiModel

    @Query(
        """
            SELECT $CONTACT_UIMODE_FIELDS FROM contact WHERE qiye_account_id IN (:ids)
        """
    )
    suspend fun listContactByQiyeId(ids: Array<String>): List<ContactUiModel>

    @Query(
        """
        SELECT COUNT(*) FROM contact WHERE personal=1
    """
    )
    /**
     * Non-suspend count of personal contact rows.
     */
    fun getPersonalDataCount(): Int

    @Query(
        """
        SELECT COUNT(*) FROM contact_group 
    """
    )
    /**
     * Counts every contact_group row, like countContactGroup but without suspend.
     */
    fun getPersonalGroupCount(): Int

    @Query(
        """
        SELECT $CONTACT_UIMODE_FIELDS 
        FROM contact 
        WHERE personal=1
        ORDER BY whole_pinyin ASC
        """
    )
    suspend fun listAllPersonalContact(): List<ContactUiModel>

    @Update(
        entity = Contact::class
    )
    /**
     * Partial update: each UpdatePriorityModel finds its Contact row by primary key and writes
     * only its own columns.
     */
    suspend fun updateCompanyPriorities(companyPriorityList: List<UpdatePriorityModel>)

    @Query("UPDATE contact SET decorate_url=(:decorateUrl) WHERE qiye_account_id=(:accountId)")
    fun updateDecorate(decorateUrl: String?, accountId: String?)

    @Query(
        """
        SELECT $CONTACT_UIMODE_FIELDS 
        FROM contact 
        WHERE show_code=0 AND unit_id=(:unitId)
        ORDER BY rank DESC,qiye_account_id ASC
    """
    )
    /**
     * rank DESC orders the list, and qiye_account_id breaks ties so that page boundaries stay
     * stable.
     */
    fun listCompanyContactByUnitIdPaging(unitId: String): PagingSource<Int, ContactUiModel>

    @Query("SELECT $CONTACT_UIMODE_FIELDS FROM contact WHERE personal=1 AND email_list LIKE '%'||:email||'%'")
    fun listPersonalContactByEmail(email: String): List<ContactUiModel>

    companion object {
        // These are compile-time constants, so they can be interpolated into the annotation SQL.
        // qiye_account_id is qualified with contact because search also joins contact_fts, which
        // has a column of the same name.
        const val CONTACT_UIMODE_FIELDS = """
            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,
            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,
            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email
        """

        // Unqualified column names, so this list is only usable in queries that read contact
        // alone.
        const val SIMPLE_CONTACT_FIELDS = """
            qiye_account_id,name,avatar,decorate_url,main_email,display_email
        """
    }
}
