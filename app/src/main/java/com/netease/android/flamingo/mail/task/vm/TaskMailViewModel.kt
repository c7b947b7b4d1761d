/*
 * Loads a page of tasks, fills in executor and creator details from contacts, fetches the mail
 * messages linked to those tasks and returns them as one resource. The public list methods launch
 * a coroutine that posts the result of innerGetTaskMailList into a new LiveData, while
 * getTaskByTaskIds, operateTaskMail and urge each wrap a single task repository call in emit.
 * innerGetTaskMailList works in a fixed order: task page (possibly extended by further pages),
 * contact lookup, mid-to-task mapping, message fetch, then linking each message to its task. A
 * failure at the task or message step returns an error resource and ends the chain.
 */
package com.netease.android.flamingo.mail.task.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MailInfoOfTask
import com.netease.android.flamingo.common.model.TaskExecutor
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import com.netease.android.flamingo.mail.task.data.TaskMailRepository
import com.netease.android.flamingo.mail.task.model.TaskListModel
import com.netease.android.flamingo.mail.task.model.TaskListObserveModel
import com.netease.android.flamingo.mail.task.model.TodoToMailsItem

open class TaskMailViewModel : BaseViewModel() {
    val mailRepo = MailRepository()
    val contactRepo = ContactRepository()
    val taskRepo = TaskMailRepository()

    /**
     * Requests status 1 from page -1 with size 20. Because status is not 0,
     * requestNextPageIfNecessary never fetches extra pages for this call.
     */
    fun getInProgressTaskMailList(detailCount: Int = -1): LiveData<Resource<TaskListObserveModel>> {
        return MutableLiveData<Resource<TaskListObserveModel>>().apply {
            launch {
                val taskList = innerGetTaskMailList(1, -1, 20, detailCount)
                postValue(taskList)
            }
        }
    }

    fun getTaskMailList(
        status: Int = 0,
        page: Int = 1,
        size: Int? = 20,
        detailCount: Int = HOME_TASK_COUNT
    ): LiveData<Resource<TaskListObserveModel>> {
        return MutableLiveData<Resource<TaskListObserveModel>>().apply {
            launch {
                val taskList = innerGetTaskMailList(status, page, size, detailCount)
                postValue(taskList)
            }
        }
    }

    suspend fun innerGetTaskMailList(
        status: Int = 0,
        page: Int = 1,
        size: Int? = 20,
        detailCount: Int = HOME_TASK_COUNT
    ): Resource<TaskListObserveModel> {
        val taskListResource = taskRepo.getTaskList(
            status = status,
            page = page,
            size = size,
            detailCount = detailCount
        )
        val taskList = taskListResource.data
        if (!taskListResource.isSuccess || taskList == null) {
            return Resource.error(taskListResource.code, taskListResource.message)
        }

        // May merge later pages into taskList in place, so the grouping below covers every merged
        // task.
        val loadMoreInfo = requestNextPageIfNecessary(status, page, size, detailCount, taskList)

        // Groups executor objects by accId and tasks by creator id, so that one contact lookup can
        // fill in every occurrence of the same account.
        val executorMap = HashMap<String, MutableList<TaskExecutor>>()
        val creatorMap =
            HashMap<String, MutableList<TaskItem>>()

        taskList.todoList?.forEach {
            it.executorList?.forEach { executor ->
                val e = executorMap[executor.accId]
                if (e != null) {
                    e.add(executor)
                } else {
                    executorMap[executor.accId] = mutableListOf(executor)
                }
            }
            it.createdBy?.let { creator ->
                val e = creatorMap[creator]
                if (e != null) {
                    e.add(it)
                } else {
                    creatorMap[creator] = mutableListOf(it)
                }
            }
        }

        // Executor ids come first, then creator ids, with no deduplication, so an id that is both
        // an executor and a creator is requested twice.
        val similarAccIds = ArrayList(executorMap.keys).also {
            it.addAll(creatorMap.keys)
        }
        // Contacts are matched on qiyeAccountId, and executors or creators with no returned
        // contact keep their current fields.
        contactRepo.listContactByQiyeId(similarAccIds).forEach {
            executorMap[it.qiyeAccountId]?.forEach { me ->
                me.email = it.mainEmail
                me.name = it.name
                me.avatarUrl = it.avatar
            }
            creatorMap[it.qiyeAccountId]?.forEach { ti ->
                ti.creatorName = it.name
            }
        }

        // <mid, todoId>
        val midTodoMap = LinkedHashMap<String, Long>()
        val midTaskInfoMap = LinkedHashMap<String, TaskItem>()
        if (detailCount < 0) {
            taskList.todoList?.forEach { task ->
                task.todoId?.let { todoId ->
                    task.mailInfos?.forEach { info ->
                        info.mid?.let { mid ->
                            midTodoMap[mid] = todoId
                            midTaskInfoMap[mid] = task
                        }
                    }
                }
            }
        } else {
            taskList.todoList?.forEach { task ->
                task.todoId?.let { todoId ->
                    task.mailInfos?.forEach { info ->
                        info.mid?.let { mid ->
                            midTodoMap[mid] = todoId
                            if (midTaskInfoMap.size < detailCount) {
                                midTaskInfoMap[mid] = task
                            }
                        }
                    }
                }
            }
            taskList.todoToMails?.forEach { item ->
                val mid = item.mid
                val todoId = item.todoId
                if (mid != null && todoId != null) {
                    midTodoMap[mid] = todoId
                }
            }
        }

        // Only the mids in midTaskInfoMap are requested, so detailCount bounds how many messages
        // are loaded.
        val messageListResource =
            mailRepo.getMessageListInfo(ArrayList(midTaskInfoMap.keys))
        if (!messageListResource.isSuccess) {
            return Resource.error(messageListResource.code, messageListResource.message)
        }
        val messageList = messageListResource.data
        // A successful response that holds no messages is also returned as an error, with the
        // response's own code and message.
        if (messageList == null || messageList.isEmpty()) {
            return Resource.error(messageListResource.code, messageListResource.message)
        }
        AvatarBindHelper.bindAvatarUrl(messageList)

        // A message whose id is not in midTaskInfoMap gets a null taskInfo.
        messageList.forEach { m ->
            val taskInfo = midTaskInfoMap[m.id]
            m.taskInfo = taskInfo
        }
        // The total is only set when detailCount is positive, and it counts distinct mids rather
        // than tasks. A detailCount of zero or below yields null.
        return Resource.success(
            TaskListObserveModel(
                inProgressTaskTotalCount = if (detailCount > 0) midTodoMap.size else null,
                mailDetailList = messageList,
                midToTaskIdMap = midTodoMap,
                currentPage = loadMoreInfo.currentPage,
                noMore = loadMoreInfo.noMore
            )
        )
    }

