/*
 * Keeps mail tags in step between the server and the local message database. Remote tag operations
 * go through MailApiDelegate wrapped in remoteCallResource. fetchTagList parses the server's tag
 * list and caches it in TagPersistent, and fetchTagColorIdxByName and fetchTagList's own exception
 * path read that cache back. The database helpers load messages by tag name or by id, build a new
 * tag list for each, and write it back with updateMessageTag. updateDbMsgListTags also publishes
 * the resulting per-message tags on the "MSG_TAG_CHANGE" LiveEventBus channel.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageTag
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.CreateTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel
import com.netease.android.flamingo.mail.message.event.MailTagChange
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.message.tag.TagPersistent
import com.jeremyliao.liveeventbus.LiveEventBus

object MailTagBusiness : BaseRepository() {

    /**
     * Reads only the cached list and makes no network call, so a name that is not cached, or an
     * empty cache, falls back to 3.
     */
    fun fetchTagColorIdxByName(tagName: String): Int =
        TagPersistent.fetchTags()?.firstOrNull { it.name == tagName }?.color ?: 3

    suspend fun fetchTagList(): Resource<List<TagModel>> = try {
        val module = MailApiDelegate.listTags()
        // The entries are parsed when the call reports success, and also when it reports failure
        // but still returns non-empty data. Only a failed call with null or empty data reaches the
        // error branch.
        if (module.isSuccess() || !module.data().isNullOrEmpty()) {
            val tags = module.data()?.map {
                // Each entry is a JSON array: index 0 holds the name, and index 1 holds an object
                // with "color" and an optional "show" that defaults to 0.
                val name = it[0].asString
                val color = it[1].asJsonObject.getAsJsonPrimitive("color").asInt
                val show = if (it[1].asJsonObject.has("show")) it[1].asJsonObject.getAsJsonPrimitive("show").asInt else 0
                var stick = 0
                var pin = 0
                var push = 0
                var focus = 0
                var mute = 0
                var `in`= 0
                // For entries longer than two elements, indexes 2 through 7 are read in order as
                // stick, pin, push, focus, mute and in; otherwise all six stay 0.
                if (it.size > 2) {
                    stick = it[2].asJsonPrimitive.asInt
                    pin = it[3].asJsonPrimitive.asInt
                    push = it[4].asJsonPrimitive.asInt
                    focus = it[5].asJsonPrimitive.asInt
                    mute = it[6].asJsonPrimitive.asInt
                    `in`= it[7].asJsonPrimitive.asInt
                }
                TagModel(
                    color,
                    show,
                    name,
                    0,
                    stick,
                    pin,
                    push,
                    focus,
                    mute,
                    `in`
                )
            }
            val list = ArrayList<TagModel>()
            list.addAll(tags ?: emptyList())
            // Overwrites the cache with the freshly parsed list, which later lookups and the
            // exception fallback rely on.
            TagPersistent.putTags(list)
            Resource.success(tags)
        } else {
            Resource.error(module.stringCode(), module.message())
        }
    } catch (e: Exception) {
        // Any exception, whether from the network or from parsing, is turned into a success result
        // carrying the cached tags, which may be null if nothing was ever cached.
        Resource.success(TagPersistent.fetchTags())
    }

    suspend fun createTag(createTagPostModel: CreateTagPostModel) = remoteCallResource {
        MailApiDelegate.createTag(createTagPostModel)
    }

    suspend fun deleteTag(deleteTagPostModel: DeleteTagPostModel) = remoteCallResource {
        MailApiDelegate.deleteTag(deleteTagPostModel)
    }

    suspend fun removeTagInMessageOnDb(tagName: String) {
        val messageDao = MessageModule.messageDb().messageDao()
        val dbList = messageDao.listMessageByTag(tagName)
        dbList?.forEach {
            // remove drops only the first occurrence of tagName, and a message whose tagList is
            // null is written back with an empty list.
            val newTagList =
                it.tagList?.filterNotNull()?.toMutableList()?.also { tags -> tags.remove(tagName) } ?: emptyList()
            val updateMessageTag = UpdateMessageTag(it.id, newTagList)
            messageDao.updateMessageTag(updateMessageTag)
        }
    }

    suspend fun upDataDabMsgTagName(oldName: String, newName: String, ) {
        val messageDao = MessageModule.messageDb().messageDao()
        val dbList = messageDao.listMessageByTag(oldName)
        dbList?.forEach {
            // Unlike the removal helper, this replaces every occurrence of oldName, keeping each
            // one's position in the list.
            val newTagList = it.tagList?.filterNotNull()?.toMutableList()?.also { tags ->
                tags.forEachIndexed { index, s ->
                    if (s == oldName) {
                        tags[index] = newName
                    }
                }
            } ?: emptyList()
            val updateMessageTag = UpdateMessageTag(it.id, newTagList)
            messageDao.updateMessageTag(updateMessageTag)
        }
    }

    suspend fun updateTag(updateTagPostModel: UpdateTagPostModel) = remoteCallResource {
        MailApiDelegate.updateTag(updateTagPostModel)
    }

    suspend fun addMailTags(addTagsPostModel: AddTagsPostModel) = remoteCallResource {
        MailApiDelegate.addMessageTags(addTagsPostModel)
    }

    suspend fun delMailTags(delTagsPostModel: DelTagsPostModel) = remoteCallResource {
        MailApiDelegate.deleteMessageTags(delTagsPostModel)
    }

    suspend fun addHMailThreadTag(addTagsPostModel: AddTagsPostModel) = remoteCallResource {
        MailApiDelegate.addThreadMessageTags(addTagsPostModel)
    }

    suspend fun deleteHMailThreadTag(deleteTagPostModel: DelTagsPostModel) = remoteCallResource {
        MailApiDelegate.deleteThreadMessageTags(deleteTagPostModel)
    }

    suspend fun updateDbMsgListTags(setTagsPostModel: SetTagsPostModel): Map<String, List<String>> {
        val tagMap = hashMapOf<String, List<String>>()
        try {
            // Applies the change in two passes over fresh reads. The first pass unions the
            // existing tags with add through a set, which drops duplicates and nulls; the second
            // pass removes delete. A tag in both lists therefore ends up removed. Example: tags
            // [a, b], add [b, c], delete [a] gives {a, b, c} after the first pass and [b, c] after
            // the second.
            MessageModule.messageDb().messageDao().listMessageByIds(setTagsPostModel.ids).forEach {
                if (it.tagList == null) it.tagList = mutableListOf()
                val newTagSet = mutableSetOf<String>().apply {
                    addAll(it.tagList!!.filterNotNull())
                    addAll(setTagsPostModel.add)
                }
                val data = UpdateMessageTag(it.id, newTagSet.toList())
                MessageModule.messageDb().messageDao().updateMessageTag(data)
            }
            MessageModule.messageDb().messageDao().listMessageByIds(setTagsPostModel.ids).forEach {
                // Messages with no tags are skipped in the delete pass, since there is nothing to
                // remove.
                if (!it.tagList.isNullOrEmpty()) {
                    val newTagList = it.tagList!!.filterNotNull().toMutableList().also { tags ->
                        tags.removeAll(setTagsPostModel.delete)
                    }.toList()
                    val data = UpdateMessageTag(it.id, newTagList)
                    MessageModule.messageDb().messageDao().updateMessageTag(data)
                }
            }
            //查找对应邮件的标签列表
            MessageModule.messageDb().messageDao().listMessageByIds(setTagsPostModel.ids).forEach {
                // The map accumulates across messages, and the post sits inside the loop, so one
                // event is sent per message carrying the entries gathered so far.
                tagMap[it.id] = it.tagList?.filterNotNull() ?: emptyList()
                LiveEventBus.get<Any>("MSG_TAG_CHANGE").post(MailTagChange(tagMap))
            }
        } catch (e: Exception) {
            throw e
        }
        // Failures are rethrown to the caller.
        return tagMap
    }

}
