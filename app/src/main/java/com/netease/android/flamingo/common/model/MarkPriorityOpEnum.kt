/*
 * Lists the four priority-marking operations, each tied to its lowercase string value.
 */
package com.netease.android.flamingo.common.model

enum class MarkPriorityOpEnum(val value: String) {
    NEW("new"),

    CREATE("create"),

    EDIT("edit"),

    REMOVE("remove");
}