    fun getTaskByTaskIds(taskIdList: List<Long>): LiveData<Resource<List<TaskItem>>> {
        return emit {
            taskRepo.getTaskByTaskIds(taskIdList)
        }
    }

    fun operateTaskMail(
        todoId: Long,
        mark: Int
    ): LiveData<Resource<List<Any>>> {
        return emit {
            taskRepo.operateTaskMail(
                todoId, mark
            )
        }
    }

    fun urge(
        todoId: Long
    ): LiveData<Resource<List<Any>>> {
        return emit {
            taskRepo.urge(
                todoId
            )
        }
    }

    /**
     * Only the first page of status 0 with detailCount -1 is extended. Later pages are merged
     * while the merged size stays below 10 and hasNextPage is 1. Example: page 1 reports size 4,
     * page 2 merges to 9, and page 3 merges to 14, so the result is LoadMoreInfo(3, hasNextPage !=
     * 1).
     */
    private suspend fun requestNextPageIfNecessary(
        status: Int,
        page: Int = 1,
        size: Int?,
        detailCount: Int,
        taskListModel: TaskListModel
    ): LoadMoreInfo {

        val firstSize = taskListModel.size
        if (page == 1
            && status == 0
            && detailCount == -1
            && firstSize != null
            && firstSize < 10
            && taskListModel.hasNextPage == 1
        ) {
            var currentIndex = page + 1
            var resource = taskRepo.getTaskList(
                status = status,
                page = currentIndex,
                size = size,
                detailCount = detailCount
            )
            // If a later page fails or returns no data, the loop ends and the fallback below
            // reports currentIndex - 1, the last page that was merged.
            while (resource.isSuccess && resource.data != null) {
                taskListModel.merge(resource.data!!)
                val mergedSize = taskListModel.size
                if (mergedSize != null && mergedSize < 10 && taskListModel.hasNextPage == 1) {
                    currentIndex++
                    resource = taskRepo.getTaskList(
                        status = status,
                        page = currentIndex,
                        size = size,
                        detailCount = detailCount
                    )
                    continue
                }
                // noMore is true whenever hasNextPage is anything other than 1.
                return LoadMoreInfo(currentIndex, taskListModel.hasNextPage != 1)
            }

            return LoadMoreInfo(currentIndex - 1, taskListModel.hasNextPage != 1)
        }

        return LoadMoreInfo(page, taskListModel.hasNextPage != 1)
    }

    /**
     * Tells the caller which page was reached and whether more pages remain, so the next load can
     * continue from there.
     */
    data class LoadMoreInfo(
        val currentPage: Int,
        val noMore: Boolean = false
    ) : BaseModel

    companion object {
        /**
         * Default detailCount, which caps how many task mails are fetched in full for the home
         * list.
         */
        const val HOME_TASK_COUNT = 2
    }
}
