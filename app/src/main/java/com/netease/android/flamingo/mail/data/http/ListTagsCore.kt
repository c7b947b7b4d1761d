/*
 * Passes a map of string keys to boolean flags to coreMailTagApi.listTags.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement

class ListTagsCore (private val map: Map<String, Boolean>){
    /**
     * The result's data is nested lists of raw Gson JsonElement values.
     */
    suspend operator fun invoke(): MailApiResponse<List<List<JsonElement>>> = MailHttpClient.coreMailTagApi.listTags(map)
}
