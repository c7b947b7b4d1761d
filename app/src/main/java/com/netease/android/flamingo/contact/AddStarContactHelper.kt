/*
 * Opens the contact selector so the user can star more contacts, passes any newly chosen contacts
 * and groups to StarContactViewModel, and reports completion through a callback. Setting up the
 * selection, handling its result and sending two tracking events all happen inside
 * startContactSelectActivity, and the companion holds source label constants.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.viewmodels.StarContactViewModel

class AddStarContactHelper {

    companion object {
        const val SOURCE_1 =
            "\u90ae\u7bb1-\u661f\u6807\u8054\u7cfb\u4eba\u7a7a\u6001\u9875" // 邮箱-星标联系人空态页
        const val SOURCE_2 =
            "\u90ae\u7bb1-\u6dfb\u52a0\u661f\u6807\u8054\u7cfb\u4eba" // 邮箱-添加星标联系人
        const val SOURCE_3 =
            "\u901a\u8baf\u5f55-\u661f\u6807\u8054\u7cfb\u4eba\u7a7a\u6001\u9875" // 通讯录-星标联系人空态页
        const val SOURCE_4 =
            "\u901a\u8baf\u5f55-\u661f\u6807\u8054\u7cfb\u4eba\u9875-\u6dfb\u52a0" // 通讯录-星标联系人页-添加
        const val SOURCE_5 =
            "\u901a\u8baf\u5f55\u9996\u9875-\u6dfb\u52a0\u661f\u6807\u8054\u7cfb\u4eba" // 通讯录首页-添加星标联系人
    }

    /**
     * 跳转到选择星标联系人页面
     * context: Context 上下文
     * viewModel: StarContactViewModel 用于添加星标联系人
     * lifecycleOwner：LifecycleOwner 添加星标联系人观察者所属生命周期
     * alreadySelectedIds: List<String> 已经添加的联系人id列表
     * alreadySelectedGroupIds: List<String> 已经添加的联系组id列表
     * maxMarked: Int 最大星标人数限制
     * trackSourceName: String 打点来源
     * onSuccess: () -> Unit 添加成功后回调
     */
    fun startContactSelectActivity(
        context: Context,
        viewModel: StarContactViewModel,
        lifecycleOwner: LifecycleOwner,
        alreadySelectedIds: List<String>,
        alreadySelectedGroupIds: List<String>,
        maxMarked: Int,
        trackSourceName: String,
        onSuccess: () -> Unit
    ) {
        // Already-starred contacts and groups are both pre-selected and locked against
        // deselection. The selector cap is a fixed 500, separate from maxMarked, which is passed
        // on to addStarContact instead.
        val params = ContactSelector.SelectParams.Builder()
            .setMaxSelectCount(500)
            .setSelectedContactIdList(alreadySelectedIds)
            .setSelectedGroupIdList(alreadySelectedGroupIds)
            .setIncludePersonalContact(true)
            .setIncludeIMTeam(false)
            .setSearchBarHintText(AppContext.getString(R.string.contact__s_hint_search_contact_and_group))
            .setSelectActivityTitleText(AppContext.getString(R.string.common__s_add_star_contact))
            .setReturnPrimitiveData(true)
            .setCanSelectDepartment(false)
            .setReturnOnlyNewSelected(true)
            .setFilterSelectedEmail(true)
            .setCannotCancelContactIdList(alreadySelectedIds)
            .setCannotCancelGroupIdList(alreadySelectedGroupIds)
            .build()
        ContactSelector.startSelect(context, params) { contactList, _, _, groupList, usSelectCancelled ->
            EventTracker.trackEvent("click_submit_addStarContactPage")
            // A cancelled selection does nothing further and onSuccess is not called; the submit
            // event above is tracked either way.
            if (!usSelectCancelled) {
                // Nulls become empty lists; for example, two picked contacts and a null group list
                // give a two-item list, with contacts before groups.
                val allContact: List<ContactItemType> = contactList.orEmpty() + groupList.orEmpty()
                // Because only new selections are returned, picking nothing new gives an empty
                // list, which is treated as success without calling the view model.
                if (allContact.isEmpty()) {
                    onSuccess.invoke()
                } else {
                    val result = viewModel.addStarContact(allContact, maxMarked)
                    // Every value the result emits triggers the toast and onSuccess; the value
                    // itself is not inspected.
                    result.observe(lifecycleOwner) {
                        toast(AppContext.getString(R.string.core__s_add_success))
                        onSuccess.invoke()
                    }
                }
            }
        }
        // Tracked as soon as startSelect is called, independently of when or whether the selection
        // callback runs.
        EventTracker.trackEvent(
            "click_addStarContact",
            hashMapOf("来源" to trackSourceName)
        )
    }
}
