/*
 * Holds the arguments for moving one cloud-disk resource into a target directory, as a suspend
 * block run in a coroutine scope that posts the Resource returned by CloudFileUtil.moveDirAndFile
 * to the given LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

import kotlinx.coroutines.CoroutineScope

internal class MoveDirAndFileBlock(
    private val result: MutableLiveData<Resource<Boolean>>,
    private val resourceId: Long,
    private val resourceType: String,
    private val targetId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Assigning value rather than calling postValue means the scope must run this on the main
        // thread.
        result.value = CloudFileUtil.moveDirAndFile(resourceId, resourceType, targetId)
    }
}
