/*
 * Turns one click into a call to one of three static handlers, chosen by caseId, each given the
 * stored target and the clicked view. Id 0 needs a CusbCardCaseEmptyViewBinding target and id 1 a
 * CardDetailTitleMenuView. Any other id expects a CardScanResultActivity, and a mismatched target
 * throws ClassCastException on click.
 */
package com.netease.android.flamingo.customer.business.cardcase;

import android.view.View;

import com.netease.android.flamingo.customer.business.databinding.CusbCardCaseEmptyViewBinding;

public final class CardCaseEmptyClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public CardCaseEmptyClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                CardCaseFragment$emptyPageConfig$2.onAddClick((CusbCardCaseEmptyViewBinding) this.target, view);
                return;
            case 1:
                CardDetailTitleMenuView.onMenuItem2Clicked((CardDetailTitleMenuView) this.target, view);
                return;
            default:
                CardScanResultActivity.onReScanClick((CardScanResultActivity) this.target, view);
                return;
        }
    }
}
