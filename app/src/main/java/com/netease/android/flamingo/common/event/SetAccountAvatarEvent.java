/*
 * Event with one public mutable String, callbackName, which stays null until assigned.
 */
package com.netease.android.flamingo.common.event;

public class SetAccountAvatarEvent {
    public String callbackName;
}
