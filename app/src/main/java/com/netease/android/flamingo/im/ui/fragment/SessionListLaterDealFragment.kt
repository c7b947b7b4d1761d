/*
 * initData turns the id and session type data from LaterDealHelper into a map and queries those
 * recent contacts, with the remote side asked for any missing locally. Results go to the seq and
 * callback pair from newQueryCallback.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.LaterDealHelper

/**
 * 稍后处理列表：只显示 [LaterDealHelper.laterDealData] 中的会话，每次切换进来时重新加载。
 */
class SessionListLaterDealFragment : BaseSessionListFragment() {

    override fun initData() {
        // 页面尚未创建时不加载，首次显示时由 startLoading 加载
        adapter ?: return
        val (seq, callback) = newQueryCallback()
        viewModel.queryRecentContact(
            LaterDealHelper.laterDealData?.convertToIdSessionTypeMap(),
            onlyNeedCount = false,
            requestRemoteIfNotExist = true
        ).observe(this, SessionLaterDealObserver(seq, IMAccountManager.yunxinId ?: "", callback))
    }

}
