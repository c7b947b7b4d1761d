/*
 * When a user lacks access to a cloud resource, this routed service opens the access-application
 * screen for file resources. It then tells the optional callback whether the screen was opened.
 * Both overloads apply the same FILE-only rule; one reads the resource from a parsed link, the
 * other takes it directly.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity
import com.netease.android.flamingo.common.export.clouddiskservice.Callback
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudAuthService
import com.netease.android.flamingo.common.innershare.LinkParseResponse

@Route(path = "/cloud_disk/auth")
class CloudAuthService:ICloudAuthService {
    /**
     * The screen opens only when the parsed link has a non-empty id and subType equals FILE, and
     * the id is converted with toLong; every other case reports false.
     */
    override fun onNoAuth(context: Context,  response: LinkParseResponse, jumpSource: String, callback: Callback?) {
        val idStr = response.queryParams?.id
        val result = if (!idStr.isNullOrEmpty() && TextUtils.equals(response.subType, "FILE") ) {
            CloudApplyAuthActivity.start(context, idStr.toLong(), "FILE", response.content?.fileType)
            true
        } else {
            false
        }
        callback?.onResult(result)

    }

    override fun onNoAuth(context: Context, resourceId: Long?, resourceType: String,
        fileType: String, callback: Callback?) {
        // The screen opens only for a non-null id with resourceType exactly FILE, using the
        // fileType passed in; anything else reports false.
        val result = if (resourceId != null && !resourceType.isNullOrEmpty() && "FILE" == resourceType ) {
            CloudApplyAuthActivity.start(context, resourceId, resourceType, fileType)
            true
        } else {
            false
        }
        callback?.onResult(result)
    }


    /**
     * Nothing needs setting up, so init has no body.
     */
    override fun init(context: Context?) {

    }
}
