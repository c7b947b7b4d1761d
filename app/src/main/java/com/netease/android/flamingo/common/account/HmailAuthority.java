/*
 * Authority variant whose seven shown feature checks each return true unconditionally.
 * AuthorityFactory returns it for any non-null user whose isCoreMail is false, which makes it the
 * mirror of CoreMailAuthority.
 */
package com.netease.android.flamingo.common.account;

final public class HmailAuthority implements Authority {
    @Override
    public boolean enableMailTodo() {
        return true;
    }

    @Override
    public boolean enableMailListSendMsgReadStatus() {
        return true;
    }

    @Override
    public boolean enableMailTrace() {
        return true;
    }

    @Override
    public boolean enableIMSelectPersonal() {
        return true;
    }

    @Override
    public boolean enableCompanyContacts() {
        return true;
    }

    @Override
    public boolean enableThumbsUp() {
        return true;
    }

    @Override
    public boolean enableChangePwd() {
        return true;
    }
}
