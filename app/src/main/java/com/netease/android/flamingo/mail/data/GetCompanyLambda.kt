/*
 * Fetches the company signature through the common web API and returns the raw response.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebApiDelegate
import com.netease.android.flamingo.common.commweb.data.SignaturesModel

internal suspend fun getCompanyLambda(): IApiResponse<SignaturesModel> {
    return CommonWebApiDelegate.getCompanySign()
}
