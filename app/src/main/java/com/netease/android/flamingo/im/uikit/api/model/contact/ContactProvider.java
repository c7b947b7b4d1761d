package com.netease.android.flamingo.im.uikit.api.model.contact;

/**
 * 通讯录查询服务
 */
public interface ContactProvider {

    /**
     * The name the contact book gives the account, or null when it is unknown.
     */
    String getAlias(String account);
}
