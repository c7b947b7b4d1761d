/*
 * Contract for looking up permission entries keyed by a resource label and an access label.
 * Entries can be read as booleans, as the raw IAccess, or as typed values: string, int, double, or
 * JSON read into a given Type. Implementers also hold the version info and the privilege list.
 * hasAllCustomerAuthority and getProductVersion default to false and null, so implementers may
 * skip them.
 */
package com.netease.android.flamingo.common.account.authority

import com.netease.android.flamingo.common.config.model.ProductVersion
import com.netease.android.flamingo.common.export.clouddiskservice.IAccess
import com.netease.android.flamingo.common.export.clouddiskservice.Privilege
import com.netease.android.flamingo.common.export.clouddiskservice.VersionInfo
import java.lang.reflect.Type

interface IAuthorityProvider {

    /**
     * defaultValue is nullable. What comes back when no entry matches is left to the
     * implementation.
     */
    fun hasAuthority(resourceLabel: String, accessLabel: String, defaultValue: Boolean? = null): Boolean

    /**
     * Same lookup as hasAuthority, but checked against the Waimao permission data.
     */
    fun hasWaimaoAuthority(resourceLabel: String, accessLabel: String, defaultValue: Boolean? = null): Boolean

    fun findAccess(resourceLabel: String, accessLabel: String): IAccess?

    /**
     * Reads a JSON entry as [type], which names the result's type (T is erased at run time).
     */
    fun <T> getAuthorityConfig(resourceLabel: String, accessLabel: String, type: Type): T?

    fun getString(resourceLabel: String, accessLabel: String): String?

    fun getInt(resourceLabel: String, accessLabel: String): Int?

    fun getDouble(resourceLabel: String, accessLabel: String): Double?

    fun hasAllCustomerAuthority() = false

    fun getProductVersion(): ProductVersion? = null

    var versionInfo: VersionInfo?

    var privilegeList: List<Privilege>?
}
