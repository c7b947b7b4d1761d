/*
 * Declares the contact service's HTTP endpoints as Retrofit suspend functions, so callers invoke
 * them from coroutines and receive the parsed reply. A single instance, built through
 * SiriusHttpClient against HostProvider.contactHos, lives in the companion object. Each endpoint
 * returns either the core ApiResponse or ContactApiResponse, whose success test is a code of
 * exactly 200. GET calls send their arguments as query parameters, @FormUrlEncoded POSTs send them
 * as form fields, and the remaining POSTs send a typed @Body.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.core.http.ItemListWrapper
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.contact.data.CompanyResponse
import com.netease.android.flamingo.contact.data.ContactDomainModel
import com.netease.android.flamingo.contact.data.ContactGroupDomainModel
import com.netease.android.flamingo.contact.data.CreateContactGroupResult
import com.netease.android.flamingo.contact.data.OrganizationResponseModel
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel
import com.netease.android.flamingo.contact.data.PersonalContactResponse
import com.netease.android.flamingo.contact.data.RecentContactResponseModel
import com.netease.android.flamingo.contact.im.data.model.IMContactModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContactApi {

    /**
     * Retrofit sends query names exactly as written, so this call uses lastUpdateTime while
     * getCompanyContactList uses last_update_time. Keep each spelling as it is. isAll is sent as 1
     * unless the caller passes another value.
     */
    @GET("api/biz/enter/unitList")
    suspend fun getOrganization(
        @Query("domain") domain: String,
        @Query("lastUpdateTime") lastUpdateTime: Long,
        @Query("ext_version") extVersion: String,
        @Query("isAll") isAll: Int = 1
    ): ApiResponse<OrganizationResponseModel>

    /**
     * Callers page through the results by pageIndex, and source is sent as "unknown" unless they
     * override it.
     */
    @GET("api/biz/pageable/enter/enterpriseContactList")
    suspend fun getCompanyContactList(
        @Query("domain") domain: String,
        @Query("last_update_time") lastUpdateTime: Long,
        @Query("ext_version") extVersion: String,
        @Query("fetch_mode") fetchMode: String,
        @Query("page_index") pageIndex: Int,
        @Query("source") source: String = "unknown",
    ): ApiResponse<CompanyResponse>

    /**
     * emailList is one String rather than a list, so callers must join the addresses themselves.
     * Retrofit omits a form field whose value is null.
     */
    @FormUrlEncoded
    @POST("api/biz/enter/emailContactList")
    suspend fun getIMContactByEmail(
        @Field("domain") domain: String?,
        @Field("emailList") emailList: String?
    ): ApiResponse<IMContactModel>

    /**
     * The Kotlin parameter is called emailList, but its value goes out under the form field
     * yunxinAccIdList.
     */
    @FormUrlEncoded
    @POST("api/biz/enter/getContactByYnxin")
    suspend fun getContactByYunxinIds(
        @Field("yunxinAccIdList") emailList: String?
    ): ApiResponse<IMContactModel>

    /**
     * conditionType is sent as a plain integer field, and the reply is read through
     * ContactApiResponse rather than ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/biz/recent/addRecentContact")
    suspend fun addRecentContact(
        @Field("conditionType") conditionType: Int,
        @Field("emailList") emailList: String?
    ): ContactApiResponse<String>

    /**
     * Defaults request the first page with 20 entries per page.
     */
    @GET("api/biz/recent/recentContactList")
    suspend fun getRecentContact(
        @Query("conditionType") conditionType: Int,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
    ): ApiResponse<RecentContactResponseModel>

    @FormUrlEncoded
    @POST("api/biz/recent/deleteRecentContact")
    suspend fun deleteRecentContact(
        @Field("conditionType") conditionType: Int,
        @Field("emailList") emailList: String?
    ): ContactApiResponse<String>

    /**
     * This endpoint spells the version parameter extVersion, while the others use ext_version.
     */
    @GET("api/biz/person/personContactList")
    suspend fun getPersonalContactList(
        @Query("email") email: String,
        @Query("lastUpdateTime") lastUpdateTime: Long,
        @Query("extVersion") extVersion: String
    ): ApiResponse<PersonalContactResponse>

    /**
     * Retrofit expands each List field into one repeated field per element, so two phone numbers
     * produce two phoneList entries. The empty default for groupIdList sends no groupIdList field
     * at all.
     */
    @FormUrlEncoded
    @POST("api/biz/person/addPersonContact")
    suspend fun createContact(
        @Field("comment") comment: String,
        @Field("emailList") emailList: List<String>,
        @Field("name") name: String,
        @Field("phoneList") phoneList: List<String>,
        @Field("groupIdList") groupIdList: List<String> = listOf(),
    ): ContactApiResponse<PersonalContactDomainModel>

    /**
     * Each account id becomes its own accountIdList form field.
     */
    @FormUrlEncoded
    @POST("api/biz/person/deletePersonContact")
    suspend fun deleteContact(
        @Field("accountIdList") accountIdList: List<String>,
    ): ContactApiResponse<String>

    /**
     * A null groupIdList or marked omits that field from the request entirely.
     */
    @FormUrlEncoded
    @POST("api/biz/person/updatePersonContact")
    suspend fun updateContact(
        @Field("accountId") accountId: String,
        @Field("comment") comment: String,
        @Field("emailList") emailList: List<String>,
        @Field("name") name: String,
        @Field("phoneList") phoneList: List<String>,
        @Field("groupIdList") groupIdList: List<String>?,
        @Field("marked") marked: Int?,
    ): ContactApiResponse<PersonalContactDomainModel>

    @GET("api/biz/person/getContactGroups")
    suspend fun getPersonalGroupList(
        @Query("lastUpdateTime") lastUpdateTime: Long
    ): ContactApiResponse<ContactGroupDomainModel>

    @POST("api/biz/person/saveContactGroup")
    suspend fun createPersonalGroup(
        @Body body: CreatePersonalGroup
    ): ContactApiResponse<CreateContactGroupResult>

    @POST("api/biz/person/updateContactGroup")
    suspend fun updatePersonalGroup(
        @Body body: EditPersonalGroup
    ): ContactApiResponse<CreateContactGroupResult>

    @POST("api/biz/person/deleteContactGroups")
    suspend fun deletePersonalGroup(
        @Body body: DeletePersonalGroup
    ): ContactApiResponse<Boolean>

    @GET("api/biz/enter/search")
    suspend fun search(
        @Query("searchKey") searchKey: String,
        @Query("limit") limit: Int = 50
    ): ContactApiResponse<ItemListWrapper<List<ContactDomainModel>>>

    /**
     * Both this method and addContactStar post to api/biz/person/addMark. They differ only in the
     * body type they send.
     */
    @POST("api/biz/person/addMark")
    suspend fun optContactStar(
        @Body body: ContactOptStar
    ): ContactApiResponse<Boolean>

    @POST("api/biz/person/addMark")
    suspend fun addContactStar(
        @Body body: AddContactStar
    ): ContactApiResponse<Boolean>

    @POST("api/biz/person/addPersonToGroups")
    suspend fun addPersonsToGroups(
        @Body body: AddPersonsToGroups
    ): ContactApiResponse<Boolean>

    /**
     * The whole list is posted as the request body, and the reply carries one
     * PersonalContactDomainModel list.
     */
    @POST("api/biz/person/addPersonContactBatch")
    suspend fun createPersonalContactBatch(
        @Body body: List<CreatePersonalContactBatch>
    ): ContactApiResponse<List<PersonalContactDomainModel>>

    companion object {
        // Created once, when the companion is first used, and shared by every caller.
        val impl: ContactApi =
            SiriusHttpClient.getRemoteApi(HostProvider.contactHos, ContactApi::class.java)
    }
}
