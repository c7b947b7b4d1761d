/*
 * Callback contract whose single method asks an implementer to refresh.
 */
package com.netease.android.flamingo.calender.utils.callback;

public interface ForceRefreshListener {
    void forceRefresh();
}
