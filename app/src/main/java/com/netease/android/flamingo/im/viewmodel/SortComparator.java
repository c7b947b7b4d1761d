/*
 * Comparator whose behaviour is fixed by kind: kind 0 orders ChatMsgItem values through
 * ChatViewModel.Companion.compareMessages, and any other kind passes both arguments, cast to
 * com.netease.nimlib.push.packet.b.c, to j_2.b.
 */
package com.netease.android.flamingo.im.viewmodel;

import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.nimlib.d.d.e.j_2;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.kind) {
            case 0:
                return ((ChatViewModel.Companion)null).compareMessages((ChatMsgItem)first, (ChatMsgItem)second);
            default:
                return j_2.b((com.netease.nimlib.push.packet.b.c)first, (com.netease.nimlib.push.packet.b.c)second);
        }
    }
}
