/*
 * Passes the record id straight to the disk API's deleteShared call and returns its Boolean
 * response.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun deleteShared(recordId: Long): IApiResponse<Boolean> = DiskOkHttpClient.diskApi.deleteShared(recordId)
