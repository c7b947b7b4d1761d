// Stand-in for the IM SDK's NotificationFoldStyle: how status-bar notifications are grouped.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL,
    EXPAND,
    CONTACT
}
