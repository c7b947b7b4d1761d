/*
 * Converts each batch of conversation id strings into numeric ids and sends one update to the
 * thread message API, building the request with a per-operation builder or a map of ids and attrs.
 * Folder-wide read status goes instead through MailApiDelegate with a folder id, and delete is
 * handed to BaseMailRepository. Most operations wrap their remote call in opThenDoAction with an
 * empty action lambda, while makeTag returns the remote result directly. The class keeps no state
 * of its own, so its operations don't depend on being called in any order.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.extension.toLongSafely
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MarkAsDefer
import com.netease.android.flamingo.mail.data.model.post.MarkAllRead

/**
 * MailOp for conversations. Most operations send one updateConvInfo request for the whole id batch
 * through hThreadMessageApi.
 */
class ConvMailOpRepository : BaseMailRepository(), MailOp {

    /**
     * Unlike the other operations, an id that doesn't parse becomes -1 instead of throwing, so the
     * request still goes out with the rest of the batch. For example, ids ["12", "x"] give [12,
     * -1]. The result is also returned without going through opThenDoAction.
     */
    override suspend fun makeTag(ids: List<String>, tags: List<String>): Resource<Boolean> {
        val tagsUpdatePara = TagsRequestPara.newBuilder()
            .tags(tags)
            .ids(ids.map { it.toLongOrNull() ?: -1L })
            .build()
        return remoteCallResource {
            MailHttpClient.hThreadMessageApi.updateConvInfo(tagsUpdatePara)
        }
    }

    override suspend fun delete(list: List<String>): Resource<Boolean> {
        // Delegates to the BaseMailRepository implementation without any conversation-specific
        // request.
        return super.delete(list)
    }

    override suspend fun deleteForever(ids: List<String>): Resource<Boolean> {
        //暂不支持
        TODO("Not yet implemented")
    }

    /**
     * This is the only operation that also passes an empty failAction. Ids go through
     * toLongSafely, so a single unparseable id throws before any request is sent.
     */
    override suspend fun markDefer(
        ids: List<String>,
        isDefer: Boolean,
        isDeferNotice: Boolean,
        deferTime: String?
    ): Resource<Boolean> {
        return opThenDoAction({
            remoteCallResource {
                MailHttpClient.hThreadMessageApi.updateConvInfo(
                    hashMapOf(
                        "ids" to ids.map { it.toLongSafely() ?: throw IllegalArgumentException("params error") },
                        // The same attrs as a single mail's defer: a defer without a time gets the
                        // far-future placeholder date
                        "attrs" to Attrs(MarkAsDefer(isDefer)).also {
                            // With isDefer true and deferTime null or "", defer gets the
                            // placeholder date. With isDefer false, deferTime passes through
                            // unchanged, even when it is null. A non-empty deferTime is kept
                            // whatever isDefer is.
                            it.defer = if (deferTime.isNullOrEmpty() && isDefer) "2200-01-01 00:00:00" else deferTime
                            it.deferNotice = isDeferNotice
                        }
                    )
                )
            }
        }, action = {}, failAction = {})
    }

    override suspend fun markFolderReadStatus(
        fid: Int,
        read: Boolean,
        filterFold: Int
    ): Resource<Boolean> {
        // No ids are converted here, so this request can't fail on id parsing the way the id-based
        // operations can.
        return opThenDoAction({
            // Sends the folder id with an empty id list and goes through MailApiDelegate, not the
            // thread API.
            remoteCallResource { MailApiDelegate.updateAllRead(MarkAllRead(fid, emptyList(), read)) }
        }, action = {})
    }

    override suspend fun markReadStatus(
        ids: List<String>,
        isRead: Boolean,
        notifyRefreshFolder: Boolean
    ): Resource<Boolean> {
        // Only this operation passes notifyRefreshFolder on; the others keep opThenDoAction's
        // default.
        return opThenDoAction({
            remoteCallResource {
                MailHttpClient.hThreadMessageApi.updateConvInfo(
                    ConvsInfoUpdatePara.newReadBuilder()
                        .ids(ids.map { it.toLongSafely() ?: throw IllegalArgumentException("params error") })
                        .read(isRead)
                        .build()
                )
            }
        }, notifyRefreshFolder = notifyRefreshFolder, action = {})
    }

    //红旗 消息/单封
    override suspend fun markRedFlag(ids: List<String>, isRedFlag: Boolean): Resource<Boolean> {
        // This has the same shape as markReadStatus and stickTop. Only the builder and the flagRed
        // value set on it differ.
        return opThenDoAction({
            remoteCallResource {
                MailHttpClient.hThreadMessageApi.updateConvInfo(
                    ConvsInfoUpdatePara.newRedFlagBuilder()
                        .ids(ids.map { it.toLongSafely() ?: throw IllegalArgumentException("params error") })
                        .flagRed(isRedFlag)
                        .build()
                )
            }
        }, action = {})
    }

    /**
     * toFolderId is passed as willFid on the folder builder.
     */
    override suspend fun move(ids: List<String>, toFolderId: Int): Resource<Boolean> {
        return opThenDoAction({
            remoteCallResource {
                // A single id that doesn't parse throws while the request is being built, so
                // nothing is sent for any id in the batch.
                MailHttpClient.hThreadMessageApi.updateConvInfo(
                    ConvsInfoUpdatePara.newFidBuilder()
                        .ids(ids.map { it.toLongSafely() ?: throw IllegalArgumentException("params error") })
                        .willFid(toFolderId)
                        .build()
                )
            }
        }, action = {})
    }

    /**
     * top goes straight to the top-flag builder with no check against the current state, so
     * repeating a call sends the same request again.
     */
    override suspend fun stickTop(ids: List<String>, top: Boolean): Resource<Boolean> {
        return opThenDoAction({
            remoteCallResource {
                MailHttpClient.hThreadMessageApi.updateConvInfo(
                    ConvsInfoUpdatePara.newTopFlagBuilder()
                        .ids(ids.map { it.toLongSafely() ?: throw IllegalArgumentException("params error") })
                        .top(top)
                        .build()
                )
            }
        }, action = {})
    }
}
