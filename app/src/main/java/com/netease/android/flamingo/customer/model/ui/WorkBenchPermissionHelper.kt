/*
 * Answers whether the current user may see parts of the workbench by asking
 * AuthorityManager.hasWaimaoAuthority about single WORKBENCH permission codes, always passing
 * false as the third argument. Debug builds also log each code with its result. The private checks
 * feed two public any-of groups, one for personal data and one for team data, while the staff PK
 * check is exposed on its own.
 */
package com.netease.android.flamingo.customer.model.ui

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.account.authority.AuthorityManager

object WorkBenchPermissionHelper {

    /**
     * Each check runs the same lookup in both branches; the debug branch only adds a log line
     * through also, so the returned value is the same in either build.
     */
    private fun hasMyDataPms(): Boolean = if (AppContext.isDebug) {
        AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_MY_CONTACT_BOARD", false).also {
            Log.d("WorkBenchPermission", "VIEW_MY_CONTACT_BOARD -> $it")
        }
    } else AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_MY_CONTACT_BOARD", false)

    private fun hasMyEmdPms(): Boolean = if (AppContext.isDebug) {
        AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_MY_EDM_EMAIL", false).also {
            Log.d("WorkBenchPermission", "VIEW_MY_EDM_EMAIL -> $it")
        }
    } else AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_MY_EDM_EMAIL", false)

    private fun hasMyEmailPms(): Boolean = if (AppContext.isDebug) {
        AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_MY_CONTACT_EMAIL", false).also {
            Log.d("WorkBenchPermission", "VIEW_MY_CONTACT_EMAIL -> $it")
        }
    } else AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_MY_CONTACT_EMAIL", false)

    private fun hasTeamDataPms(): Boolean = if (AppContext.isDebug) {
        AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_ALL_CONTACT_BOARD", false).also {
            Log.d("WorkBenchPermission", "VIEW_ALL_CONTACT_BOARD -> $it")
        }
    } else AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_ALL_CONTACT_BOARD", false)

    private fun hasTeamEdmPms(): Boolean = if (AppContext.isDebug) {
        AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_ALL_EDM_EMAIL", false).also {
            Log.d("WorkBenchPermission", "VIEW_ALL_EDM_EMAIL -> $it")
        }
    } else AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_ALL_EDM_EMAIL", false)


    fun hasPkPms():Boolean = if (AppContext.isDebug) {
        AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_STAFF_PK_LIST", false).also {
            Log.d("WorkBenchPermission", "VIEW_STAFF_PK_LIST -> $it")
        }
    } else AuthorityManager.hasWaimaoAuthority("WORKBENCH", "VIEW_STAFF_PK_LIST", false)



    /**
     * True as soon as any of the three personal codes is granted; || short-circuits, so once one
     * passes the later lookups and their debug logs are skipped.
     */
    fun hasMyBoardPms() = hasMyDataPms() || hasMyEmdPms() || hasMyEmailPms()

    /**
     * Same any-of rule, applied to the two team codes.
     */
    fun hasTeamPms() = hasTeamDataPms() || hasTeamEdmPms()

}
