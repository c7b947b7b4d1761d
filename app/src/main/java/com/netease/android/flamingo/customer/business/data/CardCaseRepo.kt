/*
 * Wraps card-case HTTP calls in Resource results for callers. Most methods hand a single
 * CardCaseApi call, read from CustomerBusinessHttpClient.cardCaseApi, to remoteCallResource from
 * BaseRepository. The OCR method is different: it sends each image as its own multipart request
 * inside remoteCallData and collects the parsed cards itself.
 */
package com.netease.android.flamingo.customer.business.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.http.PageWrapper
import com.netease.android.core.http.Resource
import com.netease.android.core.http.ResultWrapper
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel
import com.netease.android.flamingo.customer.business.cardcase.Code
import com.netease.android.flamingo.customer.business.cardcase.http.ListCardCasePostModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class CardCaseRepo : BaseRepository() {

    suspend fun listCardCase(listCardCasePostModel: ListCardCasePostModel): Resource<PageWrapper<List<CardCaseModel>>> {
        return remoteCallResource { CustomerBusinessHttpClient.cardCaseApi.listCardCase(listCardCasePostModel) }
    }

    suspend fun addCard(cardList: List<CardCaseModel>): Resource<List<CardCaseModel>> {
        return remoteCallResource { CustomerBusinessHttpClient.cardCaseApi.addOcrCard(cardList) }
    }

    suspend fun editCard(model: CardCaseModel): Resource<ResultWrapper<Boolean>> {
        return remoteCallResource { CustomerBusinessHttpClient.cardCaseApi.editOcrCard(model) }
    }

    /**
     * Uploads the files one after another in input order, with one request per path. A response
     * whose data() is null is dropped, so three paths where the second yields null give a two-item
     * list, and an empty path list gives an empty success list.
     */
    suspend fun fetchCardCaseOcrResult(path: List<String>): Resource<List<CardCaseModel>> {
        return remoteCallData {
            val model = ArrayList<CardCaseModel>()
            for (filePath in path) {
                val file = File(filePath)
                val fileName = file.name
                // The part name is "file", and its media type comes from the file extension
                // through MimeTypeEnum. If toMediaTypeOrNull cannot parse that type, the part is
                // sent with no content type.
                val bodyBuilder = MultipartBody.Builder().addFormDataPart(
                    "file",
                    fileName,
                    file.asRequestBody(MimeTypeEnum.getContentType(file.extension).toMediaTypeOrNull())
                )
                bodyBuilder.setType(MultipartBody.FORM)
                val multipartBody = bodyBuilder.build()
                CustomerBusinessHttpClient.cardCaseApi.fetchCardCaseOcrResult(multipartBody).data()
                    ?.let { model.add(it) }
            }
            return@remoteCallData Resource.success<List<CardCaseModel>>(model)
        } ?: Resource.error(LocalErrorCode.NET_ERROR.name)
    }

    suspend fun deleteCardCase(ids: List<Long>): Resource<ResultWrapper<Boolean>> {
        return remoteCallResource { CustomerBusinessHttpClient.cardCaseApi.deleteCardCase(ids) }
    }

    suspend fun areCode(): Resource<List<Code>> {
        return remoteCallResource { CustomerBusinessHttpClient.cardCaseApi.areaCode() }
    }

}
