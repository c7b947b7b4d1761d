package com.netease.android.flamingo.common.account.authority

internal class HmailAuthority : Authority {
    override fun enableChangePwd(): Boolean {
        return true
    }

    override fun enableCompanyContacts(): Boolean {
        return true
    }

    override fun enableMailTrace(): Boolean {
        return true
    }

    override fun enableMailTodo(): Boolean {
        return true
    }

    /**
     * Personal IM selection stays off here, just as it does for CoreMail.
     */
    override fun enableIMSelectPersonal(): Boolean {
        return false
    }

    //hmail支持邮件回执
    override fun enableMailListSendMsgReadStatus(): Boolean {
        return true
    }

    //hmail支持点赞
    override fun enableThumbsUp(): Boolean {
        return true
    }
}
