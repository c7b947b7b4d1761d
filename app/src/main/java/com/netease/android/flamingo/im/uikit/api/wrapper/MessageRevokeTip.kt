/*
 * Builds a revoke notice: the sender's display name, a space, then content, with one name block
 * for the sender at 0. getSuffix only reads the revoke-tip suffix string and is not applied by
 * getRevokeTipContent.
 */
package com.netease.android.flamingo.im.uikit.api.wrapper

import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.NameBlock
import com.netease.android.flamingo.im.bean.TeamNotificationTxt
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper

/**
 * 消息撤回
 */
object MessageRevokeTip {

    fun getRevokeTipContent(content: String?, fromAccount: String?): TeamNotificationTxt {
        val result = TeamNotificationTxt()
        val userName: String = UserInfoHelper.getUserName(fromAccount)
        val prefix = userName

        result.addNameBlock(NameBlock.create(0, userName, fromAccount))
        result.content = prefix + " " + content
        return result
    }

    fun getSuffix(): String{
        return  AppContext.getString(R.string.im__msg_revoke_tip_suffix)
    }
}
