/*
 * Sorts either chat message items or ait pairs through one Comparator, choosing the comparison
 * once at construction from an int and delegating each compare call to a static helper.
 */
package com.netease.android.flamingo.im.bean;

import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper;

import java.util.Comparator;

import kotlin.Pair;

public final class ChatSortComparator implements Comparator {
    // 0 compares chat messages, any other value compares ait pairs
    public final int comparatorType;

    public ChatSortComparator(int i) {
        this.comparatorType = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both branches cast without checking, so elements of the wrong type throw
        // ClassCastException.
        switch (this.comparatorType) {
            case 0:
                return ChatMsgItem.Companion.compareMsgTime((ChatMsgItem) obj, (ChatMsgItem) obj2);
            default:
                return ChatAitHelper.compareAitPairs((Pair) obj, (Pair) obj2);
        }
    }
}
