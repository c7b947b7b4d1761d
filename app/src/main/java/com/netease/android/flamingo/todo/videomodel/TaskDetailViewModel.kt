package com.netease.android.flamingo.todo.videomodel

import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.event.TaskMailOpStatusEvent
import com.netease.android.flamingo.common.model.TaskExecutor
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.TodoExecutor
import com.netease.android.flamingo.todo.adapter.TodoDetailAdapter
import com.netease.android.flamingo.todo.data.SourceContent
import com.netease.android.flamingo.todo.repository.TodoDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.netease.android.core.log.Logger
import java.util.Collections

/**
 * The arguments are read once in init. Only the source id and ext can change afterwards, and only
 * there.
 */
class TaskDetailViewModel(mStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        const val KEY_DATA = "KEY_DATA"
    }

    private val mTodoId: Long
    private val mMailId: String
    private val mMailTid: String
    private val createLabel: Boolean
    private val mTitle: String?
    private val mMailTitle: String
    private val mMailSubject: String
    private var mSourceId: String
    private var mSourceExt: String
    private val mSourceType: Int
    /**
     * Set when there is no source and no positive task id, or when CREATE_LABEL forces it.
     */
    val mCreateMode: Boolean

    /**
     * Account ids of the current executors. onContactSelected uses it to skip contacts already
     * present, so deleteExecutor and onContactSelected must keep it in step with executorList.
     */
    internal val selectedContact: HashSet<String> = hashSetOf()

    private val _createEnable = MutableLiveData<Boolean>(false)
    val createEnable: LiveData<Boolean> = _createEnable

    internal val _deleteEnable = MutableLiveData(false)
    val deleteEnable: LiveData<Boolean> = _deleteEnable

    internal val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * One shared instance that is mutated and re-posted, so failure observers receive the same
     * object every time.
     */
    internal val failResult = FailResult(false, "")
    internal val _failure = MutableLiveData<FailResult>()
    val failure: LiveData<FailResult> = _failure

    internal val _todoDetail = MutableLiveData<TodoDetailModel>()
    val todoDetail: LiveData<TodoDetailModel> = _todoDetail

    //任务原始数据
    internal var originDetailModel: TodoDetailModel? = null

    init {
        // Missing keys fall back to defaults. Any id <= 0 is treated as having no saved task.
        mTodoId = mStateHandle["task_id"] ?: -1L
        mMailId = mStateHandle["task_source_mail_id"] ?: ""
        mMailTid = mStateHandle["task_source_mail_tid"] ?: ""
        createLabel = mStateHandle["CREATE_LABEL"] ?: false
        mTitle = mStateHandle["task_title"]
        mMailTitle = mStateHandle["task_source_mail_title"] ?: ""
        mMailSubject = mStateHandle["task_source_mail_subject"] ?: ""
        mSourceId = ""
        mSourceExt = ""
        mSourceType = mStateHandle["task_source_type"] ?: 0

        // Example: sourceType 0 with id -1 gives create mode. sourceType 1 with id -1 does not,
        // unless CREATE_LABEL is set; fetchTodoDetail then looks the task up by its mail source.
        mCreateMode = (mSourceType == 0 && mTodoId <= 0L) || createLabel

        if (mStateHandle.contains(KEY_DATA)) {
            // createEmptyTodo posts after this, so in create mode the draft is the value that ends
            // up held.
            _todoDetail.postValue(mStateHandle[KEY_DATA])
            mStateHandle.remove<Any>(KEY_DATA)
        }

        // Source type 1 is a mail. Its id and tid become the source id and ext, which the draft
        // and the by-source lookup use.
        if (mSourceType == 1) {
            mSourceId = mMailId
            mSourceExt = mMailTid
        }

        if (mCreateMode) {
            createEmptyTodo()
        }

        Logger.d("mMailSubject $mTodoId $mMailId  $mMailSubject  $mMailTitle mSourceId $mSourceId")

    }

    /**
     *  检查任务还可执行
     */
    fun checkIfTheLastDoingExecutor(id : String) : String? {
        // Returns a warning only when, ignoring the given account, at least one other executor has
        // status 1 and none has status 0. Example: others [1,1] gives the message, [1,0] gives
        // null, and no others gives null. It also returns null when no detail is loaded.
        val executorList = _todoDetail.value?.executorList ?: return null
        val doingList = executorList.filter {
            it.contact.qiyeAccountId != id
        }.any {
            it.executor.status == 1
        }
        val todoList = executorList.filter {
            it.contact.qiyeAccountId != id
        }.any {
            it.executor.status == 0
        }
        return if(doingList && !todoList){
            getString(R.string.task__exit_with_all_executor_done)
        }else{
            null
        }
    }

    fun deleteExecutor(id: String) {
        TodoDetailAdapter.forceRefresh = false
        _todoDetail.value?.let {
            // Filters into a new list first and then clears and refills executorList, so the model
            // keeps the same list instance.
            val remaining = it.executorList.filter { executor ->
                executor.contact.qiyeAccountId != id
            }
            selectedContact.remove(id)
            it.executorList.clear()
            it.executorList.addAll(remaining)
            _todoDetail.postValue(it)
        }
    }

    fun deleteMailAttach() {
        _todoDetail.value?.let {
            if (it.sourceType == 1) {
                it.sourceType = 0
                it.sourceId = ""
                it.sourceContent = ""
                _todoDetail.postValue(it)
            }
        }
    }

    fun onTitleChange(content: String) {
        _todoDetail.value?.let {
            // Does not repost, so observers are not notified. checkCreateEnable reads the title
            // straight from the current value.
            it.title = content
        }
    }

    fun onFollowerUpdate(followerList: List<ContactUiModel>) {
        _todoDetail.value?.let {
            it.followerList = followerList
            _todoDetail.postValue(it)
        }
    }

    /**
     * The list is the complete new selection. Example: executors [A,B] and selection [B,C,self] →
     * A is removed → [B] → C and self are added at the front → [C,self,B] → self is swapped to
     * index 0 → [self,C,B].
     */
    fun onContactSelected(list: List<ContactUiModel>) {
        TodoDetailAdapter.forceRefresh = false
        val self = AccountManager.currentUser?.qiyeAccountId
        _todoDetail.value?.let { todoDetail ->
            //1、剔除掉删除的执行者
            val newExecutorAccountIdList = list.map { it.qiyeAccountId }.toHashSet()
            // Removal goes through the iterator so the list can shrink while it is being
            // traversed.
            val each = todoDetail.executorList.iterator()
            while (each.hasNext()) {
                val executor = each.next()
                if (!newExecutorAccountIdList.contains(executor.contact.qiyeAccountId)) {
                    each.remove()
                    selectedContact.remove(executor.contact.qiyeAccountId)
                }
            }

            //2、添加新加的执行者
            val currentSelectList = list.filterNot {
                selectedContact.contains(it.qiyeAccountId)
            }

            todoDetail.executorList.addAll(0, currentSelectList.map {
                TodoExecutor(it,
                    TaskExecutor(
                        it.qiyeAccountId,
                        0,
                        if (it.qiyeAccountId == self) 3 else 2
                    ))
            })

            //3、把自己排到第一个
            var selfIndex = -1
            // This loop also rebuilds selectedContact from the final list. If self appears more
            // than once, the last index is the one used.
            for ((i, executor) in todoDetail.executorList.withIndex()) {
                val qiyeAccountId = executor.contact.qiyeAccountId
                if (qiyeAccountId == self) {
                    selfIndex = i
                }
                selectedContact.add(qiyeAccountId)
            }

            if (selfIndex > 0) {
                // A swap, not a move: the old first executor takes self's former slot.
                Collections.swap(todoDetail.executorList, 0, selfIndex)
            }


            _todoDetail.postValue(todoDetail)
        }
    }

    /**
     * 处理 年月日选择
     */
    fun onTimeSelected(time: Long, allDay: Boolean, alert_time: Int = 5, alert_time_type : Int = 1, alertIfOverdue : Boolean = true) {
        _todoDetail.value?.let {
            it.deadline = time
            // Type 2 is all-day, 1 is timed when deadline > 0, and 0 is no time. Example: allDay
            // false and time 0 give type 0, while alertTime still takes alert_time because 0 >= 0.
            it.type = if (allDay) 2 else if (it.deadline > 0) 1 else 0
            it.alertTime = if (!allDay && it.deadline >= 0) alert_time else 5
            // Example: allDay true with time > 0 keeps alert_time_type. Any other case resets it
            // to 1, and all-day also resets alertTime to 5.
            it.alertTypeAllDay = if (allDay && it.deadline > 0) alert_time_type else 1 //全天
            it.alert = alertIfOverdue
            _todoDetail.postValue(it)
        }
    }


    /**
     * 检验当前创建按钮是否可用
     */
    fun checkCreateEnable() {
        // Enabled only when a detail exists and its title is not blank after trimming.
        var createEnable = _todoDetail.value != null
        _todoDetail.value?.let {
            createEnable = createEnable and !TextUtils.isEmpty(it.title.trim())
        }
        _createEnable.postValue(createEnable)
    }

    /**
     * 判断当前任务是否被自己创建
     */
    @MainThread
    fun isCreator(): Boolean {
        // Delegates to the shared isCreator check on userType. Returns false while no detail is
        // loaded.
        return _todoDetail.value?.run {
            com.netease.android.flamingo.common.model.isCreator(this.userType)
        } ?: false
    }

    /**
     * 判断自己是否为当前任务的执行者
     */
    @MainThread
    fun isExecutor(): Boolean {
        var isExecutor = false
        val currentUser = AccountManager.currentUser?.qiyeAccountId
        // Matches on executor.accId, not contact.qiyeAccountId, and returns false when no detail
        // is loaded.
        _todoDetail.value?.executorList?.forEach {
            if (it.executor.accId == currentUser) {
                isExecutor = true
            }
        }
        return isExecutor
    }

    /**
     * 判断当前任务是否可编辑
     */
    @MainThread
    fun editMode(): Boolean {
        //非创建者 / 非待办状态 / 汇报任务 不可编辑
        return if (!isCreator()) false else _todoDetail.value?.run {
            this.status == 0 && this.taskType != 1//汇报任务
        } ?: false
    }

    @MainThread
    fun resetFailedState() {
        failResult.reset()
        // Sets the value synchronously, which is why the method must run on the main thread.
        _failure.value = failResult
    }

    @MainThread
    @Suppress("UnstableApiUsage")
    fun getUpdateParamMap(): Map<String, Any> {
        // Returns only fields that differ from the baseline. Possible keys are title, source_type,
        // type, alert_at, alert_time, deadline, alert, focusList and executor_list.
        val originDetailModel = originDetailModel ?: return mapOf()
        if (_todoDetail.value == null) return mapOf()
        val updateFields: HashMap<String, Any> = HashMap<String, Any>()
        val latestInfo = _todoDetail.value!!
        //更新标题
        if (latestInfo.title != originDetailModel.title) {
            if (latestInfo.title.length > 5000) {
                // This also truncates the live model's title to 5000 characters. Trailing CR, LF,
                // space and tab are stripped only in the payload.
                latestInfo.title = latestInfo.title.substring(0, 5000)
            }
            updateFields["title"] =
                latestInfo.title.trimEnd('\r', '\n', ' ', '\t')
        }
        //更新sourceType
        if (latestInfo.sourceType != originDetailModel.sourceType) {
            updateFields["source_type"] =
                latestInfo.sourceType //0：无附件；1：邮件附件
        }
        //更新时间类型
        if (latestInfo.type != originDetailModel.type) {
            updateFields["type"] =
                latestInfo.type //类型 :0无时间、1整点、2全天
            // When the type changes, the alert field for the new type is sent even if it is
            // unchanged. The new type 0 sends no alert field.
            when (latestInfo.type) {
                2 -> {
                    //全天任务日程提醒
                    updateFields["alert_at"] = TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                        latestInfo.deadline / 1000,
                        latestInfo.alertTypeAllDayOrDefault
                    ) ?: 0L
                }

                1 -> {
                    //定时任务日程提醒
                    updateFields["alert_time"] = latestInfo.alertTimeOrDefault
                }
            }
        } else {
            //整点任务日程提醒
            if (latestInfo.type == 1) {
                if (latestInfo.alertTime != originDetailModel.alertTime) {
                    updateFields["alert_time"] = latestInfo.alertTimeOrDefault
                }
            }

            //全天任务日程提醒
            if (latestInfo.type == 2) {
                if (latestInfo.alertTypeAllDay != originDetailModel.alertTypeAllDay || latestInfo.deadline != originDetailModel.deadline) {
                    updateFields["alert_at"] = TodoDetailRepository.getAlertTimeSecondsOffsetAllDay(
                        latestInfo.deadline / 1000,
                        latestInfo.alertTypeAllDayOrDefault
                    ) ?: 0L
                }
            }
        }

        //更新时间
        if (latestInfo.deadline != originDetailModel.deadline) {
            // Sent in seconds. A non-positive deadline is sent as 0.
            updateFields["deadline"] = if (latestInfo.deadline > 0) latestInfo.deadline / 1000 else 0L
        }

        if(latestInfo.alert != originDetailModel.alert){
            updateFields["alert"] = latestInfo.alert
        }
        //更新关注的人
        val orgFollowers = originDetailModel.followerList?.size
        val curfollowers = latestInfo.followerList?.size
        // Sizes are compared as nullable values. Example: a baseline null list against a current
        // empty list counts as changed and sends focusList "".
        var isFollowersChange = orgFollowers != curfollowers
        //在大小相等的情况下，需要判断筛选去反向去找，是否新加了一个人
        if(!isFollowersChange){
            val oldList = originDetailModel.followerList ?: listOf()
            val oldAccids = oldList.map { it.qiyeAccountId }.toHashSet()
            isFollowersChange = latestInfo.followerList?.find {
                !oldAccids.contains(it.qiyeAccountId)
            } != null
        }
        if (isFollowersChange) {
            // Ids are joined with commas and no trailing comma.
            val focusAccountidList = StringBuilder("")
            for ((i, contactUiModel) in (latestInfo.followerList?:listOf()).withIndex()) {
                if (i > 0) {
                    focusAccountidList.append(',')
                }
                focusAccountidList.append(contactUiModel.qiyeAccountId)
            }
            updateFields["focusList"] = focusAccountidList.toString()
        }
        //更新执行人QiyeAccountId
        val executorChangeMap = getExecutorChangeMap()
        if (executorChangeMap.isNotEmpty()) {
            updateFields.putAll(executorChangeMap)
        }
        return updateFields
    }

    /**
     * 执行人更新
     */
    @MainThread
    @Suppress("UnstableApiUsage")
    fun getExecutorChangeMap(): Map<String, Any> {
        val originDetailModel = originDetailModel ?: return mapOf()
        if (_todoDetail.value == null) return mapOf()
        val updateFields: HashMap<String, Any> = HashMap<String, Any>()
        val latestInfo = _todoDetail.value!!
        // Uses the same size-then-new-id rule as followers, so a pure reorder, such as self being
        // moved first, is not reported.
        var isChanged = latestInfo.executorList.size != originDetailModel.executorList.size
        if (!isChanged) {
            //在大小相等的情况下，需要判断筛选去反向去找，是否新加了一个人
            val oldAccids = ArrayList<String>(originDetailModel.executorList.map { 
                it.contact.qiyeAccountId
            }).toHashSet()
            isChanged = latestInfo.executorList.find {
                !oldAccids.contains(it.contact.qiyeAccountId)
            } != null
        }
        if (isChanged) {
            val executorAccountIdList = StringBuilder("")
            // Example: executors A, B, C produce "A,B,C".
            for (i in latestInfo.executorList.indices) {
                executorAccountIdList.append(latestInfo.executorList[i].contact.qiyeAccountId)
                if (i < latestInfo.executorList.size - 1) {
                    executorAccountIdList.append(',')
                }
            }
            updateFields["executor_list"] = executorAccountIdList.toString()
        }
        return updateFields
    }

    @MainThread
    @Suppress("UnstableApiUsage")
    fun getFollowerChangeMap(): Map<String, Any> {
        val originDetailModel = originDetailModel ?: return mapOf()
        if (_todoDetail.value == null) return mapOf()
        val updateFields: HashMap<String, Any> = HashMap<String, Any>()
        val latestInfo = _todoDetail.value!!
        // Uses the same rule as the follower block in getUpdateParamMap. When the sizes are equal
        // but either list is null (both null), nothing is reported.
        var isChanged = latestInfo.followerList?.size != originDetailModel.followerList?.size
        if (!isChanged && latestInfo.followerList != null && originDetailModel.followerList != null) {
            //在大小相等的情况下，需要判断筛选去反向去找，是否新加了一个人
            val clone = originDetailModel.followerList!!
            val oldAccids = ArrayList<String>(clone.map { it.qiyeAccountId }).toHashSet()
            isChanged = latestInfo.followerList?.find {
                !oldAccids.contains(it.qiyeAccountId)
            } != null
        }
        if (isChanged) {
            val focusList = java.lang.StringBuilder("")
            var id = 0
            latestInfo.followerList?.forEach {
                if (id > 0) {
                    focusList.append(',')
                }
                focusList.append(it.qiyeAccountId)
                id ++
            }
            updateFields["focusList"] = focusList.toString()
        }
        return updateFields
    }

    @MainThread
    private fun createEmptyTodo() = viewModelScope.launch {
        // A draft with id -1. For a mail source, the title becomes the mail subject and
        // sourceContent holds the mail title and subject as JSON.
        val todo = TodoDetailModel(-1L, mTitle ?: "", "", alertTypeAllDay = 1)
        todo.sourceId = mSourceId
        todo.sourceExt = mSourceExt
        todo.sourceType = mSourceType
        if (mSourceType == 1) {
            todo.title = mMailSubject
            todo.sourceContent = EasyJson.toJson(SourceContent(mMailTitle, mMailSubject))
        }
        _todoDetail.postValue(todo)
    }

    fun fetchTodoDetail() = viewModelScope.launch {
        this@TaskDetailViewModel._loading.value = true
        // A positive id is fetched by id; with no id, a to-do made from a source (a mail) is
        // looked up by its source; a draft with id -1 and no source is never requested.
        if (this@TaskDetailViewModel.mTodoId > 0 || this@TaskDetailViewModel.mSourceId.isNotEmpty()) {

            (if (this@TaskDetailViewModel.mTodoId > 0) TodoDetailRepository.sInstance.fetchTaskDetail(this@TaskDetailViewModel.mTodoId)
            else TodoDetailRepository.sInstance.fetchRemoteTodoDetailBySourceId(this@TaskDetailViewModel.mSourceId, this@TaskDetailViewModel.mSourceType))
                ?.catch {
                    // A thrown error and an unsuccessful resource produce the same failure tip
                    // through the shared failResult.
                    this@TaskDetailViewModel.failResult.apply { fail = true; tip = getString(R.string.todo_no_exist) }
                    this@TaskDetailViewModel._failure.value = this@TaskDetailViewModel.failResult

                }?.onCompletion {
                    // Runs after both normal completion and errors, so a started fetch always
                    // clears the loading flag.
                    this@TaskDetailViewModel._loading.value = false

                }?.collect {
                    if (it.isSuccess) {
                        // Successful resources are handed to handleFetchTodoDetail together with
                        // this ViewModel.
                        handleFetchTodoDetail(this@TaskDetailViewModel, it)
                    } else {
                        this@TaskDetailViewModel.failResult.apply { fail = true; tip = getString(R.string.todo_no_exist) }
                        this@TaskDetailViewModel._failure.value = this@TaskDetailViewModel.failResult

                    }
                }
        }
    }

    /**
     * Nothing runs until the LiveData is observed. Without a loaded detail it emits a failure with
     * an empty message. On success it emits true and starts a fresh fetchTodoDetail.
     */
    fun onUrgeClick() = liveData {
        val todoId = todoDetail.value?.id
        if (todoId == null) {
            emit(ActionResult(false, ""))
            return@liveData
        }
        val task = todoDetail.value
        if (task == null) {
            emit(ActionResult(false, ""))
            return@liveData
        }
        val id = task.id
        when(val result = TodoDetailRepository.sInstance.urgeTask(id)) {
            is Resource -> {
                if (result.isSuccess) {
                    emit(ActionResult(true, ""))
                    fetchTodoDetail()

                } else {
                    emit(ActionResult(false, result.message ?: ""))
                }
            }
        }
    }

    /**
     * 更新任务
     * @param paramMap 任务参数
     */
    fun updateTodo(paramMap: Map<String, Any>) = liveData<TodoActionResult> {
        // Without a loaded detail the block ends without emitting anything.
        _todoDetail.value?.let { detail ->
            withContext(Dispatchers.IO) {
                updateTodoResult(paramMap, detail)
            }
        }
    }

    /**
     * Starts from a default failure result. The fully qualified name reaches the top-level
     * createTodo rather than this member of the same name, and the LiveDataScope is passed so that
     * function can emit.
     */
    fun createTodo() = liveData<TodoActionResult> {
        val result = TodoActionResult(false, -1, "", "")
        _todoDetail.value?.let {
            withContext(Dispatchers.IO) {
                com.netease.android.flamingo.todo.videomodel.createTodo(it, result, this@liveData)
            }
        }
    }

    fun deleteTodo() = liveData<TodoActionResult> {
        // Only a saved task with a positive id is deleted. A draft (-1) makes the LiveData
        // complete without emitting.
        val todoId = todoDetail.value?.id ?: -1L
        if (todoId > 0) {
            withContext(Dispatchers.IO) {
                com.netease.android.flamingo.todo.videomodel.deleteTodo(todoId, this@liveData)
            }
        }
    }


    fun alertSetting(alert : Boolean) = liveData<TodoActionResult>{
        _todoDetail.value?.let {
            withContext(Dispatchers.IO) {
                // Fully qualified for the same reason as createTodo, and it receives the scope to
                // emit into.
                com.netease.android.flamingo.todo.videomodel.alertSetting(it, alert, this@liveData)
            }
        }
    }

    @MainThread
    fun doRefreshTasks() {
        // Broadcasts a fresh TaskMailOpStatusEvent on this bus key to whatever observes it.
        LiveEventBus.get<Any>("KEY_OPERATE_TASK_MAIL_STATUS").post(TaskMailOpStatusEvent())
    }
}
