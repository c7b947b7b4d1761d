/*
 * Assigns the integer ids that name bindable properties, starting from 0.
 */
package com.netease.android.flamingo;

public class BR {
    public static final int _all       = 0;
    public static final int viewmodel  = 1;
}
