/*
 * Forwards focus changes to one of three static handlers chosen by caseId, passing the stored
 * target, the view and the focus flag. Case 0 needs an EditTextWithDel target, case 1 a
 * ChangePwdFragment, and any other id a MailSearchActivity; a wrong target type throws
 * ClassCastException when focus changes.
 */
package com.netease.android.flamingo.contact.view;

import android.view.View;

import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.login.ChangePwdFragment;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int caseId;
    public final Object target;

    public FocusChangeDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.caseId) {
            case 0:
                DynamicEmailLayout.onEmailFocusChanged((EditTextWithDel) this.target, view, z);
                return;
            case 1:
                ChangePwdFragment.onConfirmPwdFocusChanged((ChangePwdFragment) this.target, view, z);
                return;
            default:
                MailSearchActivity.onSearchFocusChanged((MailSearchActivity) this.target, view, z);
                return;
        }
    }
}
