package com.netease.android.flamingo.todo.videomodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.extension.getString
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.TaskExecutor
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.TodoExecutor
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.TodoDetailAdapter
import com.netease.android.flamingo.todo.data.SourceContent
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.netease.android.core.log.Logger

class TodoDetailViewModel(
    mStateHandle: SavedStateHandle,
) : ViewModel() {
    companion object {
        // key of a todo detail handed over in the saved state
        const val KEY_DATA = "KEY_DATA"
    }

    //原始待办，用于计算更新参数
    internal var originDetailModel: TodoDetailModel? = null
    private val mTodoId: Long //待办ID（非本地）
    private val mMailId: String //待办源邮件ID
    private val mMailTid: String //待办源邮件会话id
    private val createLabel: Boolean // 为true时强制进入新建模式

    private val mTitle: String? //新建的待办标题，如果有的话
    private val mMailTitle: String //邮件标题
    private val mMailSubject: String //邮件主题
    private var mSourceId: String //来源ID，如邮件id
    private var mSourceExt: String //来源拓展信息，如邮件的会话id

    private val mSourceType: Int //关联待办的来源，0为直接新建，1为邮件
    val mCreateMode: Boolean //是否为新建模式
    /**
     * Mirrors the qiyeAccountIds in executorList; onContactSelected and deleteExecutor keep it in
     * step so that newly picked contacts can be told apart from existing executors.
     */
    internal val selectedContact = HashSet<String>() // selected contact for fast lookup

    private val _createEnable = MutableLiveData(false) // create express being ready

    val createEnable: LiveData<Boolean>
        get() = _createEnable

    internal val _deleteEnable = MutableLiveData(false) // delete express being ready

    val deleteEnable: LiveData<Boolean>
        get() = _deleteEnable

    internal val _loading = MutableLiveData(false) // loading state

    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * One shared instance; resetFailedState resets it and posts the same object again instead of a
     * new one.
     */
    internal val failResult = FailResult(fail = false, tip = "")
    internal val _failure = MutableLiveData<FailResult>() // fail result

    val failure: LiveData<FailResult>
        get() = _failure

    internal val _todoDetail = MutableLiveData<TodoDetailModel>() //待办详情 // todo detail

    val todoDetail: LiveData<TodoDetailModel>
        get() = _todoDetail

    init {
        // Missing arguments fall back to -1 for the id and empty strings for the mail fields, and
        // only mTitle is left nullable.
        mTodoId = mStateHandle["todo_id"] ?: -1
        mMailId = mStateHandle["todo_source_mail_id"] ?: ""
        mMailTid = mStateHandle["todo_source_mail_tid"] ?: ""
        createLabel = mStateHandle["CREATE_LABEL"] ?: false
        mTitle = mStateHandle["todo_title"]
        mMailTitle = mStateHandle["todo_source_mail_title"] ?: ""
        mMailSubject = mStateHandle["todo_source_mail_subject"] ?: ""
        mSourceId = ""
        mSourceExt = ""
        mSourceType = mStateHandle["todo_source_type"] ?: 0 //默认直接新建
        mCreateMode = (mSourceType == 0 && mTodoId <= 0) || createLabel
        // The key is removed after posting, so the handle no longer holds that detail and a
        // recreated ViewModel will not post it again.
        if (mStateHandle.contains(KEY_DATA)) { //携带的数据直接post
            _todoDetail.postValue(mStateHandle[KEY_DATA])
            mStateHandle.remove<TodoDetailModel>(KEY_DATA)
        }
        // This must run before createEmptyTodo, which copies mSourceId and mSourceExt into the
        // placeholder.
        if (mSourceType == 1) {
            //邮件来源待办，sourceId为邮件id，sourceExt为邮件会话id
            mSourceId = mMailId
            mSourceExt = mMailTid
        }
        if (mCreateMode) {
            //初始化一个空待办
            createEmptyTodo()
        }
        Logger.d("mMailSubject $mTodoId $mMailId  $mMailSubject  $mMailTitle mSourceId $mSourceId")
    }

    /**
     * The placeholder uses id -1, which deleteTodo refuses. For mail sources its title is set to
     * the mail subject, replacing any mTitle, and sourceContent holds the mail title and subject
     * as JSON.
     */
    private fun createEmptyTodo() = viewModelScope.launch {
        val emptyTodo = TodoDetailModel(
            id = -1,
            title = mTitle ?: "",
            sourceContent = "",
        )
        emptyTodo.run {
            sourceId = mSourceId
            sourceExt = mSourceExt
            sourceType = mSourceType
        }
        if (mSourceType == 1) {
            emptyTodo.run {
                title = mMailSubject
                sourceContent = EasyJson.toJson(SourceContent(mMailTitle, mMailSubject))
            }
        }
        _todoDetail.postValue(emptyTodo)
    }

    fun fetchTodoDetail() = viewModelScope.launch {
        _loading.value = true
        // Picks the lookup: a positive id wins, then a non-empty source id; with neither, no flow
        // exists and nothing is collected.
        val taskFlow = if (mTodoId > 0) {
            TodoDetailRepository.sInstance.fetchTaskDetail(mTodoId)
        } else if (!TextUtils.isEmpty(mSourceId)) {
            TodoDetailRepository.sInstance.fetchRemoteTodoDetailBySourceId(mSourceId, mSourceType)
        } else {
            null
        }
        // onCompletion sits upstream of catch, so loading is cleared on both success and error
        // before the failure handler runs.
        taskFlow?.onCompletion {
            _loading.value = false
        }?.catch {
            FetchTodoDetailFailureHandler(this@TodoDetailViewModel)(this, it)
        }?.collect {
            FetchTodoDetailResultHandler(this@TodoDetailViewModel)(it)
        }
    }

    /**
     * Ignores the executor with the given id and returns the prompt only if no other executor has
     * status 0 and at least one has status 1. Example: others [1,1] gives the prompt; [1,0] or no
     * others gives null.
     */
    fun checkIfTheLastDoingExecutor(id: String): String? {
        _todoDetail.value?.apply {
            val other = executorList.filter {
                it.contact.qiyeAccountId != id
            }
            val allDone = other.firstOrNull {
                it.executor.status == 0
            } == null
            val existDoing = other.firstOrNull {
                it.executor.status == 1
            } != null
            if (existDoing && allDone) {
                return getString(R.string.todo_exit_with_all_executor_done)
            }
        }
        return null
    }

    fun isCreator(): Boolean {
        return _todoDetail.value?.userType.isCreator()
    }

    fun isExecutor(): Boolean {
        return _todoDetail.value?.run {
            val localAccId = AccountManager.currentUser?.qiyeAccountId
            executorList.any { it.executor.accId == localAccId }
        } ?: false
    }

    fun editMode(): Boolean {
        isCreator().takeIf { result -> result }?.apply {
            _todoDetail.value?.apply {
                return (status == 0)
            }
        }
        return false
    }

    fun resetFailedState() {
        failResult.reset()
        _failure.value = failResult
    }

    /**
     * Changes the title without posting, so observers are not notified; checkCreateEnable reads
     * the new value.
     */
    fun onTitleChange(content: String) {
        _todoDetail.value?.apply {
            title = content
        }
    }

    /**
     * Example: allDay=false with timeStamp=0 gives type 0 but still keeps minutes as alertTime,
     * because that check uses >= 0. All-day gives type 2 and keeps alertTypeAllDay only when the
     * deadline is positive, otherwise 1.
     */
    fun onTimeSelected(
        timeStamp: Long,
        allDay: Boolean,
        minutes: Int = 5,
        alertTypeAllDay: Int = 1,
        alert: Boolean = true,
    ) {
        todoDetail.value?.apply {
            this.deadline = timeStamp // 时间戳
            this.type = if (allDay) 2 else if (this.deadline > 0L) 1 else 0
            this.alertTime = if (!allDay && this.deadline >= 0) minutes else 5 // 非全天并且是有时间的
            this.alertTypeAllDay = if (allDay && this.deadline > 0) alertTypeAllDay else 1 // 默认全天 1
            this.alert = alert // 默认true
            _todoDetail.postValue(this)
        }
    }

    /**
     * Removes executors that are no longer selected, then inserts new picks at the front. Because
     * the diff is reversed before addAll at index 0, picks [A,B] land as [B,A]. The current user
     * gets type 3 and everyone else type 2.
     */
    fun onContactSelected(list: List<ContactUiModel>) {
        TodoDetailAdapter.forceRefresh = false
        val accId = AccountManager.currentUser?.qiyeAccountId
        todoDetail.value?.apply {
            val updatedSet = list.map { it.qiyeAccountId }.toSet()
            val iterator = this.executorList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (!updatedSet.contains(next.contact.qiyeAccountId)) {
                    iterator.remove()
                    selectedContact.remove(next.contact.qiyeAccountId) // sync for removing
                }
            }
            // Computed after the removals above, so only contacts not already executors become new
            // entries.
            val diff = list.filter { !selectedContact.contains(it.qiyeAccountId) }
            this.executorList.addAll(0, diff.asReversed().map {
                val role = if (it.qiyeAccountId == accId) 3 else 2
                TodoExecutor(
                    contact = it,
                    executor = TaskExecutor(
                        accId = it.qiyeAccountId,
                        status = 0,
                        type = role
                    )
                )
            })
            // This pass also re-adds every remaining id to selectedContact and finds the current
            // user's position.
            val index = executorList.run {
                var index = -1
                forEachIndexed { current, item ->
                    val accountId = item.contact.qiyeAccountId
                    if (accountId == accId) index = current
                    selectedContact.add(accountId)
                }
                index
            }
            // Moves the current user to the front; index 0 is already there and -1 means the user
            // is not an executor.
            if (index > 0) Collections.swap(executorList, 0, index)
            _todoDetail.postValue(this)
        }
    }

    /**
     * If no detail is loaded, the block ends without emitting; otherwise the helper emits through
     * the LiveDataScope it is given.
     */
    fun createTodo(): LiveData<TodoActionResult> = liveData {
        val actionResult = TodoActionResult(false, -1, "", "")
        _todoDetail.value?.apply {
            withContext(Dispatchers.IO) {
                com.netease.android.flamingo.todo.videomodel.createTodo(this@apply, actionResult, this@liveData)
            }
        }
    }

    fun deleteTodo(): LiveData<TodoActionResult> = liveData {
        todoDetail.value?.id?.run {
            // Only positive ids are deleted, so the placeholder's -1 yields a LiveData that never
            // emits.
            if (this > 0) {
                withContext(Dispatchers.IO) {
                    com.netease.android.flamingo.todo.videomodel.deleteTodo(this@run, this@liveData)
                }
            }
        }
    }

    fun updateTodo(paramMap: Map<String, Any>): LiveData<TodoActionResult> = liveData {
        _todoDetail.value?.apply {
            withContext(Dispatchers.IO) {
                this@liveData.updateTodoResult(paramMap, this@apply)
            }
        }
    }

    fun alertSetting(alert: Boolean): LiveData<TodoActionResult> = liveData {
        _todoDetail.value?.apply {
            withContext(Dispatchers.IO) {
                com.netease.android.flamingo.todo.videomodel.alertSetting(this@apply, alert, this@liveData)
            }
        }
    }

    /**
     * Clears the list and refills it so that the same list instance is kept rather than replaced.
     */
    fun deleteExecutor(id: String) {
        TodoDetailAdapter.forceRefresh = false
        _todoDetail.value?.apply {
            val filtered = executorList.filter { it.contact.qiyeAccountId != id }
            selectedContact.remove(id)
            this.executorList.clear()
            this.executorList.addAll(filtered)
            _todoDetail.postValue(this)
        }
    }

    fun deleteMailAttach() {
        _todoDetail.value?.run {
            //清空邮件来源相关字段
            if (sourceType == 1) {
                sourceType = 0
                sourceId = ""
                sourceContent = ""
                _todoDetail.postValue(this)
            }
        }
    }

    fun updateTodoStatus(status: Int) {
        _todoDetail.value?.apply {
            this.status = status // 更新待办状态
            val accId = AccountManager.currentUser?.qiyeAccountId
            this.executorList.run {
                for (i in 0 until this.size) {
                    val executor = this[i]
                    if (executor.executor.accId == accId) {
                        this[i].executor.status = status // 更新执行者状态同步
                        break
                    }
                }
            }
            _todoDetail.postValue(this)
        }
    }

    fun checkCreateEnable() {
        // A title of only whitespace disables creation, and so does a missing detail.
        val enable = _todoDetail.value?.run { this.title.trim().isNotEmpty() } ?: false
        _createEnable.postValue(enable)
    }

    /**
     * Returns only the fields that differ from originDetailModel, with deadlines converted to
     * seconds for the server.
     */
    fun getUpdateParamMap(): Map<String, Any> {
        if (originDetailModel != null && _todoDetail.value != null) {
            val updateDetailModel: TodoDetailModel = _todoDetail.value!!
            val paramMap = hashMapOf<String, Any>()
            if (updateDetailModel.title != originDetailModel!!.title) {
                // The stored title itself is cut to 5000 characters; the trailing CR, LF, space
                // and tab are trimmed only in the value sent.
                if (updateDetailModel.title.length > 5000) {
                    updateDetailModel.title =
                        updateDetailModel.title.substring(0, 5000)
                }
                val desc: String = updateDetailModel.title.trimEnd('\r', '\n', ' ', '\t')
                paramMap["title"] = desc
            }
            if (updateDetailModel.sourceType != originDetailModel!!.sourceType) {
                paramMap["source_type"] = updateDetailModel.sourceType
            }
            //时间类型判断
            if (updateDetailModel.type != originDetailModel!!.type) {
                paramMap["type"] = updateDetailModel.type
                // A changed type sends the alert setting for the new type: alert_time for 1,
                // alert_at from the deadline in seconds for 2, and nothing extra for 0.
                when (updateDetailModel.type) {
                    1 -> {
                        paramMap["alert_time"] =
                            updateDetailModel.alertTimeOrDefault
                    }
                    2 -> {
                        paramMap["alert_at"] =
                            TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                                updateDetailModel.deadline / 1000,
                                updateDetailModel.alertTypeAllDayOrDefault
                            ) ?: 0L
                    }
                    else -> {
                    }
                }
            } else {
                // With the type unchanged, an alert field is resent when that type's own setting
                // changed; alert_at, computed from the deadline, also when the deadline changed.
                if (updateDetailModel.type == 1 && updateDetailModel.alertTime != originDetailModel!!.alertTime) {
                    paramMap["alert_time"] =
                        updateDetailModel.alertTimeOrDefault
                }
                if (updateDetailModel.type == 2 && (updateDetailModel.alertTypeAllDay != originDetailModel!!.alertTypeAllDay || updateDetailModel.deadline != originDetailModel!!.deadline)) {
                    paramMap["alert_at"] =
                        TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                            updateDetailModel.deadline / 1000,
                            updateDetailModel.alertTypeAllDayOrDefault
                        ) ?: 0L
                }
            }
            // Milliseconds become seconds, for example 90000 becomes 90, and a non-positive
            // deadline is sent as 0.
            if (updateDetailModel.deadline != originDetailModel!!.deadline) {
                paramMap["deadline"] =
                    if (updateDetailModel.deadline > 0) updateDetailModel.deadline / 1000 else 0L
            }
            if (updateDetailModel.alert != originDetailModel!!.alert) {
                paramMap["alert"] = updateDetailModel.alert
            }
            //判断执行人是否有变化
            var executorChange =
                updateDetailModel.executorList.size != originDetailModel!!.executorList.size
            if (!executorChange) {
                val set: MutableSet<String> =
                    originDetailModel!!.executorList.map { it.contact.qiyeAccountId }.toHashSet()
                executorChange =
                    updateDetailModel.executorList.any { !set.contains(it.contact.qiyeAccountId) }
            }
            // Sends every current executor id in list order, joined by commas, for example "a,b".
            if (executorChange) {
                val stringBuilder = StringBuilder("")
                for (i in 0 until updateDetailModel.executorList.size) {
                    stringBuilder.append(updateDetailModel.executorList[i].contact.qiyeAccountId)
                    if (i < updateDetailModel.executorList.size - 1) {
                        stringBuilder.append(',')
                    }
                }
                paramMap["executor_list"] = stringBuilder.toString()
            }
            return paramMap
        }
        return emptyMap()
    }

}
