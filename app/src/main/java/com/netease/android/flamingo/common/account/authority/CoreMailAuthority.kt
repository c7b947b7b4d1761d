/*
 * Authority for CoreMail accounts in which every shown override returns false, so each feature
 * checked through these methods is off for this account type. Any Authority members not overridden
 * here keep the interface's own behavior.
 */
package com.netease.android.flamingo.common.account.authority

internal class CoreMailAuthority : Authority {

    //CoreMail不支持修改密码
    override fun enableChangePwd(): Boolean {
        return false
    }

    //CoreMail不支持公司同事
    override fun enableCompanyContacts(): Boolean {
        return false
    }

    //CoreMail不支持mailtrace
    override fun enableMailTrace(): Boolean {
        return false
    }

    //CoreMail不支持邮件待办
    override fun enableMailTodo(): Boolean {
        return false
    }

    //CoreMail不支持IM个人选择
    override fun enableIMSelectPersonal(): Boolean {
        return false
    }

    //CoreMail不支持邮件回执
    override fun enableMailListSendMsgReadStatus(): Boolean {
        return false
    }

    //CoreMail不支持点赞
    override fun enableThumbsUp(): Boolean {
        return false
    }


}
