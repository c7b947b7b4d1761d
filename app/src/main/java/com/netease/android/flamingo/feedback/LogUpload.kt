/*
 * Uploads a set of content URIs to NOS object storage and reports each file's state through one
 * LiveData. uploadFile starts a child coroutine per URI. Each child resolves an openable URI,
 * builds a remote object name from the account email, the current time and the file name, and
 * requests an upload token. It then hands the file to WanAccelerator with a Callback. Every state
 * change, from the coroutine or the callback, goes through publishData, which writes to a map
 * shared by all children under a lock and posts a fresh snapshot. States are keyed by the input
 * URI's string, so a URI listed twice shares one entry.
 */
package com.netease.android.flamingo.feedback

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.AppContext
import com.netease.framework.oxpecker.closeSafely
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.cloud.nos.android.core.CallRet
import com.netease.cloud.nos.android.core.Callback
import com.netease.cloud.nos.android.core.UploadTaskExecutor
import com.netease.cloud.nos.android.core.WanAccelerator
import com.netease.cloud.nos.android.core.WanNOSObject
import com.netease.cloud.nos.android.exception.InvalidParameterException
import com.netease.android.core.log.Logger
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The arguments are the account email, the time in milliseconds and the file name; for log.txt at
 * time 123 this gives "clieng-log/sirius/android/<email>/123-log.txt".
 */
const val FILE_NAME_FORMAT = "clieng-log/sirius/android/%s/%s-%s"

/**
 * Returns at once with an empty result, and states are filled in asynchronously. For an empty
 * fileList no state is ever posted, so observers only see the empty initial result.
 */
fun uploadFile(scope: CoroutineScope, fileList: Collection<Uri>, usePubApi: Boolean = false): LiveData<LogUploadResult> {
    val uploadStatesHashMap = HashMap<String, LogUploadState>()
    val uploadResultLiveData = MutableLiveData(LogUploadResult(HashMap(uploadStatesHashMap)))
    scope.launch(Dispatchers.IO) {
        fileList.forEach {
            // A child launch per file lets the files upload concurrently on the IO dispatcher
            // inherited from the parent.
            launch {
                val context = AppContext
                val contentResolver = context.application.contentResolver
                // get a uri that can be opened, or null if none can be found
                val uri = translatedUriIfNeeded(context.application, it)
                // The failure is keyed by the original URI's string, the same key later states
                // use.
                if (uri == null) {
                    // file uri null, upload failed
                    publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.UploadFailed(FailReason.FILE_NOT_FOUND))
                    return@launch
                }
                // get local file real name, such as aaa.txt
                val fileRealName = getFileRealNameFromUri(uri) ?: uri.toString()
                // upload file name
                val uploadFileName = uploadFileName(fileRealName)
                // get file mime type
                val contentType = contentResolver.getType(uri) ?: ""
                // usePubApi selects which repository endpoint issues the token; both receive the
                // same generated object name.
                val uploadTokenRes = if (!usePubApi) {
                    LogUploadRepo.getUploadToken(uploadFileName)
                } else {
                    LogUploadRepo.pubGetUploadToken(uploadFileName)
                }
                val uploadToken = uploadTokenRes.data
                if (uploadTokenRes.isSuccess && uploadToken != null) {
                    // Posted before the upload starts, so observers see the file as in progress
                    // rather than absent.
                    publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.Uploading(0L, 0L))
                    // The callback captures it, the original URI, so its results land under the
                    // same key; the inner lambdas name their parameter ret so they do not shadow
                    // it.
                    val uploadImp = object : Callback {
                        override fun onFailure(callRet: CallRet?) {
                            val ret = callRet?.let { ret ->
                                formatString(ret)
                            } ?: "null"
                            uploadLog("onFailure $ret")
                            publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.UploadFailed(FailReason.UNKNOWN))
                        }

                        override fun onSuccess(callRet: CallRet?) {
                            val ret = callRet?.let { ret ->
                                formatString(ret)
                            } ?: "null"
                            uploadLog("onSuccess $ret")
                            publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.UploadSuccess(uploadFileName))
                        }

                        override fun onCanceled(callRet: CallRet?) {
                            publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.UploadFailed(FailReason.CANCEL))
                        }

                        override fun onProcess(fileParam: Any?, current: Long, total: Long) {
                        }

                        override fun onUploadContextCreate(fileParam: Any?, oldUploadContext: String?, newUploadContext: String?) {
                        }
                    }
                    // Only exceptions thrown while starting the upload reach this catch; failures
                    // reported later by the SDK arrive through onFailure.
                    try {
                        uploadNos(
                            context.application,
                            uploadToken,
                            contentType,
                            uri,
                            uploadImp
                        )
                    } catch (exception: Exception) {
                        uploadLog("try catch exception: $exception")
                        publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.UploadFailed(FailReason.UNKNOWN))
                        exception.printStackTrace()
                    }
                } else {
                    publishData(uploadResultLiveData, uploadStatesHashMap, it.toString(), LogUploadState.UploadFailed(FailReason.TOKEN_FAILED))
                }
            }
        }
    }
    return uploadResultLiveData
}

