/*
 * Routes a click to one of two handlers chosen by caseId. 0 calls the create-group handler with
 * target cast to MyGroupFragment, and every other value calls the cancel handler with target cast
 * to CreateGroupActivity.
 */
package com.netease.android.flamingo.contact.business.group;

import android.view.View;

public final class GroupClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public GroupClickListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                MyGroupFragment$emptyPageConfig$2.onCreateGroupClicked((MyGroupFragment) this.target, view);
                return;
            // Any caseId other than 0 lands here, so a target of the wrong type fails the cast.
            default:
                CreateGroupActivity.onCancelClick((CreateGroupActivity) this.target, view);
                return;
        }
    }
}
