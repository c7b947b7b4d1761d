/*
 * Holds one public, mutable callbackName, which is null until assigned.
 */
package com.netease.android.flamingo.common.evnet;

/**
 * 更新账号头像
 */
public class SetAccountAvatarEvent {

    public  String  callbackName;
}
