/*
 * Shared base that remembers the last count successfully applied and exposes a support flag that
 * subclasses set. setBadgeNum delegates to setBadgeNumInternal and stores the count only when that
 * returns true, so a failed write keeps the previous value.
 */
package com.netease.mail.badge.badgeimpl;

import android.content.Context;

import com.netease.mail.badge.IBadge;

public abstract class BaseBadge implements IBadge {

    /**
     * -1 means no count has been applied yet.
     */
    private int mCurrentBadgeNum = -1;
    public boolean mSupportSetBadge;
    public Context mContext;

    public BaseBadge(Context context) {
        mContext = context;
    }

    @Override
    public void setBadgeNum(final int num) {
        if (setBadgeNumInternal(num)) {
            mCurrentBadgeNum = num;
        }
    }

    public abstract boolean setBadgeNumInternal(int num);

    @Override
    public int getCurrentBadgeNum() {
        return mCurrentBadgeNum;
    }

    @Override
    public boolean supportSetBadge() {
        return mSupportSetBadge;
    }

}
