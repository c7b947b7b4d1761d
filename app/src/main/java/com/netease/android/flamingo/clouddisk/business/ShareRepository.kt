/*
 * Wraps the cloud-disk sharing endpoints as suspend calls. Each method turns its arguments into
 * the shape diskApi expects, sends it through the shared DiskOkHttpClient, and returns the outcome
 * as a Resource<Boolean> built by remoteCallResource from BaseRepository. The object keeps no
 * state of its own, so the calls need no particular order.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.modeldata.AddCollaboratorsRequest
import com.netease.android.flamingo.clouddisk.modeldata.ModifyCollaboratorRoleInfoRequest
import com.netease.android.flamingo.clouddisk.modeldata.ModifyShareTypeRequest
import com.netease.android.flamingo.clouddisk.modeldata.Operator
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.innershare.Role

object ShareRepository : BaseRepository() {

    suspend fun addCollaborators(req: AddCollaboratorsRequest): Resource<Boolean> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.addCollaborators(req)
        }
    }

    suspend fun deleteCollaborator(
        resourceId: Long,
        resourceType: String,
        operator: Operator
    ): Resource<Boolean> {
        return remoteCallResource {
            // Unlike the add, modify and share-type calls, removal passes the operator's id and
            // type as separate named arguments instead of a request object.
            DiskOkHttpClient.diskApi.deleteCollaborators(
                operatorId = operator.operatorId,
                operatorType = operator.operatorType,
                resourceId = resourceId,
                resourceType = resourceType
            )
        }
    }

    suspend fun modifyCollaborator(
        resourceId: Long,
        resourceType: String,
        operator: Operator,
        roleInfo: Role
    ): Resource<Boolean> {
        return remoteCallResource {
            // The role sent is not the roleId itself: it is mapped through ShareConstant.map, and
            // only that entry's type goes into the request.
            val req = ModifyCollaboratorRoleInfoRequest(
                resourceId = resourceId,
                resourceType = resourceType,
                operatorId = operator.operatorId,
                operatorType = operator.operatorType,
                role = ShareConstant.map(roleInfo.roleId).type
            )
            DiskOkHttpClient.diskApi.modifyCollaborator(req)
        }
    }

    suspend fun switchShareType(
        resourceId: Long,
        resourceType: String,
        type: ShareConstant.ShareLinkType,
    ): Resource<Boolean> {
        return remoteCallResource {
            // Only the link type's typeName is sent, so the enum itself never reaches the API.
            val req = ModifyShareTypeRequest(
                resourceId = resourceId,
                resourceType = resourceType,
                shareType = type.typeName
            )
            DiskOkHttpClient.diskApi.modifyShareType(req)
        }
    }

}
