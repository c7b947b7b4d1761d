/*
 * Answers permission checks from two fields that stay null until assigned: versionInfo for the IM
 * resource and privilegeList for all other resources. Each check looks up the resource label, then
 * the access label. hasAuthority grants when data is absent, while hasWaimaoAuthority denies in
 * those same cases. findAccess and the typed getters return null for any labels.
 */
package com.netease.android.flamingo.common.account.authority.waimao

import com.netease.android.flamingo.common.account.authority.AccessValueType
import com.netease.android.flamingo.common.account.authority.IAuthorityProvider
import com.netease.android.flamingo.common.config.model.ProductVersion
import com.netease.android.flamingo.common.export.clouddiskservice.Access
import com.netease.android.flamingo.common.export.clouddiskservice.Authority
import com.netease.android.flamingo.common.export.clouddiskservice.Privilege
import com.netease.android.flamingo.common.export.clouddiskservice.VerAccess
import com.netease.android.flamingo.common.export.clouddiskservice.VersionInfo
import java.lang.reflect.Type

class WaimaoAuthorityProvider : IAuthorityProvider {

    /**
     * Read only by the IM branch of hasAuthority; while null, that branch returns the caller's
     * default, or false.
     */
    override var versionInfo: VersionInfo? = null

    /**
     * For non-IM resources, null makes hasAuthority grant but hasWaimaoAuthority and
     * hasAllCustomerAuthority deny.
     */
    override var privilegeList: List<Privilege>? = null

    /**
     * True when the first privilege's access range covers the organization, a department or a custom range.
     */
    override fun hasAllCustomerAuthority(): Boolean {
        // A null list or missing first privilege ends the chain as null, and comparing with true
        // turns that into false.
        return privilegeList?.firstOrNull()?.accessRangeList?.any { rangeLabel ->
            when (rangeLabel) {
                "CUSTOM", "ORG", "DEP" -> true
                else -> false
            }
        } == true
    }

    override fun findAccess(resourceLabel: String, accessLabel: String): Access? {
        return null
    }

    override fun hasAuthority(resourceLabel: String, accessLabel: String, defaultValue: Boolean?): Boolean {
        // IM permissions come from the version info as boolean values; everything else from the privilege list
        if (resourceLabel == "IM") {
            // A missing version info, resource or access label leaves access null, which fails the
            // BOOL check below and yields the default.
            val access = versionInfo?.privileges
                ?.find { it.resourceLabel == resourceLabel }
                ?.accessList
                ?.find { it.accessLabel == accessLabel }

            return try {
                if (access?.accessValueType == AccessValueType.BOOL.name) {
                    // An exception while reading the value is caught below and gives the default,
                    // or false when none is given.
                    val value: Boolean = access.accessValue.asBoolean
                    value
                } else {
                    defaultValue ?: false
                }
            } catch (e: Exception) {
                defaultValue ?: false
            }
        } else {
            // Example: with no privilege list, hasAuthority("DOC", "read", false) returns true, as
            // it does for a resource the list lacks.
            return if (privilegeList == null) {
                true
            } else {
                val find = privilegeList?.find { it.resourceLabel == resourceLabel }
                if (find == null) {
                    true
                } else {
                    val access = find.accessList.firstOrNull { it.accessLabel == accessLabel }
                    // Only a default of exactly true grants a missing access label; false and null
                    // both deny.
                    if (access == null) {
                        when (defaultValue) {
                            true -> true
                            else -> false
                        }
                    } else {
                        // The entry's presence alone grants access; its value is not read here.
                        true
                    }
                }
            }
        }
    }

    override fun hasWaimaoAuthority(resourceLabel: String, accessLabel: String, defaultValue: Boolean?): Boolean {
        // Same lookup as the non-IM branch of hasAuthority, but a missing list or resource denies
        // instead of granting.
        return if (privilegeList == null) {
            false
        } else {
            val find = privilegeList?.find { it.resourceLabel == resourceLabel }
            if (find == null) {
                false
            } else {
                val access = find.accessList.firstOrNull { it.accessLabel == accessLabel }
                if (access == null) {
                    when (defaultValue) {
                        true -> true
                        else -> false
                    }
                } else {
                    true
                }
            }
        }
    }

    /**
     * These typed lookups return null for any labels, so callers get no configured value from this
     * provider.
     */
    override fun getInt(resourceLabel: String, accessLabel: String): Int? {
        return null
    }

    override fun getString(resourceLabel: String, accessLabel: String): String? {
        return null
    }

    override fun getDouble(resourceLabel: String, accessLabel: String): Double? {
        return null
    }

    override fun <T> getAuthorityConfig(resourceLabel: String, accessLabel: String, type: Type): T? {
        return null
    }
}
