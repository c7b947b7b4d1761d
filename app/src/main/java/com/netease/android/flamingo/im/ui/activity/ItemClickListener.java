/*
 * Forwards a view click to one of three static handlers by caseIndex, handing over the stored
 * activity and item, each cast to the type that handler expects.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.view.View;

import com.netease.android.flamingo.im.bean.SearchChatItem;
import com.netease.nimlib.sdk.team.model.Team;

public final class ItemClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final BaseIMActivity activity;
    /**
     * Its type follows caseIndex: a ForwardActivity.MHolder for 0, a Team for 1, and a
     * SearchChatItem for any other value.
     */
    public final Object item;

    public ItemClickListener(BaseIMActivity activity, Object item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                ForwardActivity.MHolder.onItemClicked((ForwardActivity) this.activity, (ForwardActivity.MHolder) this.item, view);
                return;
            case 1:
                JoinTeamActivity.onTeamHeaderClick((JoinTeamActivity) this.activity, (Team) this.item, view);
                return;
            default:
                SearchActivity.openChatRecord((SearchActivity) this.activity, (SearchChatItem) this.item, view);
                return;
        }
    }
}
