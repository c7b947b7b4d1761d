package androidx.appcompat.view;

import android.util.Log;

/**
 * Shared helpers for joining two strings and for a debug log line made of a message and a number.
 */
public final class JoinAndLogHelpers {

    private JoinAndLogHelpers() {
    }

    /** Joins the two texts. */
    public static String join(String first, String second) {
        return first + second;
    }

    /** Logs the message followed by the number, under the given tag. */
    public static void logWithNumber(String msg, int n, String tag) {
        Log.d(tag, msg + n);
    }
}
