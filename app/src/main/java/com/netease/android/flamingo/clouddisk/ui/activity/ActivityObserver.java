/*
 * Lets one LiveData Observer class serve three activities. The constructor fixes an activity and a
 * route number. onChanged casts the activity and the emitted value to the types that route
 * expects, then calls the matching static handler. Both fields are final, so an instance keeps the
 * same route for its whole life.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ActionResult;

/* Forwards an observed value, together with the captured activity, to the handler selected by routeId. */
public final class ActivityObserver implements Observer {
    public final int routeId;

    public final BaseActivity activity;

    /**
     * The argument order is activity first, then route, while the fields are assigned route first;
     * the order of assignment has no effect.
     */
    public ActivityObserver(BaseActivity _activity, int _routeId) {
        routeId = _routeId;
        activity = _activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Only 0 and 1 are matched explicitly. Any other number, such as 2 or -1, goes to
        // CollaboratorSelectActivity.onPostResult. The activity must therefore match the class of
        // its route, or the cast throws ClassCastException.
        switch (routeId) {
            case 0: {
                // This route requires a CloudApplyAuthActivity and an ActionResult value; a null
                // value passes the cast unchanged.
                CloudApplyAuthActivity$observer$2.handleApplyFailure(
                        (CloudApplyAuthActivity) activity,
                        (ActionResult) value);
                break;
            }
            case 1: {
                // This route expects the value to be a Resource, not an ActionResult.
                CloudLxPreviewActivity.onConvertDiskFileResult(
                        (CloudLxPreviewActivity) activity,
                        (Resource) value);
                break;
            }
            default: {
                CollaboratorSelectActivity.onPostResult(
                        (CollaboratorSelectActivity) activity,
                        (ActionResult) value);
                break;
            }
        }
    }
}
