/*
 * Declares the Retrofit GET request for update information. With no arguments, it sends the app
 * name from a string resource, platform "Android" and the app's version name.
 */
package com.netease.android.flamingo.common.update

import com.netease.android.core.AppContext
import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.R
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AppUpdateApi {

    @GET("api/pub/client/update")
    fun checkUpdate(
        @Query("appName") appName: String = AppContext.getString(R.string.common__app_name_for_api),
        @Query("platform") platform: String = "Android",
        @Query("version") version: String? = AppContext.versionName
    ): Call<ApiResponse<UpdateInfo>>
}
