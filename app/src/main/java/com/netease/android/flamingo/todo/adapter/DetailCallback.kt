/*
 * Declares the task detail events as callbacks with empty default bodies, so an implementer
 * overrides only the ones it handles.
 */
package com.netease.android.flamingo.todo.adapter

interface DetailCallback {

    fun onTitleChange(title: String) {}
    fun onAlertStateSwitch(checked: Boolean) {}
    fun onMailClick() {}
    fun deleteMailAttach() {}
    fun onDeadlineClick() {}
    fun deleteDeadline() {}
    fun toFollower() {}
    fun addExecutor() {}
    fun switchTaskStatus(personal: Boolean = true) {}
    fun checkCreateEnable() {}
    fun deleteExecutor(id: String) {}

}
