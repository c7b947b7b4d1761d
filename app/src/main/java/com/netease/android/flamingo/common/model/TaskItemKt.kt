/*
 * Top-level helpers that decode the userType role mask and choose each TaskItem's displayed status
 * and list group.
 */
@file:JvmName("TaskItemKt")

package com.netease.android.flamingo.common.model

fun isCreator(userType: Int? = 0): Boolean {
    return userType == 1 || userType == 3 || userType == 5 || userType == 7
}

/**
 * JvmName stops a JVM clash with isCreator(Int?), since both compile to a static method taking one
 * Integer.
 */
@JvmName("isCreatorType")
fun Int?.isCreator(): Boolean = isCreator(this)

fun TaskItem.isCreatedByMe(): Boolean {
    return isCreator(userType)
}

fun isExecutor(userType: Int? = 0): Boolean {
    return userType == 2 || userType == 7 || userType == 6 || userType == 3
}

@JvmName("isExecutorType")
fun Int?.isExecutor(): Boolean = isExecutor(this)

fun TaskItem.meInExecutors(): Boolean {
    return isExecutor(userType)
}

fun isFollower(userType: Int? = 0): Boolean {
    return userType == 4 || userType == 7 || userType == 6 || userType == 5
}

fun TaskItem.meInFollowers(): Boolean {
    return isFollower(userType)
}

fun TaskItem.statusOfTaskInList(): Int? {
    // A non-creator executor sees the task status only when it is 1 or 2; otherwise they see their
    // own entry's status, e.g. task 0 with own entry 1 gives 1.
    return if (meInExecutors() && !isCreatedByMe()) {
        when(status) {
            1, 2 -> status
            else -> {
                myTaskStatus()
            }
        }

    } else {
        status
    }
}

fun executorTypeName(type: Int): String {
    return when (type) {
        1 -> "仅发起人"
        2 -> "仅执行人"
        3 -> "发起人兼执行人"
        4 -> "仅关注人"
        5 -> "发起人兼关注人"
        6 -> "执行人兼关注人"
        7 -> "发起人兼执行人兼关注人"
        else -> ""
    }
}

@JvmName("executorTypeNameOf")
fun Int.executorTypeName(): String = executorTypeName(this)

/**
 * 根据待办类型 + 列表中 “我”自身的状态判断，该待办任务应该显示在对应列表中的哪一组
 */
fun TaskItem.targetStatusOfTaskInList(): Int {
    val currentStatus = statusOfTaskInList()
    return when {
        meInExecutors() && !isCreatedByMe() && status != 1 && status != 2 -> {
            // Here currentStatus is the user's own entry: 1 or 2 gives group 0, anything else
            // gives 1.
            if (currentStatus == 1 || currentStatus == 2) 0 else 1
        }
        else -> {
            when (currentStatus) {
                1, 2 -> {
                    // Example: userType 3, status 1, sole executor gives group 0; status 2 gives
                    // group 3.
                    if (currentStatus == 1 && onlyMeExecutor()) 0 else 3
                }
                else -> {
                    2
                }
            }
        }
    }
}
