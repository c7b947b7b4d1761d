/*
 * Exposes the name of the currently selected menu, plus a call that switches to receive.
 */
package com.netease.android.flamingo.common;

public interface DrawerMenu {
    CharSequence getCurrentSelectedMenuName();

    void switchToReceive();
}
