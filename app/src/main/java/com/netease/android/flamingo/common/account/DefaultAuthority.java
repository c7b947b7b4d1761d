/*
 * Authority that AuthorityFactory returns when the user passed to it is null. Six of its checks
 * delegate to Authority.DefaultImpls with this instance, so they return whatever defaults that
 * interface defines. Only enableMailListSendMsgReadStatus is fixed here, and it always returns
 * false.
 */
package com.netease.android.flamingo.common.account;

final public class DefaultAuthority implements Authority {
    @Override
    public boolean enableMailTodo() {
        return Authority.DefaultImpls.enableMailTodo(this);
    }

    @Override
    public boolean enableMailTrace() {
        return Authority.DefaultImpls.enableMailTrace(this);
    }

    @Override
    public boolean enableIMSelectPersonal() {
        return Authority.DefaultImpls.enableIMSelectPersonal(this);
    }

    @Override
    public boolean enableCompanyContacts() {
        return Authority.DefaultImpls.enableCompanyContacts(this);
    }

    @Override
    public boolean enableThumbsUp() {
        return Authority.DefaultImpls.enableThumbsUp(this);
    }

    @Override
    public boolean enableChangePwd() {
        return Authority.DefaultImpls.enableChangePwd(this);
    }

    @Override
    public boolean enableMailListSendMsgReadStatus() {
        return false;
    }
}
