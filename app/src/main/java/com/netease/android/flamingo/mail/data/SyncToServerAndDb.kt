/*
 * A base class fetches a result from a server call, can write it to the local database, and then
 * publishes it through LiveData. Constructing the object starts the work: init launches a
 * coroutine in the supplied scope, which switches to Dispatchers.IO and then runs createCall,
 * shouldSaveToDb, syncToDb and the post in that order.
 */
package com.netease.android.flamingo.mail.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 优先从服务取数据，然后同步到本地数据库，最后把结果返回出去
 */
abstract class SyncToServerAndDb<Result>(private val scope: CoroutineScope) {
    private var result = MutableLiveData<Resource<Result>>()

    init {
        doAction()
    }

    // 是否需要将服务端结果保存到本地数据库
    abstract fun shouldSaveToDb():Boolean

    /**
     * 将serverResult保存到本地数据库
     */
    abstract suspend fun syncToDb(serverResult: Resource<Result>)

    /**
     * 网络请求实际
     */
    abstract suspend fun createCall(): Resource<Result>

    private fun doAction() {
        scope.launch {
            //去服务取数据，然后将数据保存到数据库，最后返回结果
            withContext(Dispatchers.IO) {
                //发起请求，获取结果
                val serverResult = createCall()

                //是否需要将结果保存到数据库中去？
                if(shouldSaveToDb()) {
                    //保存到数据库
                    syncToDb(serverResult)
                }

                //发送网络结果
                result.postValue(serverResult)
            }
        }
    }

    fun asLiveData(): LiveData<Resource<Result>> {
        return result
    }
}
