package com.netease.android.flamingo.mail.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.OutMailReadStatusModel
import com.netease.android.flamingo.mail.message.detail.ReadStatusHelper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loading starts as soon as the handler is built, and result gets one value when the fetch
 * finishes.
 */
abstract class MailStatusHandler(val mailId: String, var tid: String?, private val scope: CoroutineScope) {

    abstract suspend fun fetchMailReadStatus(mailId: String): Resource<List<MailReadStatusModel>>

    abstract suspend fun fetchOutMailReadStatus(time: String, tid: String): Resource<OutMailReadStatusModel>

    var result = MutableLiveData<Resource<List<MailReadStatusModel>>>()

    init {
        doAction()
    }

    private fun doAction() {
        // The time is taken at construction, not when the coroutine runs, and is passed to
        // fetchOutMailReadStatus.
        val time = TimeFormatter.dateToString(Date(System.currentTimeMillis()))
        // doAction runs from init, before a subclass has set its own fields (FetchReadStatusHandler's
        // repository): the work is dispatched, not started at once, so it runs after construction.
        scope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val readStatus = fetchMailReadStatus(mailId)
                var outMailReadStatus: Resource<OutMailReadStatusModel>? = null
                // External states are fetched only for a non-empty tid. Otherwise the internal
                // statuses are posted unchanged.
                if (tid.isNullOrEmpty().not()) {
                    outMailReadStatus = fetchOutMailReadStatus(time, tid!!)
                }
                val outData = outMailReadStatus?.data?.data
                // Merge the external read states into the matching recipients
                if (outData.isNullOrEmpty().not()) {
                    readStatus.data?.forEach { mrs ->
                        outData!!.forEach { rd ->
                            if (rd.to.equals(mrs.to, true)) {
                                if (rd.read) {
                                    mrs.resultCode = 109
                                    try {
                                        // readTime is parsed as epoch millis and stored like the server's modtime
                                        // (GMT+8 yyyy-MM-dd HH:mm:ss), which fetchReadList sorts with dateToMillis.
                                        // If parsing throws, modifyTime stays as it was, but the code is still set to 109.
                                        mrs.modifyTime = TimeFormatter.fetchGMT8SimpleDateFormat().format(Date(rd.readTime.toLong()))
                                    } catch (e: Exception) {
                                    }
                                } else if (rd.deliverCode != null) {
                                    mrs.resultCode = rd.deliverCode
                                } else {
                                    mrs.resultCode = ReadStatusHelper.UN_READ_ARRAY.first().toInt()
                                }
                            }
                        }
                    }
                }
                // postValue is used because this runs on an IO thread. An error Resource is posted
                // as well.
                result.postValue(readStatus)
            }
        }
    }

    fun asLiveData(): LiveData<Resource<List<MailReadStatusModel>>> {
        return result
    }

}
