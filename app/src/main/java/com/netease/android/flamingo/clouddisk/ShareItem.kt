/*
 * Models the rows of a share panel's list as implementations of one interface: a share detail
 * header, collaborators of three kinds, a group placeholder known only by id, and a tip row. Each
 * row reports an integer view type through type(), taken from the companion constants, so a list
 * can choose a layout. Collaborator rows pair the roles already held on the link with the roles
 * that could be chosen, and from those derive whether the row can be edited and the set of
 * selectable role ids.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.extension.getString
import com.netease.android.core.model.PagingModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.Organization
import com.netease.nimlib.sdk.team.model.Team

interface ShareItem : PagingModel {

    /**
     * Returns one of the companion constants, but more than one class can return the same value,
     * so the value alone does not identify the class.
     */
    fun type(): Int

    companion object {
        const val DETAIL = 1
        const val COLLABORATOR_CONTACT = 2
        const val COLLABORATOR_DEPARTMENT = 3
        const val COLLABORATOR_TEAM = 4
        const val EXIST_TIP = 5
    }

    /**
     * Header row holding the link type options, the number of collaborators and the parent's name.
     */
    data class ShareDetailItem(
        val data: List<ShareLinkTypeData>,
        val collaboratorCount: Int,
        val parentName: String,
    ) : ShareItem {
        override fun type(): Int {
            return DETAIL
        }
    }

    // 协作用户
    data class CollaboratorContact(
        val collaborator: ContactUiModel,
        // 该用户在该链接已有的角色
        val roleInfoList: List<Role>?,
        // 该用户在该链接可选的角色
        val availableInfoList: List<Role>?,
        private val canModify: Boolean,
        private val canDelete: Boolean = true,
    ) : ShareItem {

        /**
         * Refused for the row of the logged-in account, so that account cannot be removed here
         * even when the flag allows it.
         */
        fun canDelete(): Boolean {
            return canDelete
                    && collaborator.qiyeAccountId != AccountManager.currentUser?.qiyeAccountId
        }

        /**
         * Editing needs the flag, more than one selectable role, since with a single role there is
         * nothing to switch to, and a row that is not the logged-in account.
         */
        fun canModify(): Boolean {
            val availableInfoList = availableInfoList
            return canModify
                    && (availableInfoList != null && availableInfoList.size > 1)
                    && collaborator.qiyeAccountId != AccountManager.currentUser?.qiyeAccountId
        }

        // 获取可用的角色 id 集合
        val availableRoleIdSet: Set<Long>
            get() {
            // Built again on each read: a null list gives an empty set and duplicate ids collapse,
            // so roles with ids 3, 3 and 5 give {3, 5}.
            return availableInfoList?.let { list ->
                list.mapTo(HashSet()) { it.roleId }
            } ?: emptySet()
        }

        override fun type(): Int {
            return COLLABORATOR_CONTACT
        }
    }

    // 协作部门
    data class CollaboratorDepartment(
        val collaborator: Organization,
        // 该部门在该链接已有的角色
        val roleInfoList: List<Role>?,
        // 该部门在该链接可选的角色
        val availableInfoList: List<Role>?,
        private val canModify: Boolean,
        private val canDelete: Boolean = true,
    ) : ShareItem {

        val availableRoleIdSet: Set<Long>
            get() {
            return availableInfoList?.let { list ->
                list.mapTo(HashSet()) { it.roleId }
            } ?: emptySet()
        }

        fun canDelete(): Boolean {
            return canDelete
        }

        /**
         * Unlike the contact row, there is no check against the logged-in account: only the flag
         * and the role count matter.
         */
        fun canModify(): Boolean {
            val availableInfoList = availableInfoList
            return canModify
                    && (availableInfoList != null && availableInfoList.size > 1)
        }

        override fun type(): Int {
            return COLLABORATOR_DEPARTMENT
        }
    }

    // 协作群组
    data class CollaboratorTeam(
        val collaborator: Team,
        // 该群组在该链接已有的角色
        val roleInfoList: List<Role>?,
        // 该群组在该链接可选的角色
        val availableInfoList: List<Role>?,
        private val canModify: Boolean,
        private val canDelete: Boolean = true,
    ) : ShareItem {

        val availableRoleIdSet: Set<Long>
            get() {
            return availableInfoList?.let { list ->
                list.mapTo(HashSet()) { it.roleId }
            } ?: emptySet()
        }

        fun canDelete(): Boolean {
            return canDelete
        }

        fun canModify(): Boolean {
            val availableInfoList = availableInfoList
            return canModify
                    && (availableInfoList != null && availableInfoList.size > 1)
        }

        override fun type(): Int {
            return COLLABORATOR_TEAM
        }
    }

    // 只有 id 的占位群组协作者，名称显示为未知群组
    data class FakeCollaboratorTeam(
        val id: String,
        // 该群组在该链接可选的角色
        val availableInfoList: List<Role>?,
    ) : ShareItem {

        val availableRoleIdSet: Set<Long>
            get() {
            return availableInfoList?.let { list ->
                list.mapTo(HashSet()) { it.roleId }
            } ?: emptySet()
        }

        /**
         * Read from string resources on each access.
         */
        val name: String
            get() = getString(R.string.cloud__t_unknown_group)

        /**
         * Shares the real group's view type, so code that handles that type must also accept this
         * class.
         */
        override fun type(): Int {
            return COLLABORATOR_TEAM
        }
    }

    class ExitCollaboratorTip : ShareItem {
        override fun type(): Int {
            return EXIST_TIP
        }
    }
}
