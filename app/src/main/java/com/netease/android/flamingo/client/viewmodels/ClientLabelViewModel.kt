/*
 * Exposes label create, read, edit and delete, plus the label colour list, as LiveData. Each
 * method passes its arguments unchanged to the repository inside a liveData coroutine and emits
 * that single Resource. Nothing is cached between calls.
 */
package com.netease.android.flamingo.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.model.LabelColorModel
import com.netease.android.flamingo.client.repository.ClientListRepository

class ClientLabelViewModel(private val repository: ClientListRepository) : BaseViewModel() {




    /**
     * 获取标签列表
     */
    fun getLabelList(): LiveData<Resource<List<ClientLabelModel>>> {
        return liveData {
            emit(repository.getLabelList())
        }
    }

    /**
     * 添加标签
     * @param labelName 标签名称
     * @param labelColorId 标签颜色ID
     */
    fun addLabel(labelName: String, labelColorId: String): LiveData<Resource<ClientLabelModel>> {
        return liveData {
            // The request starts only once the returned LiveData is observed. An observer added
            // later to the same LiveData gets the result already emitted, not a new request.
            emit(repository.addLabel(labelName, labelColorId))
        }
    }



    /**
     * 删除标签
     * @param labelIdArray 标签ID数组，支持批量删除
     */
    fun deleteLabel(labelIdArray: List<String>): LiveData<Resource<Boolean>> {
        return liveData {
            emit(repository.deleteLabel(labelIdArray))
        }
    }

    /**
     * 编辑标签
     * @param labelColorId 标签颜色ID
     * @param labelId 标签ID
     * @param labelName 标签名称
     */
    fun editLabel(labelColorId: String, labelId: String, labelName: String): LiveData<Resource<ClientLabelModel>> {
        return liveData {
            // The arguments go to the repository in colour, ID, name order. This differs from
            // addLabel, which takes the name first, so check call sites against this signature.
            emit(repository.editLabel(labelColorId, labelId, labelName))
        }
    }

    /**
     * 获取标签颜色列表
     */
    fun getLabelColorList(): LiveData<Resource<List<LabelColorModel>>> {
        return liveData {
            emit(repository.getLabelColorList())
        }
    }


}
