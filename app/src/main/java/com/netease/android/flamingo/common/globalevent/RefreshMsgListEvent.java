/*
 * Empty marker event that implements BaseModel without adding members; obtain() builds a fresh
 * instance on each call.
 */
package com.netease.android.flamingo.common.globalevent;

import com.netease.android.core.model.BaseModel;

public class RefreshMsgListEvent implements BaseModel {

    public static RefreshMsgListEvent obtain() {
        return new RefreshMsgListEvent();
    }

}
