// Stand-in for the vivo push SDK's PushClient: supported on vivo phones; turning push on fails and no register id is given here.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State and code given when the push service can't be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 1003;

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "iQOO".equalsIgnoreCase(Build.BRAND);
    }

    public void initialize(PushConfig config) throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(ERROR_SERVICE_UNAVAILABLE);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (listener != null) {
            listener.onFail(ERROR_SERVICE_UNAVAILABLE);
        }
    }
}
