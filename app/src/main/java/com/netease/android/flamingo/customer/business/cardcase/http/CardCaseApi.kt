/*
 * Declares the Retrofit suspend endpoints for the card case: area codes, a paged card list, OCR
 * identification, batch add, edit and delete. Every call returns its payload wrapped in
 * ApiResponse.
 */
package com.netease.android.flamingo.customer.business.cardcase.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.core.http.PageWrapper
import com.netease.android.core.http.ResultWrapper
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel
import com.netease.android.flamingo.customer.business.cardcase.Code

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CardCaseApi {
    @GET("it-customer1/api/biz/geo/global_area")
    suspend fun areaCode(): ApiResponse<List<Code>>

    @POST("it-others/api/biz/ocr_card/page")
    suspend fun listCardCase(@Body postModel: ListCardCasePostModel): ApiResponse<PageWrapper<List<CardCaseModel>>>

    /**
     * Takes a raw RequestBody, so the caller builds the content type and payload itself.
     */
    @POST("it-others/api/biz/ocr_card/identify")
    suspend fun fetchCardCaseOcrResult(@Body body: RequestBody): ApiResponse<CardCaseModel>

    /**
     * Sends a list and gets a list back, so several cards are saved in one request.
     */
    @POST("it-others/api/biz/ocr_card/batch_add")
    suspend fun addOcrCard(@Body body: List<CardCaseModel>): ApiResponse<List<CardCaseModel>>

    @POST("it-others/api/biz/ocr_card/edit")
    suspend fun editOcrCard(@Body body: CardCaseModel): ApiResponse<ResultWrapper<Boolean>>

    /**
     * Cards are deleted by their Long ids in a single batch.
     */
    @POST("it-others/api/biz/ocr_card/delete")
    suspend fun deleteCardCase(@Body body: List<Long>): ApiResponse<ResultWrapper<Boolean>>
}
