/*
 * Extends ITask with an integer priority. It defines levels 0, 5 and 10, with MIN and MAX aliasing
 * LOW and HIGH, and the source-only TaskPriority annotation restricts arguments to those values.
 */
package com.netease.mail.push.core.async;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface for cancellable tasks that have priority for execution
 *
 * {@hide}
 */
public interface IPriorityTask extends ITask {

    int PRIORITY_LOW = 0;
    int PRIORITY_MIN = PRIORITY_LOW;
    int PRIORITY_NORMAL = 5;
    int PRIORITY_HIGH = 10;
    int PRIORITY_MAX = PRIORITY_HIGH;

    void setPriority(@TaskPriority int priority);

    @TaskPriority int getPriority();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PRIORITY_MIN, PRIORITY_NORMAL, PRIORITY_MAX})
    @interface TaskPriority {
    }
}
