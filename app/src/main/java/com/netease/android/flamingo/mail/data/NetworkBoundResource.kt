/*
 * Exposes one MediatorLiveData of Resource values that begins by observing the LiveData from
 * loadFromDb and lets shouldFetch decide between emitting that cached value and switching to the
 * API LiveData from createCall. On a successful response with data, the payload goes through
 * processResponse, is written by saveCallResult on the IO dispatcher, and is then re-read with a
 * fresh loadFromDb. On failure or a null payload, the database source is attached again and
 * postResultWhenFetchFailure chooses what to emit. The constructor calls the abstract loadFromDb
 * during init, so subclass properties it reads are not yet initialized at that point.
 */
package com.netease.android.flamingo.mail.data

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @param ResultType 数据库结果
 * @param RequestType 网络请求结果
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor(private val scope: CoroutineScope) {

    /**
     * The only stream callers see; database and network sources are attached and detached on it as
     * the flow moves between them.
     */
    private val result: MediatorLiveData<Resource<ResultType>> = MediatorLiveData()

    init {
        val dbSource = loadFromDb()
        // Both branches of the handler detach dbSource on its first emission, so only the first
        // database value drives the fetch decision.
        result.addSource(dbSource) { data -> onDbSourceChanged(this, dbSource, data) }
    }

    @MainThread
    abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    abstract fun createCall(): LiveData<MailApiResponse<RequestType>>

    @WorkerThread
    abstract fun saveCallResult(item: RequestType)

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // The handler detaches this source after its first response, so each fetch yields one
        // handled response.
        result.addSource(apiResponse) { response -> handleFetchResponse(this, apiResponse, dbSource, response) }
    }

    @WorkerThread
    open fun processResponse(response: MailApiResponse<RequestType>) = response.data()

    open fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    private fun postResultWhenFetchFailure(newData: ResultType?, response: MailApiResponse<RequestType>) {
        // With the default of true, a failure emits success carrying whatever the database holds,
        // which can be null.
        if (userDatabaseDataWhenFetchFailure()) {
            setValue(Resource.success(newData))
        } else if (response.stringCode() == "NET_ERROR") {
            setValue(Resource.netError())
        } else {
            setValue(Resource.error(response.stringCode(), response.message(), null))
        }
    }

    open fun userDatabaseDataWhenFetchFailure() = true

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // Skips values equal to the current one, so observers are not notified twice for the same
        // Resource.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private companion object {
        /**
         * dataset change
         */
        private fun <T, A> onDbSourceChanged(resource: NetworkBoundResource<T, A>, dbSource: LiveData<T>, data: T?) {
            if (resource.shouldFetch(data)) {
                // Get new data from the network and insert it into the database.
                resource.result.removeSource(dbSource)
                resource.fetchFromNetwork(dbSource)
            } else {
                // Data from the database isn't stale, so use it as it is.
                resource.setValue(Resource.success(data))
                resource.result.removeSource(dbSource)
            }
        }

        /**
         * Some data has received from API.
         */
        private fun<T, A> handleFetchResponse(
            resource: NetworkBoundResource<T, A>,
            apiResponse: LiveData<MailApiResponse<A>>,
            dbSource: LiveData<T>,
            response: MailApiResponse<A>
        ) {
            // Detaching both sources first means later API or database emissions cannot re-enter
            // this path; dbSource may already be detached, which removeSource ignores.
            resource.result.removeSource(apiResponse)
            resource.result.removeSource(dbSource)

            when {
                response.isSuccess() -> {
                    val data = response.data()
                    if (data != null) {
                        // Runs in the caller's scope, so cancelling that scope drops the save and
                        // the reload.
                        resource.scope.launch {
                            withContext(Dispatchers.IO) {
                                resource.saveCallResult(resource.processResponse(response) ?: data)
                            }
                            // A new LiveData is loaded after the save so the emitted value is what
                            // was stored; it is detached after its first value.
                            val newSource = resource.loadFromDb()
                            resource.result.addSource(newSource) {t ->
                                resource.setValue(Resource.success(t))
                                resource.result.removeSource(newSource)
                            }
                        }
                    } else {
                        // A success with no payload is treated like a failure and falls back to
                        // the database value.
                        resource.scope.launch {
                            withContext(Dispatchers.Main) {
                                resource.result.addSource(dbSource) { newData ->
                                    resource.postResultWhenFetchFailure(newData, response)
                                }
                            }
                        }
                    }
                }
                else -> {
                    resource.onFetchFailed()
                    // dbSource stays attached here, so every later database change re-runs
                    // postResultWhenFetchFailure.
                    resource.result.addSource(dbSource) { newData ->
                        resource.postResultWhenFetchFailure(newData, response)
                    }
                }
            }
        }
    }
}
