/*
 * Turns the tag picker's per-tag modes into edits on message models and into a request body.
 * toModeWrapper works out each tag's starting mode from the messages' current tags. After the user
 * edits those modes, calculateTags first applies the SELECT and UN_SELECT modes to the in-memory
 * models through calculateSetMailTag, then collects tag names and message ids for
 * SetTagsPostModel. HALF entries are skipped at both steps, so each message keeps whatever state
 * it had for that tag.
 */
package com.netease.android.flamingo.mail.message.tag

import android.util.Log
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage

/**
 * 对外部传入的状态进行计算
 */
fun calculateSetMailTag(
    messages: List<MessageListModel>,
    tagsSelector: List<SelectModelWrapper>
): List<MessageListModel> {
    // Both parameters are non-null types, so this only catches empty input; it returns a new empty
    // list and changes no model.
    if (messages.isNullOrEmpty() || tagsSelector.isNullOrEmpty()) {
        Log.e("error", "用空数据")
        return listOf()
    }
    tagsSelector.forEach {
        //选中，所有的被选中邮件添加该tag
        if (it.mode == SelectMode.SELECT) {
            messages.forEach { message ->
                if (message.isThreadMessage()) {
                    // For a thread, every child message gets the tag as well as the thread entry
                    // itself, so both levels carry the same tags.
                    message.threadMessages?.forEach { threadMsg ->
                        if (threadMsg.tag == null) {
                            // A set means a tag already present is not added twice, and the linked
                            // set keeps tags in insertion order.
                            threadMsg.tag = linkedSetOf()
                        }
                        threadMsg.tag?.add(it.mailTag.name)
                    }
                    if (message.tag == null) {
                        message.tag = linkedSetOf()
                    }
                    message.tag?.add(it.mailTag.name)
                } else {
                    if (message.tag == null) {
                        message.tag = linkedSetOf()
                    }
                    message.tag?.add(it.mailTag.name)
                }
            }
        } else if (it.mode == SelectMode.UN_SELECT) {
            //取消，所有选中的邮件取消该tag
            messages.forEach { message ->
                if (message.isThreadMessage()) {
                    message.threadMessages?.forEach { threadMsg ->
                        if (threadMsg.tag == null) {
                            threadMsg.tag = linkedSetOf()
                        }
                        threadMsg.tag?.remove(it.mailTag.name)
                    }
                   // A null tag set stays null here, since there is nothing to remove from it.
                   message.tag?.remove(it.mailTag.name)
                } else {
                    message.tag?.remove(it.mailTag.name)
                }
            }
        }
    }
    // Returns the same list it mutated, not a copy.
    return messages
}

/**
  @Description 入参和处理
 */
fun calculateTags(
    messages: List<MessageListModel>,
    tagsSelector: List<SelectModelWrapper>
): SetTagsPostModel {
    // Runs first only for its side effect on the models; its return value is ignored.
    calculateSetMailTag(messages, tagsSelector)
    val setNames = mutableListOf<String>()
    val removeNames = mutableListOf<String>()
    val messageIds = mutableListOf<String>()
    val halfTags = mutableListOf<String>()
    tagsSelector.forEach {
        if (it.mode == SelectMode.SELECT) {
            setNames.add(it.mailTag.name)
        } else if (it.mode == SelectMode.UN_SELECT) {
            removeNames.add(it.mailTag.name)
        }
    }
    messages.forEach {
        if (it.isThreadMessage()) {
            // Thread entries are addressed by conversation id and others by message id, so a
            // thread with convId 42 adds "42".
            messageIds.add(it.convId.toString())
        } else {
            messageIds.add(it.id)
        }
    }
    return SetTagsPostModel(messageIds, halfTags, setNames, removeNames)
}

/**
 * TagModel  to  SelectModelWrapper
 */
fun List<TagModel>.toModeWrapper(msgList: List<MessageListModel>): List<SelectModelWrapper> {
    val result = mutableListOf<SelectModelWrapper>()
    // Each tag is checked against all messages: if none carries it the mode is UN_SELECT, if all
    // carry it the mode is SELECT, and any mix gives HALF. For example, tag A over messages tagged
    // {A} and {B} is HALF. With an empty msgList both all() checks are true and the first one
    // wins, so every tag starts as UN_SELECT.
    this.forEach { tag ->
        val allNotSelectedAndNotHalf =
            msgList.all { it.tag == null || it.tag != null && !it.tag!!.contains(tag.name) }
        val allSelected = msgList.all { it.tag != null && it.tag!!.contains(tag.name) }
        val mode =
            if (allNotSelectedAndNotHalf) {
                SelectMode.UN_SELECT
            } else if (allSelected) {
                SelectMode.SELECT
            } else {
                SelectMode.HALF
            }
        result.add(SelectModelWrapper(tag, mode))
    }
    return result
}
