package com.netease.android.flamingo.todo.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.export.mail.IMailHunter
import com.netease.android.flamingo.common.model.TaskExecutor
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.common.model.isCreatedByMe
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.TodoExecutor
import com.netease.android.flamingo.todo.network.TodoOkHttpClient
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel
import com.netease.android.core.log.Logger
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TodoDetailRepository : BaseRepository() {

    /**
     * Created on first use, which is the first executor mapping or translateToContact call, and
     * then shared by both.
     */
    private val contactRepository by lazy {
        ContactRepository()
    }

    companion object {
        /**
         * Built once under a lock on first access, but the constructor stays public, so callers
         * can still create separate instances.
         */
        val sInstance: TodoDetailRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TodoDetailRepository()
        }

        /**
         * Returns the preset type whose computed alert time is nearest to alertAtInSeconds, or 0
         * when the alert is null or not positive. For example, with the deadline day's midnight M
         * and alertAt = M+32400, type 1 gives a gap of 3600, type 2 gives 0 and type 3 gives
         * 86400, so the result is 2. The comparison is strict, so on a tie the lower index wins.
         */
        fun getAllDayAlertType(deadline: Long, alertAtInSeconds: Long?): Int {
            val alertTimeParam = alertAtInSeconds
            if (alertTimeParam != null && alertTimeParam > 0) {
                var type = 1
                // Type 1 seeds the search, and the elvis fallback would make its gap 0 on a null
                // result, although index 1 never yields null.
                var diff = abs(
                    alertTimeParam - (getAlertTimeSecondsOffsetAllDay(deadline, 1)
                        ?: alertTimeParam)
                )
                // Indices from 2 up to one below the size of ALERT_TIP_ALL_DAY are tried, and any
                // index above 4 scores against 0L.
                for (i in 2 until Constants.TodoDetail.ALERT_TIP_ALL_DAY.size) {
                    val diffTemp =
                        abs((getAlertTimeSecondsOffsetAllDay(deadline, i) ?: 0) - alertTimeParam)
                    if (diffTemp < diff) {
                        type = i
                        diff = diffTemp
                    }
                }
                return type
            }
            return 0
        }

        /**
         * Cuts the deadline down to local midnight in the default time zone, then adds a fixed
         * second offset. Type 1 is midnight+28800 (8 h) and type 2 is midnight+32400 (9 h). Type 3
         * is the same 9 h point one day earlier and type 4 is two days earlier. It returns null
         * for an index of 0 or less and 0L for any index above 4.
         */
        fun getAlertTimeSecondsOffsetAllDay(deadlineSeconds: Long, typeIndex: Int): Long? {
            if (typeIndex <= 0) return null
            return (Calendar.getInstance().apply {
                // Calendar works in milliseconds, so the seconds input is scaled here and the
                // result is divided back to seconds below.
                timeInMillis = (deadlineSeconds) * 1000L
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis / 1000L).let {
                when (typeIndex) {
                    1 -> it + 28800
                    2 -> it + 32400
                    3 -> it - 86400 + 32400
                    4 -> it - 172800 + 32400
                    else -> 0L
                }
            }
        }
    }

    suspend fun createTodo(
        title: String,
        source_content: String? = null,
        source_type: Int? = null,
        source_id: String? = null,
        source_ext: String? = null,
        type: Int = 0,
        alert_time: Long? = null,
        alert_at: Long? = null,
        deadline: Long? = null,
        alert: Boolean? = true,
        focusList: ArrayList<String>? = null,
        executor_list: ArrayList<String>? = null
    ) = remoteCallResource {
        // The API's first parameter keeps its default value
        TodoOkHttpClient.todoApi.createTodo(
            title = title,
            source_content = source_content,
            source_type = source_type,
            source_id = source_id,
            source_ext = source_ext,
            type = type,
            alert_time = alert_time,
            alert_at = alert_at,
            deadline = deadline,
            alert = alert,
            focusList = focusList,
            executor_list = executor_list
        )
    }

    /**
     * Sets the alert flag of one to-do remotely and returns the wrapped result.
     */
    suspend fun alertSetting(
        todoId: Long,
        alert: Boolean
    ) = remoteCallResource {
        TodoOkHttpClient.todoApi.alertSetting(todoId, alert)
    }

    /**
     * Returns a cold flow, so no request is made until a caller collects it.
     */
    suspend fun fetchTaskDetail(id: Long): Flow<Resource<TodoDetailModel>> {
        return fetchRemoteTaskDetail(id)
    }

    suspend fun fetchTaskMailDetail(id: Long): Flow<Resource<TodoDetailModel>> {
        return fetchRemoteTaskMailDetail(id)
    }

    /**
     * Same endpoint as markTaskStatus with the task type fixed at 1.
     */
    suspend fun markTaskMailStatus(todoId: Long, mark: Int): Resource<Any> {
        return remoteCallResource {
            TodoOkHttpClient.taskApi.markTaskStatus(todoId, mark, 1)
        }
    }

    suspend fun markTaskStatus(todoId: Long, mark: Int, taskType: Int): Resource<Any> {
        return remoteCallResource {
            TodoOkHttpClient.taskApi.markTaskStatus(todoId, mark, taskType)
        }
    }

    /**
     * Marks the to-do with this id (done/doing) with the API's default task type.
     */
    suspend fun markStatus(todoId: Long, mark: Int): Resource<Any> {
        return remoteCallResource {
            TodoOkHttpClient.taskApi.markTaskStatus(todoId, mark)
        }
    }

    /**
     * Marks the to-do made from a source (e.g. sourceType 1 and a mail id), found by that source.
     */
    suspend fun markStatus(sourceId: String, sourceType: Int, mark: Int): Resource<Any> {
        return remoteCallResource {
            // The id goes in as 0L and the source pair is passed by name, the same 0L that
            // fetchRemoteTodoDetailBySourceId uses for its lookup by source.
            TodoOkHttpClient.taskApi.markTaskStatus(0L, mark, sourceId = sourceId, sourceType = sourceType)
        }
    }

    suspend fun urgeTask(todoId: Long): Resource<Any> {
        return remoteCallResource {
            TodoOkHttpClient.taskApi.urge(todoId)
        }
    }

    /**
     * The detail of the to-do made from a source (e.g. the mail with this id), looked up by that source.
     */
    suspend fun fetchRemoteTodoDetailBySourceId(sourceId: String, sourceType: Int): Flow<Resource<TodoDetailModel>> {
        return fetchRemoteTaskDetail(0L, sourceId, sourceType)
    }

    /**
     * Emits a single Resource. On SUCCESS with non-null data the data is mapped, while any other
     * status keeps its code and message with null data. An exception becomes ERROR with an empty
     * code and null message. flowOn moves the request and the mapping's start onto IO.
     */
    private suspend fun fetchRemoteTaskDetail(id: Long, sourceId: String? = null, sourceType: Int? = null): Flow<Resource<TodoDetailModel>> {
        return flow<Resource<TodoDetailModel>> {
            try {
                val response = remoteCallResource {
                    TodoOkHttpClient.taskApi.getTaskDetail(id.toInt(), sourceId, sourceType)
                }

                val remoteData = response.data

                if (response.status == Status.SUCCESS && remoteData != null) {
                    val mapData = remoteData.map()
                    emit(Resource(Status.SUCCESS, mapData, response.code, response.message))
                } else {
                    emit(Resource(response.status, null, response.code, response.message))
                }

            } catch (e: Exception) {
                emit(Resource(Status.ERROR, null, "", null))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The endpoint returns a list and only its first item is mapped. An empty list throws at the
     * !! and ends up as the ERROR resource from the catch.
     */
    private suspend fun fetchRemoteTaskMailDetail(id: Long): Flow<Resource<TodoDetailModel>> {
        return flow<Resource<TodoDetailModel>> {
            try {
                val response = remoteCallResource {
                    TodoOkHttpClient.taskApi.getTaskMailDetail(id.toString())
                }

                val remoteData = response.data

                if (response.status == Status.SUCCESS && remoteData != null) {
                    val mapData = remoteData.firstOrNull()!!.map()
                    emit(Resource(Status.SUCCESS, mapData, response.code, response.message))
                } else {
                    emit(Resource(response.status, null, response.code, response.message))
                }

            } catch (e: Exception) {
                emit(Resource(Status.ERROR, null, "", null))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Runs on the Default dispatcher, while its contact lookups switch to IO inside the helpers.
     */
    private suspend fun TaskItem.map(): TodoDetailModel = withContext(Dispatchers.Default) {

        // 非定时待办不显示deadline
        val deadline = if ((this@map.type ?: 0) != 0) {
            this@map.deadline ?: 0L
        } else {
            0L
        }

        var taskMailJson: String? = null
        // Mail JSON is fetched only for taskType 1. A task created by the current user takes the
        // mid of its first sourceType 1 mail entry, and other tasks take the first sourceType 0
        // entry.
        if (this@map.taskType != null && this@map.taskType == 1) {

            // If mailInfos holds no entry with the wanted sourceType, mid is null and the task's
            // own source content is used.
            val mid = if (this@map.isCreatedByMe()) {
                this@map.mailInfos?.firstOrNull { mailInfo -> mailInfo.sourceType == 1 }?.mid
            } else {
                this@map.mailInfos?.firstOrNull { mailInfo -> mailInfo.sourceType == 0 }?.mid
            }

            if (mid != null) {
                // The mail service is resolved through ARouter on every call, and a non-null
                // fetchMessageInfo result overrides sourceContent below.
                val mailHunter = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IMailHunter::class.java)
                taskMailJson = mailHunter.fetchMessageInfo(mid)
            }
        }

        Logger.debug("taskMailJson $taskMailJson")

        // The deadline is still in seconds here and becomes milliseconds only in the model.
        // alertTypeAllDay is forced to 1 unless type is 2 with a positive deadline, and in that
        // case it can come back as 0 when alertAt is missing.
        val data = TodoDetailModel(
            id = this@map.todoId ?: 0,
            title = this@map.title ?: "",
            sourceContent = taskMailJson ?: this@map.sourceContent ?: "",
            sourceType = this@map.sourceType ?: 0,
            deadline = deadline * 1000,
            alertTime = this@map.alertTime ?: 0,
            alertTypeAllDay = if (deadline <= 0 || this@map.type != 2) 1 else getAllDayAlertType(
                deadline,
                this@map.alertAt
            ),
            sourceId = this@map.sourceId,
            sourceExt = this@map.sourceExt,
            sourceUrl = this@map.sourceUrl,
            type = this@map.type ?: 0,
            status = this@map.status ?: 0,
            userType = this@map.userType,
            taskType = this@map.taskType,
            overdue = this@map.overdue,
            alert = this@map.alert,
            completed = this@map.completed ?: 0,
            total = this@map.total ?: 0,
            mailInfos = this@map.mailInfos,
            followerList = translateToContact(this@map.focusList ?: listOf()),
            executorList = this@map.executorList.map()
        )

        return@withContext data
    }

    /**
     * Null or empty input returns a new empty list without any contact lookup.
     */
    private suspend fun List<TaskExecutor>?.map(): ArrayList<TodoExecutor> {
        this ?: return arrayListOf()
        if (this.isEmpty()) {
            return arrayListOf()
        }

        return withContext(Dispatchers.IO) {
            val result = arrayListOf<TodoExecutor>()
            val executorList = this@map
            // All account ids are resolved in one batch call rather than one lookup per executor.
            val contactList =
                contactRepository.listContactByQiyeId(executorList.map { taskExecutor -> taskExecutor.accId })
            val contactCache = hashMapOf<String, ContactUiModel>()
            contactList.forEach {
                // The cache is keyed by qiyeAccountId, so a duplicate contact replaces the earlier
                // one.
                contactCache[it.qiyeAccountId] = it
            }

            // Output follows the executor order, and any executor without a matching contact is
            // dropped from the result.
            executorList.forEach { executor ->
                contactCache[executor.accId]?.let {
                    result.add(TodoExecutor(
                        contact = it,
                        executor = TaskExecutor(
                            accId = executor.accId,
                            status = executor.status,
                            type = executor.type,
                            completeTime = executor.completeTime
                        )
                    ))
                } ?: run {
                    Logger.warn("contact not found  ${executor.accId}")
                }
            }

            // A shorter result means at least one executor had no contact.
            if (result.size < executorList.size) {
                Logger.warn("contactNotFount  ${result.size} ${executorList.size}")
            }

            return@withContext result
        }

    }

    /**
     * Looks up all followers in one batch and keeps the first contact for each qiyeAccountId, in
     * the order the repository returns them. The result can be shorter than followerList, and an
     * empty list still goes to the repository.
     */
    suspend fun translateToContact(followerList: List<String>): List<ContactUiModel> =
        withContext(Dispatchers.IO) {
            val contactList = contactRepository.listContactByQiyeId(followerList)
            val distinctList = hashSetOf<String>()
            val result = arrayListOf<ContactUiModel>()
            contactList.forEach {
                if (distinctList.add(it.qiyeAccountId)) {
                    result.add(it)
                }
            }

            Logger.info("translateToContact followerList ${followerList.size} result ${result.size}")
            return@withContext result
        }
}
