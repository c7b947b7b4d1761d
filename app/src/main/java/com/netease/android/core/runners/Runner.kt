package com.netease.android.core.runners

abstract class Runner {
    /**
     * @param task
     * @return true if this runner run the task, false if task will not run
     */
    fun run(task: Runnable): Boolean {
        return if (hasAlreadyRan()) {
            false
        } else {
            // Marked only after the task returns; if the task throws, the next call runs it again.
            task.run()
            alreadyRan()

            true
        }
    }

    abstract fun alreadyRan()

    abstract fun hasAlreadyRan(): Boolean
}