/**
 * Each message goes both to the local "feedback" log and to LinkTracker.
 */
private fun uploadLog(content: String) {
    Logger.tag("feedback").d(content)
    LinkTracker.track("app_feedback", "content $content", 1)
}

/**
 * Returns the URI unchanged when a stream can be opened on it; the probe stream is closed right
 * away. A null stream also counts as openable, since only an exception marks the URI as unusable.
 */
fun translatedUriIfNeeded(context: Context, uri: Uri): Uri? {
    // check uri can be opened
    val uriCantBeOpened = try {
        context.contentResolver.openInputStream(uri)?.closeSafely()
        false
    } catch (_: Exception) {
        true
    }
    // Otherwise the URI's path is treated as a file path and mapped through FileUtil; any
    // exception there yields null, which uploadFile reports as FILE_NOT_FOUND.
    if (uriCantBeOpened) {
        // the uri may be FileProvider uri, so need to fetch real file uri
        try {
            return FileUtil.fetchFileUriFromFileProvider(uri.path?.let { path ->
                File(path)
            })
        } catch (_: Exception) {
            return null
        }
    }
    return uri
}

/**
 * Returns null for a null URI, when no DocumentFile can be built, or when the document has no
 * name.
 */
fun getFileRealNameFromUri(fileUri: Uri?): String? {
    if (fileUri == null) return null
    val documentFile = DocumentFile.fromSingleUri(AppContext.application, fileUri) ?: return null
    return documentFile.name
}

fun uploadFileName(fileName: String): String {
    val userAccount = AccountManager.email
    // The millisecond timestamp keeps repeated uploads of the same file name from sharing an
    // object name, unless they happen within the same millisecond.
    return String.format(FILE_NAME_FORMAT, userAccount, System.currentTimeMillis().toString(), fileName)
}

/**
 * Joins the result fields into one log line; any null field appears as "null".
 */
private fun formatString(ret: CallRet): String {
    val httpCode = ret.httpCode
    val response = ret.response
    val requestId = ret.requestId
    val callbackRetMsg = ret.callbackRetMsg
    val exception = ret.exception
    return "httpCode: " + httpCode +
            "  response: " + response +
            "  requestId " + requestId +
            "  callbackRetMsg " + callbackRetMsg +
            " exception " + exception
}

@Throws(InvalidParameterException::class)
private fun uploadNos(
    context: Context,
    uploadToken: LogUploadToken,
    contentType: String?,
    file: Uri,
    callback: Callback
): UploadTaskExecutor {
    // Bucket, object name and token all come from the server-issued token, so the client only
    // supplies the content type.
    val nosObject = WanNOSObject().apply {
        setNosBucketName(uploadToken.bucketName)
        setNosObjectName(uploadToken.objectName)
        setUploadToken(uploadToken.token)
        setContentType(contentType)
    }
    return WanAccelerator.putFileByHttps(context, file, nosObject, null, nosObject, callback)
}

private fun publishData(
    uploadResultLiveData: MutableLiveData<LogUploadResult>,
    stateHashMap: HashMap<String, LogUploadState>,
    key: String,
    state: LogUploadState
) {
    val old = uploadResultLiveData.value
    // The file's state is stored and a snapshot of the shared map taken under one lock. Each post
    // wraps the snapshot in a new result object, so observers see a change.
    // postValue may drop earlier posts, but the latest one still holds every file's state.
    synchronized(stateHashMap) {
        stateHashMap[key] = state
        // copy keeps the other fields of the previous result and replaces only the state map with
        // a new copy.
        val uploadResult = old?.copy(stateSet = HashMap(stateHashMap)) ?: LogUploadResult(HashMap(stateHashMap))
        uploadResultLiveData.postValue(uploadResult)
    }
}
