package com.netease.android.flamingo.calender.adapter;

import android.view.View;

import com.netease.android.flamingo.common.commweb.data.Member;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderQuestionnaire;
import com.netease.android.flamingo.im.custommsg.questionnaire.AttQuestionnaireItem;
import com.netease.android.flamingo.im.ui.fragment.TeamAckDetailFragment;

// Shared click listener: "kind" selects which handler receives the two stored objects.
public final class TypedClickDispatcherTwo implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * This follows the same contract as TypedClickDispatcher, but the kind numbers are
     * independent, so a kind value only has meaning together with the class it is passed to.
     */
    public TypedClickDispatcherTwo(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts both objects for its handler and passes the clicked view last. A wrong
        // pairing fails only at click time, with a ClassCastException.
        switch (kind) {
            case 7:
                ContactDetailsActivity.onMemberClick((ContactDetailsActivity) target, (Member) payload, view);
                return;
            case 10:
                ChatItemHolderQuestionnaire.Companion.onLinkActionClick((ChatItemHolderQuestionnaire) target, (AttQuestionnaireItem) payload, view);
                return;
            case 12:
                // The handler belongs to TeamAckDetailFragment.MHolder, but target must be the
                // fragment itself, not the holder.
                TeamAckDetailFragment.MHolder.onRootClick((TeamAckDetailFragment) target, (TeamAckDetailFragment.Item) payload, view);
                return;
            // No caller constructs this dispatcher; the other kinds' handlers live as private
            // members or lambdas of their own classes, so those arms were dropped.
            default:
                return;
        }
    }
}
