/*
 * Click listener that forwards a click to a company-holder handler or an HTML edit activity
 * handler, chosen by kind.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.View;

public final class SignatureClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SignatureClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 casts target to CompanyHolder; any other kind casts it to
        // SignatureHtmlEditActivity.
        switch (this.kind) {
            case 0:
                CompanyHolder.onCompanyClick((CompanyHolder) this.target, view);
                return;
            default:
                SignatureHtmlEditActivity.onActionClick((SignatureHtmlEditActivity) this.target, view);
                return;
        }
    }
}
