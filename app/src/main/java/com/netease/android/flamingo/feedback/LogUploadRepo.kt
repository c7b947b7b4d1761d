/*
 * Exposes feedback and log-upload requests as suspend functions. Each one is wrapped by the
 * inherited remoteCallResource, so every result comes back as a Resource. Calls prefixed pub go
 * through a client bound to the public feedback host, and the others use the default feedback
 * host.
 */
package com.netease.android.flamingo.feedback

import com.google.gson.JsonObject
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.model.FeedBackBody

object LogUploadRepo : BaseRepository() {
    /**
     * Both clients are built once, when the object is first accessed, and every later call reuses
     * them.
     */
    private val api: LogUploadApi = SiriusHttpClient.getRemoteApi(HostProvider.getFeedbackHost(), LogUploadApi::class.java)
    private val pubApi: LogUploadApi = SiriusHttpClient.getRemoteApi(HostProvider.getPubFeedbackHost(), LogUploadApi::class.java)
    suspend fun getUploadToken(fileName: String): Resource<LogUploadToken> {
        return remoteCallResource {
            api.getUploadToken(fileName)
        }
    }

    suspend fun pubGetUploadToken(fileName: String): Resource<LogUploadToken> {
        return remoteCallResource {
            pubApi.getUploadToken(fileName)
        }
    }

    suspend fun feedBack(body: FeedBackBody): Resource<*> {
        return remoteCallResource {
            api.feedBack(body)
        }
    }

    suspend fun pubFeedBack(body: FeedBackBody): Resource<*> {
        return remoteCallResource {
            // Uses the separate pubFeedBack endpoint rather than feedBack, on the public host.
            pubApi.pubFeedBack(body)
        }
    }

    suspend fun recall(body: FeedBackBody): Resource<*> {
        return remoteCallResource {
            api.recall(body)
        }
    }

    suspend fun fetchFeedStatus(): Resource<JsonObject> {
        // The status arrives as an untyped JsonObject from the logConfig endpoint.
        return remoteCallResource { api.logConfig() }
    }
}
