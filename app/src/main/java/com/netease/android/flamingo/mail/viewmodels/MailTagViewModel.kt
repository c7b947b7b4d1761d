/*
 * A single view model that runs mail tag operations through MailTagBusiness on its coroutine scope
 * and reports each outcome as a Resource in LiveData. Most calls return a new LiveData per call.
 * fetchMailTagList and uploadLocalMailTagList both post into the shared mutableLiveData, one with
 * the server list and one with the stored tags, so observers see whichever posted last. Calls that
 * also change stored messages do so only after the server result succeeds. Tag-to-mail calls send
 * an add request, then a delete request, built from one SetTagsPostModel.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.netease.android.core.AppContext
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.MailTagBusiness
import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.CreateTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.message.tag.TagPersistent
import kotlinx.coroutines.launch

/**
 * Being an object, there is one instance for the process, so mutableLiveData keeps its last value
 * across screens and callers.
 */
object MailTagViewModel : AndroidViewModel(AppContext.application) {
    /**
     * Returned by fetchMailTagList, so observers from earlier calls also get every later post,
     * including the stored list from uploadLocalMailTagList.
     */
    val mutableLiveData: MutableLiveData<Resource<List<TagModel>>> = MutableLiveData()

    /**
     * Builds a one-entry array of [tag, options]. For tag "Work", colorId 3 and newName "Job" the
     * result is [["Work",{"color":3,"alias":"Job"}]]. With newName null the alias key is left out.
     */
    fun buildRequestBody(
        tag: String,
        colorId: Int,
        newName: String? = null
    ): JsonArray {
        val jsonArray = JsonArray()
        val arr1 = JsonArray()
        arr1.add(tag)
        val arr2 = JsonObject()
        arr2.addProperty("color", colorId)
        newName?.let {
            arr2.addProperty("alias", it)
        }
        arr1.add(arr2)
        jsonArray.add(arr1)
        return jsonArray
    }

    fun deleteTag(
        deleteTagPostModel: DeleteTagPostModel
    ): LiveData<Resource<JsonElement>> {
        val liveData = MutableLiveData<Resource<JsonElement>>()
        viewModelScope.launch {
            val result = MailTagBusiness.deleteTag(deleteTagPostModel)
            // Only the first name in deleteList is cleared from stored messages, and only when
            // the server deleted the tag.
            val deleteTag = deleteTagPostModel.deleteList.firstOrNull() ?: ""
            if (result.isSuccess) MailTagBusiness.removeTagInMessageOnDb(deleteTag)
            liveData.postValue(result)
        }
        return liveData
    }

    /**
     * Each call starts a new fetch but returns the same object, so overlapping calls post in the
     * order they finish.
     */
    fun fetchMailTagList(): LiveData<Resource<List<TagModel>>> {
        viewModelScope.launch {
            val remote = MailTagBusiness.fetchTagList()
            mutableLiveData.postValue(remote)
        }
        return mutableLiveData
    }

    fun setTagsToMails(
        setTagsPostModel: SetTagsPostModel
    ): LiveData<Resource<Any>> {
        val liveData = MutableLiveData<Resource<Any>>()
        viewModelScope.launch {
            val add = AddTagsPostModel(
                ids = setTagsPostModel.ids,
                add = setTagsPostModel.add
            )
            val del = DelTagsPostModel(
                ids = setTagsPostModel.ids,
                delete = setTagsPostModel.delete
            )
            // Add runs before delete. The first failed result is posted as it came, and the stored
            // list is updated only when the server took both.
            val added = MailTagBusiness.addMailTags(add)
            // delMailTags runs whether or not the add succeeded, because takeIf is applied to its
            // result afterwards. A failed add is therefore reported even when the delete went
            // through.
            val remote = MailTagBusiness.delMailTags(del).takeIf { added.isSuccess } ?: added
            if (!remote.isSuccess) {
                liveData.postValue(Resource.fromOther(remote, null))
                return@launch
            }
            // A failed update of the stored tags is posted as an error.
            val newData = try {
                // Whatever this returns is posted as the success data.
                MailTagBusiness.updateDbMsgListTags(setTagsPostModel)
            } catch (e: Exception) {
                liveData.postValue(Resource.error(LocalErrorCode.DB_ERROR.name, e.message))
                return@launch
            }
            liveData.postValue(Resource.success(newData))
        }
        return liveData
    }

    /**
     * Follows the same steps as setTagsToMails but sends the thread tag requests. The stored
     * messages are still updated through updateDbMsgListTags.
     */
    fun setThreadTagsToMail(setTagsPostModel: SetTagsPostModel): LiveData<Resource<Any>> {
        val liveData = MutableLiveData<Resource<Any>>()
        viewModelScope.launch {
            val add = AddTagsPostModel(
                ids = setTagsPostModel.ids,
                add = setTagsPostModel.add
            )
            val del = DelTagsPostModel(
                ids = setTagsPostModel.ids,
                delete = setTagsPostModel.delete
            )
            val added = MailTagBusiness.addHMailThreadTag(add)
            // As in setTagsToMails, the delete is sent even after a failed add, and the add's
            // failure is what gets posted.
            val remote = MailTagBusiness.deleteHMailThreadTag(del).takeIf { added.isSuccess } ?: added
            if (!remote.isSuccess) {
                liveData.postValue(Resource.fromOther(remote, null))
                return@launch
            }
            // A failed update of the stored tags is posted as an error.
            val newData = try {
                MailTagBusiness.updateDbMsgListTags(setTagsPostModel)
            } catch (e: Exception) {
                liveData.postValue(Resource.error(LocalErrorCode.DB_ERROR.name, e.message))
                return@launch
            }
            liveData.postValue(Resource.success(newData))
        }
        return liveData
    }

    /**
     * oldName picks the tag on the server. The body from buildRequestBody sets its alias to
     * newName and its color to newColor.
     */
    fun updateTag(
        oldName: String,
        newName: String,
        newColor: Int
    ): LiveData<Resource<JsonElement>> {
        val liveData = MutableLiveData<Resource<JsonElement>>()
        viewModelScope.launch {
            val requestBody =
                UpdateTagPostModel(buildRequestBody(tag = oldName, colorId = newColor, newName = newName))
            // Despite its name, this holds the result of the update request.
            val deleteTagPostModel = MailTagBusiness.updateTag(requestBody)
            // The result is posted before the local rename, so observers can react before stored
            // messages carry newName. They are renamed only when the server renamed the tag.
            liveData.postValue(deleteTagPostModel)
            if (deleteTagPostModel.isSuccess) MailTagBusiness.upDataDabMsgTagName(oldName, newName)
        }
        return liveData
    }

    fun createTag(
        createTagPostModel: CreateTagPostModel
    ): LiveData<Resource<JsonElement>> {
        // The builder runs only once the LiveData is observed and emits a single result. No stored
        // messages are changed here.
        return liveData {
            emit(MailTagBusiness.createTag(createTagPostModel))
        }
    }

    /**
     * No server call is made. The stored tags are always posted as a success into the shared
     * stream, replacing any list fetched earlier.
     */
    fun uploadLocalMailTagList() {
        viewModelScope.launch {
            val tags = TagPersistent.fetchTags()
            mutableLiveData.postValue(Resource.success(tags))
        }
    }
}
