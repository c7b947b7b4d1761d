package com.netease.android.flamingo.common.ui.pdf

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.LinkedBlockingQueue

/**
 * One background thread that runs [Task]s in the order they are added: [Task.work] on the thread,
 * then [Task.run] on the activity's UI thread. The thread ends with the activity.
 */
class Worker(private val activity: Activity) : Thread("pdf-worker") {

    abstract class Task : Runnable {
        /** Runs on the worker thread. */
        abstract fun work()
    }

    private val queue = LinkedBlockingQueue<Task>()

    @Volatile
    private var alive = true

    init {
        isDaemon = true
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                alive = false
                interrupt()
            }
        })
    }

    fun add(task: Task) {
        queue.add(task)
    }

    override fun run() {
        while (alive) {
            val task = try {
                queue.take()
            } catch (e: InterruptedException) {
                break
            }
            // A task whose work fails is not handed to the UI thread.
            try {
                task.work()
            } catch (x: Throwable) {
                Log.e("APP", "pdf task failed", x)
                continue
            }
            if (alive && !activity.isFinishing) {
                activity.runOnUiThread(task)
            }
        }
    }
}
