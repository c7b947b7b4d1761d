/*
 * Keeps per-mail undo countdowns and passes their ticks, finish and cancellation to registered
 * listeners. scheduleCancelTask starts a CountDownTimer and stores it, together with a
 * CancelEmailTask, under a key from generateId. The timer's callbacks go to onTick and onFinish,
 * which update the task's leftTime and notify the CancelCallback set; on finish they also drop
 * both map entries. unScheduleCancelTask stops matching countdowns early, and getCancelData or
 * getCancelTask let callers read the remaining time. A separate stranger-mark countdown shares the
 * same maps but reports only to StrangerCancelCallback listeners.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.os.CountDownTimer
import android.util.ArrayMap
import androidx.collection.ArraySet
import com.netease.android.flamingo.mail.priority.PriorityBatchOptActivity

object CancelEmailTaskManager {

    /**
     * taskMap and timerMap share keys from generateId or generateStrangerId, and every path that
     * adds or removes an entry in one does the same in the other.
     */
    private val taskMap by lazy { ArrayMap<String, CancelEmailTask>() }
    private val timerMap by lazy { ArrayMap<String, CountDownTimer>() }
    /**
     * Listener sets; the register methods check contains before adding, so each listener is held
     * once.
     */
    private val callbackSet by lazy { ArraySet<CancelCallback>() }
    private val strangerCallbackSet by lazy { ArraySet<StrangerCancelCallback>() }

    data class CancelEmailTask(
        val mid: String,
        val tid: String,
        val cancelID: String,
        val delayTime: Int
    ) {
        /**
         * Starts from delayTime and is overwritten with millisUntilFinished on each tick, so
         * readers get the latest value the timer reported.
         */
        var leftTime = delayTime.toLong()
    }

    @Synchronized
    internal fun onFinish(id: String) {
        // Listeners run before the entries are removed, so getCancelTaskById still returns this
        // task while onCancelTimerFinish is running.
        callbackSet.forEach {
            it.onCancelTimerFinish(id)
        }
        taskMap.remove(id)
        timerMap.remove(id)
    }

    internal fun onTick(id: String, millisUntilFinished: Long) {
        taskMap[id]?.leftTime = millisUntilFinished
        callbackSet.forEach {
            it.onCancelTimerTick(id, millisUntilFinished)
        }
    }

    /**
     * Tries the exact mid+tid key first, then the mid-only key, and returns (delayTime, leftTime)
     * or null when neither key holds a task.
     */
    fun getCancelData(mid: String, tid: String? = ""): Pair<Int, Long>? {
        var result: Pair<Int, Long>? = null
        val id = generateId(mid, tid)
        taskMap[id]?.let {
            result = Pair(it.delayTime, it.leftTime)
        }
        if (result == null) {
            taskMap[generateId(mid)]?.let {
                result = Pair(it.delayTime, it.leftTime)
            }
        }
        return result
    }

    @Synchronized
    fun registerCancelEmailCallback(callback: CancelCallback, unregister: Boolean = false) {
        if (unregister) {
            callbackSet.remove(callback)
        } else if (!callbackSet.contains(callback)) {
            callbackSet.add(callback)
        }
    }

    @Synchronized
    fun registerStrangerCancelCallback(
        callback: StrangerCancelCallback,
        unregister: Boolean = false
    ) {
        if (unregister) {
            strangerCallbackSet.remove(callback)
        } else if (!strangerCallbackSet.contains(callback)) {
            strangerCallbackSet.add(callback)
        }
    }

    @Synchronized
    fun scheduleCancelTask(mid: String, tid: String = "", cancelID: String, delayTime: Int = 3) {
        // A countdown under either the exact key or the mid-only key blocks a new one. After both
        // checks, id holds the mid-only key, so the timer and task are stored there, where the
        // fallback in getCancelData and getCancelTask finds them.
        var id = generateId(mid, tid)
        // 同一封邮件已有倒计时则不重复创建
        if (timerMap.contains(id)) {
            return
        }
        id = generateId(mid)
        if (timerMap.contains(id)) {
            return
        }
        val task = CancelEmailTask(mid, tid, cancelID, delayTime)
        // delayTime is in seconds: the default 3 gives a 3000 ms timer that ticks about every 1000
        // ms.
        val timer = object : CountDownTimer(delayTime.times(1000).toLong(), 1000) {
            override fun onFinish() {
                this@CancelEmailTaskManager.onFinish(id)
            }

            override fun onTick(millisUntilFinished: Long) {
                this@CancelEmailTaskManager.onTick(id, millisUntilFinished)
            }
        }.start()
        timerMap[id] = timer
        taskMap[id] = task
    }

    /**
     * Starts the undo countdown after strangers were given a priority. Its end reaches the stranger
     * callbacks only: the mail callbacks draw the send window, a different layout.
     */
    @Synchronized
    fun scheduleStrangerCancelTask(modelList: List<PriorityBatchOptActivity.PriorityModel>, delayTime: Int = 3) {
        val id = generateStrangerId(modelList)
        // A running countdown for the same address list is cancelled and replaced, so marking the
        // same list again restarts the window.
        timerMap.remove(id)?.cancel()
        val timer = object : CountDownTimer(delayTime.times(1000).toLong(), 1000) {
            override fun onFinish() {
                this@CancelEmailTaskManager.onStrangerFinish(id)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Ticks only refresh leftTime; no listener is told of them.
                taskMap[id]?.leftTime = millisUntilFinished
            }
        }
        // The task's mid is the stranger id, with empty tid and cancelID, so unScheduleCancelTask,
        // which ignores empty values, never selects it.
        taskMap[id] = CancelEmailTask(id, "", "", delayTime)
        timerMap[id] = timer.start()
    }

    @Synchronized
    internal fun onStrangerFinish(id: String) {
        strangerCallbackSet.forEach {
            it.onStrangerCancelTimerFinish(id)
        }
        taskMap.remove(id)
        timerMap.remove(id)
    }

    /**
     * The id a stranger-mark countdown is kept under: the marked addresses.
     */
    fun generateStrangerId(modelList: List<PriorityBatchOptActivity.PriorityModel>): String {
        return generateId(modelList.joinToString(",") { it.mailAddress.address })
    }

    @Synchronized
    fun unScheduleCancelTask(tid: String?, cancelID: String?) {
        // Tasks are matched by cancelID first, and tid is tried only when no cancelID match was
        // found; null or empty values match nothing.
        val deleteSet = ArrayList<CancelEmailTask>()
        if (!cancelID.isNullOrEmpty()) {
            deleteSet += taskMap.values.filter {
                cancelID == it.cancelID
            }
        }
        if (deleteSet.isEmpty() && !tid.isNullOrEmpty()) {
            deleteSet += taskMap.values.filter {
                tid == it.tid
            }
        }
        deleteSet.forEach { task ->
            val id = generateId(task.mid, task.tid)
            CancelMessageManager.cancelTask(CancelMessageManager.generateFloatTag(task.mid, task.tid))
            val removedTask = taskMap.remove(id)
            timerMap.remove(id)?.cancel()
            // onCancelTimerCancel fires only for a key that really held a task, so a key with no
            // task notifies nobody.
            if (removedTask != null) {
                callbackSet.forEach {
                    it.onCancelTimerCancel(id)
                }
            }
            val id2 = generateId(task.mid)
            CancelMessageManager.cancelTask(CancelMessageManager.generateFloatTag(task.mid))
            val removedTask2 = taskMap.remove(id2)
            timerMap.remove(id2)?.cancel()
            if (removedTask2 != null) {
                callbackSet.forEach {
                    it.onCancelTimerCancel(id2)
                }
            }
        }
    }

    fun generateId(mid: String, tid: String? = ""): String {
        // Example: mid "42" with tid "7" gives "mid=42tid=7", and without tid gives "mid=42tid=",
        // the mid-only key. A null tid becomes the text "null", which is a different key.
        return "mid=${mid}tid=${tid}"
    }

    fun getCancelTask(mid: String, tid: String? = ""): CancelEmailTask? {
        return taskMap[generateId(mid, tid)] ?: taskMap[generateId(mid)]
    }

    fun getCancelTaskById(taskId: String?): CancelEmailTask? {
        taskId ?: return null
        return taskMap[taskId]
    }

    /**
     * Listeners for mail countdowns; each id they receive is the countdown's map key.
     */
    interface CancelCallback {
        fun onCancelTimerTick(id: String, millisUntilFinished: Long)
        fun onCancelTimerFinish(id: String)
        fun onCancelTimerCancel(id: String)
    }

    interface StrangerCancelCallback {
        /**
         * 陌生人邮件倒计时结束
         */
        fun onStrangerCancelTimerFinish(id: String)
    }
}
