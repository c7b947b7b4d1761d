/*
 * Contract for setting, reading and checking support for a launcher icon badge count.
 */
package com.netease.mail.badge;

public interface IBadge {

    /**
     * call of launcher
     */
    void setBadgeNum(int num);

    int getCurrentBadgeNum();

    /**
     * 是否支持角标
     */
    boolean supportSetBadge();
}
