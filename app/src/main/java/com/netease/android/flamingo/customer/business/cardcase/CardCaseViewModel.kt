/*
 * Provides the card-case screens with two paged flows, one for listing and one for keyword search,
 * plus one-shot LiveData calls for add, delete, edit, area-code lookup and OCR. Each one-shot call
 * makes a single CardCaseRepo request and emits the Resource it returns. Both paged flows use the
 * same PagingConfig and build a ListCardCasePageSource on top of the shared repo.
 */
package com.netease.android.flamingo.customer.business.cardcase

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.ResultWrapper
import com.netease.android.flamingo.customer.business.cardcase.http.ListCardCasePostModel
import com.netease.android.flamingo.customer.business.data.CardCaseRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class CardCaseViewModel : BaseViewModel() {

    private val cardCaseRepo = CardCaseRepo()

    /**
     * Each call creates a new Pager, so callers should keep the returned flow. Loads run 20 items
     * per page, with 50 items on first load, a prefetch when 10 items from an edge, and at most
     * 200 items kept. cachedIn(viewModelScope) keeps loaded pages for collectors until the
     * ViewModel is cleared.
     */
    fun listCardCase(hasChanged: Boolean?): Flow<PagingData<CardCaseModel>> {
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 50,
                maxSize = 200,
            ),
        ) {
            // The factory runs again on each invalidation, so every refresh gets a new source
            // starting at page 1 with size 20. A null hasChanged is passed through as is.
            ListCardCasePageSource(
                cardCaseRepo,
                ListCardCasePostModel(hasChanged, 1, 20)
            )
        }.flow.cachedIn(viewModelScope).distinctUntilChanged()
    }

    fun searchCardCase(keyword: String): Flow<PagingData<CardCaseModel>> {
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 50,
                maxSize = 200,
            ),
        ) {
            // Search passes null for hasChanged. The keyword is set after construction because the
            // constructor does not take one.
            val searchPostModel = ListCardCasePostModel(null, 1, 20)
            searchPostModel.keyword = keyword
            ListCardCasePageSource(cardCaseRepo, searchPostModel)
        }.flow.cachedIn(viewModelScope).distinctUntilChanged()
    }

    /**
     * The liveData block runs the repo call once the LiveData gets an observer. Each call returns
     * a new LiveData, so each call makes its own request.
     */
    fun addCard(cardList: List<CardCaseModel>): LiveData<Resource<List<CardCaseModel>>> = liveData {
        val result = cardCaseRepo.addCard(cardList)
        emit(result)
    }

    fun deleteCardCase(ids: List<Long>): LiveData<Resource<ResultWrapper<Boolean>>> = liveData {
        val result = cardCaseRepo.deleteCardCase(ids)
        emit(result)
    }

    fun editCard(model: CardCaseModel): LiveData<Resource<ResultWrapper<Boolean>>> = liveData {
        val result = cardCaseRepo.editCard(model)
        emit(result)
    }

    fun fetchAreaCode(): LiveData<Resource<List<Code>>> = liveData {
        val result = cardCaseRepo.areCode()
        emit(result)
    }

    /**
     * The OCR result comes back as a list of card models built from the given image paths, ready
     * to be confirmed or edited.
     */
    fun fetchCardCaseOcrResult(pathList: List<String>
    ): LiveData<Resource<List<CardCaseModel>>> = liveData {
        emit(cardCaseRepo.fetchCardCaseOcrResult(pathList))
    }
}
