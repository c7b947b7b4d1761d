/*
 * Click listener that calls a name-holder handler or a preview-activity handler, chosen by kind,
 * with the target cast to that handler's type.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.View;

public final class NameClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NameClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 needs a NameHolder target; any other kind needs a SignaturePreviewActivity.
        switch (this.kind) {
            case 0:
                NameHolder.onNameClick((NameHolder) this.target, view);
                return;
            default:
                SignaturePreviewActivity.onPreviewClick((SignaturePreviewActivity) this.target, view);
                return;
        }
    }
}
