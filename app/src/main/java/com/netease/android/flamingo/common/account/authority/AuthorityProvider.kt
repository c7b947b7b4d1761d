/*
 * Answers privilege queries from the server's VersionInfo held in memory. Each typed getter finds
 * the entry through findAccess, by resource label and then by access label. It returns a value
 * only when the entry's accessValueType string equals the expected AccessValueType name, and
 * otherwise logs a mismatch and returns null or false. Read or parse failures inside a matched
 * type also return null or false, without logging. Waimao checks always deny here.
 */
package com.netease.android.flamingo.common.account.authority

import com.google.gson.Gson
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.config.model.ProductVersion
import com.netease.android.flamingo.common.export.clouddiskservice.Privilege
import com.netease.android.flamingo.common.export.clouddiskservice.VerAccess
import com.netease.android.flamingo.common.export.clouddiskservice.VersionInfo
import java.lang.reflect.Type

class AuthorityProvider : IAuthorityProvider {

    /**
     * Set by AuthorityManager from the cache or a sync, and while it is null every lookup misses.
     */
    override var versionInfo: VersionInfo? = null
    override var privilegeList: List<Privilege>? = null

    override fun hasAuthority(
        resourceLabel: String,
        accessLabel: String,
        defaultValue: Boolean?
    ): Boolean {
        // A found entry ignores defaultValue. For an absent entry, defaultValue null gives false
        // and true gives true.
        val verAccess = findAccess(resourceLabel, accessLabel) ?: return defaultValue ?: false
        try {
            // The comparison is case-sensitive against the enum name: "BOOL" matches, while "bool"
            // falls through to the warning.
            if (verAccess.accessValueType == AccessValueType.BOOL.name) {
                return verAccess.accessValue.asBoolean
            }
        } catch (e: Exception) {
            // Covers a value that cannot be read as a boolean, such as an object, which returns
            // false instead of throwing.
            return false
        }

        Logger.w("Access type do not match!!!")
        return false
    }

    override fun getString(resourceLabel: String, accessLabel: String): String? {
        val verAccess = findAccess(resourceLabel, accessLabel) ?: return null
        try {
            if (verAccess.accessValueType == AccessValueType.STRING.name) {
                return verAccess.accessValue.asString
            }
        } catch (e: Exception) {
            return null
        }

        Logger.w("Access type do not match!!!")
        return null
    }

    override fun getInt(resourceLabel: String, accessLabel: String): Int? {
        val verAccess = findAccess(resourceLabel, accessLabel) ?: return null
        try {
            if (verAccess.accessValueType == AccessValueType.INT.name) {
                // A non-numeric string value makes asInt throw NumberFormatException, which is
                // caught and returns null.
                return verAccess.accessValue.asInt
            }
        } catch (e: Exception) {
            return null
        }

        Logger.w("Access type do not match!!!")
        return null
    }

    override fun getDouble(resourceLabel: String, accessLabel: String): Double? {
        val verAccess = findAccess(resourceLabel, accessLabel) ?: return null
        try {
            if (verAccess.accessValueType == AccessValueType.DOUBLE.name) {
                return verAccess.accessValue.asDouble
            }
        } catch (e: Exception) {
            return null
        }

        Logger.w("Access type do not match!!!")
        return null
    }

    override fun <T> getAuthorityConfig(resourceLabel: String, accessLabel: String, type: Type): T? {
        val verAccess = findAccess(resourceLabel, accessLabel) ?: return null
        try {
            if (verAccess.accessValueType == AccessValueType.JSON.name) {
                val gsonObj: Gson = EasyJson.gson(null)
                // If the element's shape does not fit type, Gson throws, and the catch below turns
                // that into null.
                return gsonObj.fromJson(verAccess.accessValue, type)
            }
        } catch (e: Exception) {
            return null
        }

        Logger.w("Access type do not match!!!")
        return null
    }

    override fun hasWaimaoAuthority(
        resourceLabel: String,
        accessLabel: String,
        defaultValue: Boolean?
    ): Boolean {
        // This provider never grants Waimao privileges, and defaultValue is ignored.
        return false
    }

    /**
     * The first match wins at each level. If two privileges share a resourceLabel, only the first
     * one's accessList is searched, even when the access label appears only in a later one.
     */
    override fun findAccess(resourceLabel: String, accessLabel: String): VerAccess? {
        return versionInfo?.privileges?.find { it.resourceLabel == resourceLabel }
            ?.accessList?.find { it.accessLabel == accessLabel }
    }

    override fun getProductVersion(): ProductVersion? {
        // A null versionInfo passes null to ProductVersion.from.
        return ProductVersion.from(versionInfo?.productVersionId)
    }
}
