/*
 * Wraps the repository's WeChat share-link lookup for one mail in LiveData.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.ShareRepository
import com.netease.android.flamingo.mail.data.model.QueryShareUrlResponse

class ShareViewModel(
    private val repo: ShareRepository
) : BaseViewModel() {

    /**
     * Each call builds a new liveData block, which runs the repository call once observed and
     * emits its Resource result.
     */
    fun getShareToWeixinUrl(mid: String): LiveData<Resource<QueryShareUrlResponse>> = liveData {
        emit(repo.getShareToWeixinUrl(mid))
    }

}
