/*
 * Requests screen capture permission. start launches this activity, and onCreate at once asks the
 * MediaProjectionManager for the system consent screen. onActivityResult stores a granted
 * projection in the static field and notifies the grant listener configured in DAConfig. The
 * activity finishes after the result, whatever it was.
 */
package com.netease.mobidroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.netease.mobidroid.utils.LogUtil;

/**
 * Transparent activity that asks the user for screen capture permission. On grant the
 * MediaProjection is kept in sMediaProjection and the configured OnScreenShotGrantListener is told.
 */
public class DAScreenSharer extends Activity {
    private static final String TAG = "DA.ScreenSharer";
    private static final int REQUEST_MEDIA_PROJECTION = 1;

    /**
     * Shared across the process and replaced on every grant; it stays null until the first grant.
     */
    public static MediaProjection sMediaProjection;

    private MediaProjectionManager mProjectionManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, DAScreenSharer.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without the projection service no request can be made, so the activity closes at once.
        if (mProjectionManager == null) {
            finish();
            return;
        }
        startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK && data != null) {
                sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                // The listener is read from DAConfig at grant time; when it is null, notification
                // is skipped.
                DATracker.OnScreenShotGrantListener listener = DAConfig.getInstance().getShotGrantListener();
                if (listener != null) {
                    listener.onGrant();
                }
            } else {
                LogUtil.w(TAG, "Screen capture permission denied");
            }
        }
        finish();
    }
}
