/*
 * Empty event class whose type alone is the signal, with no data.
 */
package com.netease.android.flamingo.common.event;

public class ContactSelectEvent {
}
