/*
 * Authority variant whose seven shown feature checks each return false unconditionally, so its
 * answers never depend on state. AuthorityFactory returns it for a non-null user whose isCoreMail
 * is true.
 */
package com.netease.android.flamingo.common.account;

final public class CoreMailAuthority implements Authority {
    @Override
    public boolean enableMailTodo() {
        return false;
    }

    @Override
    public boolean enableMailListSendMsgReadStatus() {
        return false;
    }

    @Override
    public boolean enableMailTrace() {
        return false;
    }

    @Override
    public boolean enableIMSelectPersonal() {
        return false;
    }

    @Override
    public boolean enableCompanyContacts() {
        return false;
    }

    @Override
    public boolean enableThumbsUp() {
        return false;
    }

    @Override
    public boolean enableChangePwd() {
        return false;
    }
}
