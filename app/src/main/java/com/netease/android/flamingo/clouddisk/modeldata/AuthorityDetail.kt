/*
 * Groups privilege infos with roles of the inner-share Role type.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

/**
 * Both lists are var and mutable, so they can be replaced or edited.
 */
data class AuthorityDetail(
        var privilegeInfos: MutableList<PrivilegeInfo>,
        var roleInfos: MutableList<Role>
) : BaseModel
