/*
 * Sorts emoji reply entities or calendar conflict models through one Comparator, picking the
 * comparison by a type code fixed at construction and handing each pair to a static helper.
 */
package com.netease.android.flamingo.im.bean;

import com.netease.android.flamingo.common.export.calendar.model.ConflictModel;
import com.netease.android.flamingo.mail.calendar.ConflictSchedulesView;

import java.util.Comparator;

public final class EmojiConflictComparator implements Comparator {
    // 0 compares emoji replies, any other value compares conflict models
    public final int comparatorType;

    public EmojiConflictComparator(int i) {
        this.comparatorType = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Any code other than 0, negatives included, takes the conflict-model branch; casts are
        // unchecked and throw ClassCastException on mismatched elements.
        switch (this.comparatorType) {
            case 0:
                return ChatMsgItem.compareEmojiReplyTime((EmojiReplyEntity) obj, (EmojiReplyEntity) obj2);
            default:
                return ConflictSchedulesView.compareConflictModels((ConflictModel) obj, (ConflictModel) obj2);
        }
    }
}
