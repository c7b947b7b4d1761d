/*
 * Exposes the default CC/BCC update as LiveData; it only sends the request and saves nothing to
 * ConfigManager's local copy.
 */
package com.netease.android.flamingo.common.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.config.model.DefaultCcBcc

class ConfigViewModel(private val repository: ConfigRepository) : AppViewModel() {

    /**
     * 设置默认抄送密送；本地副本由调用方在成功后保存
     */
    fun setDefaultCcBcc(defaultCcBcc: DefaultCcBcc): LiveData<Resource<Boolean>> = liveData {
        emit(repository.setDefaultCcBcc(defaultCcBcc))
    }
}
