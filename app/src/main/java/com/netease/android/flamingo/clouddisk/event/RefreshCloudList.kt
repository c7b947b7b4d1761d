/*
 * Refresh request that names a business code and a share type; the recent and share flags default
 * to false.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

class RefreshCloudList(val bizCode: BizCode,val shareType: Int,var isRecently: Boolean = false,var isShare: Boolean=false)
