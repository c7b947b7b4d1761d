/*
 * Comparator whose ordering is fixed at construction by kind: with 0 it orders session items by
 * their stick-to-top rule, with any other value it orders message list models by the message
 * list's defer rule.
 */
package com.netease.android.flamingo.im.ui.helper;

import com.netease.android.flamingo.im.bean.SessionItem;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    // 0 compares session items, any other value compares message list models
    private final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Elements are cast without checks, so sorting a list whose element type does not match
        // kind throws ClassCastException.
        switch (kind) {
            case 0:
                return SessionStickTopHelper.compareStickTop((SessionItem) a, (SessionItem) b);
            default:
                return MessageListFragment.compareDeferModels((MessageListModel) a, (MessageListModel) b);
        }
    }
}
