/*
 * Lets one LiveData Observer class send Resource emissions to two static handlers, chosen by a
 * route number fixed at construction. Neither route captures any object, so each handler receives
 * only the emitted value.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.account.AccountManager;

/* Forwards an observed resource to the handler selected by routeId. */
public final class RouterObserver implements Observer {
    public final int routeId;

    public RouterObserver(int _routeId) {
        routeId = _routeId;
    }

    @Override
    public final void onChanged(Object value) {
        // Only 0 is matched explicitly; any other number, such as 1 or -1, goes to
        // AccountManager.handleResult. On both routes a value that is not a Resource throws
        // ClassCastException.
        switch (routeId) {
            case 0: {
                CloudDiskFilePreviewActivity.ignoreResource((Resource) value);
                break;
            }
            default: {
                AccountManager.handleResult((Resource) value);
                break;
            }
        }
    }
}
