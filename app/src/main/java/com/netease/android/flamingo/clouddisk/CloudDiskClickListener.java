/*
 * Forwards every click to TeamHolder.showClosedToast, passing the clicked view and the flag true.
 */
package com.netease.android.flamingo.clouddisk;

import android.view.View;

public final class CloudDiskClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        TeamHolder.showClosedToast(v, true);
    }
}
