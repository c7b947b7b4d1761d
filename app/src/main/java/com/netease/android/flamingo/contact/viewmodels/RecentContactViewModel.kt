/*
 * Wraps the recent-contact repository in coroutines launched from the view model: one query that
 * returns LiveData, and two fire-and-forget writes. The condition-type constants select which kind
 * of recent contact each call covers. Exceptions from the repository are printed and swallowed, so
 * callers get no failure signal.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.flamingo.contact.data.RecentContact
import com.netease.android.flamingo.contact.data.RecentContactRepository

class RecentContactViewModel(
    private val repo: RecentContactRepository
) : AppViewModel() {

    companion object {
        // 查询所有类型
        const val CONDITION_TYPE_ALL = 0

        // 查询邮件
        const val CONDITION_TYPE_EMAIL = 1

        // 查询电话
        const val CONDITION_TYPE_TEL = 2

        // 查询IM
        const val CONDITION_TYPE_IM = 3

        // 查询音频通话
        const val CONDITION_TYPE_AUDIO = 4
    }

    // 获取最近联系人
    fun getRecentContact(conditionType: Int): LiveData<List<RecentContact>> {
        // Each call creates a new LiveData, which stays empty if the request throws.
        val result = MutableLiveData<List<RecentContact>>()
        launch {
            try {
                val value = repo.getRecentContact(conditionType)
                // A response without data or without a contact list posts an empty list, not null.
                result.postValue(value.data?.contactList ?: emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    // 添加最近联系人
    fun addRecentContact(conditionType: Int, emails: List<String>) {
        launch {
            try {
                repo.addRecentContact(conditionType, emails)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 删除最近联系人
    fun deleteRecentContact(conditionType: Int, emails: List<String>) {
        launch {
            try {
                repo.deleteRecentContact(conditionType, emails)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
