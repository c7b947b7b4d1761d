/*
 * Reports and clears the disk space used by mail attachments. Each method returns a LiveData whose
 * block runs on the IO dispatcher and emits one value: the attachment directory's size or the
 * result of deleting its contents.
 */
package com.netease.android.flamingo.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.util.deleteChildFile
import com.netease.android.core.util.getDirSize
import com.netease.android.flamingo.common.storage.SiriusStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingViewModel : BaseViewModel() {
    /**
     * The builder block runs once the LiveData gets an observer; the directory walk stays off the
     * main thread.
     */
    fun calMailAttachmentSize(): LiveData<Long> = liveData {
        withContext(Dispatchers.IO) {
            val size = getDirSize(SiriusStorage.getMailAttachDir())
            emit(size)
        }
    }

    fun delMailAttachment(): LiveData<Boolean> = liveData {
        withContext(Dispatchers.IO) {
            emit(deleteChildFile(SiriusStorage.getMailAttachDir()))
        }
    }
}
