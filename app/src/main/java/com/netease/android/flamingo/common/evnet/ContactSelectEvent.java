/*
 * Has no fields; only the type of an instance carries meaning.
 */
package com.netease.android.flamingo.common.evnet;

public class ContactSelectEvent {

    public ContactSelectEvent() {}
}
