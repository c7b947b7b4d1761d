/*
 * Gives Room access to the organization table. Units are saved in bulk, then read back as trees by
 * org id and parent id. Most reads keep only rows with show_code 0 and sort by unit_rank from high
 * to low.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OrganizationDao {
    /**
     * With REPLACE, a row whose id already exists is overwritten. The returned list holds the row
     * ids of the inserted rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(organizations: MutableList<Organization>): MutableList<Long>

    /**
     * Child units of one parent. A top-level unit is stored with a null parent_id, and "parent_id
     * = value" never matches NULL, so top-level units are never returned here.
     */
    @Query(
        """
        SELECT * FROM organization
        WHERE parent_id=(:parentId) AND show_code=0 
        ORDER BY unit_rank DESC
        """
    )
    suspend fun listByParent(parentId: String): MutableList<Organization>?

    @Query(
        """
        SELECT * FROM organization
        WHERE parent_id=(:parentId) AND show_code=0 AND type<>1 AND type<>2
        ORDER BY unit_rank DESC
        """
    )
    /**
     * Same as listByParent, but rows of type 1 or 2 are left out.
     */
    suspend fun listByParentExcludePublicAccountAndEmailList(parentId: String): MutableList<Organization>?

    @Query(
        """
        SELECT * FROM organization 
        WHERE show_code=0 AND type<>99 AND org_id=(:orgId) AND parent_id IS NULL
        ORDER BY unit_rank DESC
        """
    )
    /**
     * Top-level units of one org. Rows of type 99 are left out. A row whose type is NULL also
     * fails "type<>99" in SQL, so it is dropped too.
     */
    suspend fun listPrimaryDepartmentByOrgId(orgId: String): MutableList<Organization>?

    @Query(
        """
        SELECT * FROM organization 
        WHERE show_code=0 AND type<>99 AND org_id=(:orgId) AND parent_id IS NULL AND type<>1 AND type<>2 
        ORDER BY unit_rank DESC
        """
    )
    /**
     * Top-level units as above, also leaving out types 1 and 2.
     */
    suspend fun listPrimaryDepartmentExcludePublicAccountAndEmailList(orgId: String): MutableList<Organization>?

    @Query("SELECT * FROM organization WHERE id=(:id)")
    fun getOrganizationById(id: String): Organization?

    @Query("SELECT contact_count FROM organization WHERE ori_unit_id=(:id)")
    suspend fun countByUnitId(id: String): Int?

    @Query("SELECT * FROM organization WHERE show_code=0 AND type=99 ORDER BY unit_rank DESC")
    suspend fun listCompany(): MutableList<Organization>?

    @Query("SELECT * FROM organization WHERE org_id=(:orgId) AND show_code=0 AND type=99 ORDER BY unit_rank DESC")
    suspend fun listCompanyByOrgId(orgId: String): MutableList<Organization>?

    @Query("SELECT * FROM organization WHERE ori_unit_id=(:id)")
    fun getOrganizationByOriUnitId(id: String): Organization?

    @Query("SELECT * FROM organization WHERE id IN (:ids)")
    fun listOrganizationByIds(ids: Array<String>): MutableList<Organization>?

    @Query("SELECT ori_unit_id FROM organization LIMIT 1")
    fun getSomeOriUnitId(): String?

    @Query("SELECT count(*) FROM organization WHERE org_id=(:orgId)")
    fun getOrganizationCount(orgId: String): Int

    /**
     * Returns the number of rows deleted. A null orgId gives "org_id = NULL", which matches no
     * row, so the call deletes nothing and returns 0.
     */
    @Query("DELETE FROM organization WHERE org_id=(:orgId)")
    fun deleteAllByOrgId(orgId: String?): Int
}
