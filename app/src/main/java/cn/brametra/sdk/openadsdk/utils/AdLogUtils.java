/*
 * Wraps android.util.Log: each method compares its priority with getLevel, then printLogCompat
 * prints only in debug mode, so release builds print nothing even for errors. Each printed message
 * is prefixed with the calling file, line and method found on the current stack. Null messages
 * become a placeholder text, and the Throwable variants append the stack trace after a newline.
 */
package cn.brametra.sdk.openadsdk.utils;

import android.util.Log;

import cn.brametra.sdk.openadsdk.config.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AdLogUtils {
    /**
     * These values equal the android.util.Log priority constants from VERBOSE 2 to ERROR 6, so
     * they can be passed straight to Log.println.
     */
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    /**
     * Default tag used only by the single-argument d.
     */
    private static final String TAG = "AD-SDK";

    public static int d(String msg) {
        return d(TAG, msg);
    }

    public static int e(String tag, String msg) {
        // Errors pass this check in both modes, but printing still depends on debug mode.
        if (6 >= getLevel()) {
            return printLogCompat(LEVEL_ERROR, tag, validateMessage(msg));
        }
        return 0;
    }


    /**
     * Empty string for a null Throwable.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        } else {
            StringWriter sw = new StringWriter();
            tr.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
    }

    public static int i(String tag, String msg) {
        if (4 >= getLevel()) {
            return printLogCompat(LEVEL_INFO, tag, validateMessage(msg));
        }
        return 0;
    }


    /**
     * Returns the Log.println result (bytes written) in debug mode, otherwise 0.
     */
    private static int printLogCompat(int priority, String tag, String msg) {
        if (AppConfig.isDebug()) {
            String[] args = wrapperContent(tag, msg);
            return Log.println(priority, args[0], args[1] + args[2]);
        } else {
            return 0;
        }
    }

    public static int v(String tag, String msg) {
        if (LEVEL_VERBOSE >= getLevel()) {
            return printLogCompat(LEVEL_VERBOSE, tag, validateMessage(msg));
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (5 >= getLevel()) {
            return printLogCompat(5, tag, validateMessage(msg));
        }
        return 0;
    }

    /**
     * Returns {tag, location prefix, message}; printLogCompat joins the last two into one message.
     */
    public static String[] wrapperContent(String tag, String msg) {
        StringBuilder builder;
        int traceId = 4;
        StackTraceElement[] stackTrace;
        String methodName;
        String fileName;
        int lineNumber;
        StackTraceElement targetElement;
        builder = new StringBuilder();
        try {
            stackTrace = Thread.currentThread().getStackTrace();
            // Index 4 is taken as the caller frame unless it still lies in this file, as when an
            // overload delegates, in which case index 5 is used.
            if (stackTrace[4].getFileName().equals("AdLogUtils.java")) {
                traceId = 5;
            }
            targetElement = stackTrace[traceId];
            fileName = targetElement.getFileName();
            methodName = targetElement.getMethodName();
            lineNumber = targetElement.getLineNumber();
            builder.append("(").append(fileName).append(":").append(lineNumber).append(") #").append(methodName).append(" : ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tag == null) {
            // A null tag falls back to the app's package name.
            tag = AppConfig.getPackageName();
        }
        String contentMag = msg == null ? "null" : msg;
        return new String[]{tag, builder.toString(), contentMag};
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (5 >= getLevel()) {
            return printLogCompat(5, tag, new StringBuilder(validateMessage(msg)).append('\n').append(getStackTraceString(tr)).toString());
        }
        return 0;
    }

    public static int d(String tag, Throwable tr) {
        if (3 >= getLevel()) {
            return printLogCompat(3, tag, getStackTraceString(tr));
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (3 >= getLevel()) {
            return printLogCompat(3, tag, new StringBuilder(validateMessage(msg)).append('\n').append(getStackTraceString(tr)).toString());
        }
        return 0;
    }

    /**
     * Debug mode returns VERBOSE so every method passes; otherwise ERROR, so only e passes the
     * check.
     */
    public static int getLevel() {
        return AppConfig.isDebug() ? 2 : 6;
    }


    public static int d(String tag, String msg) {
        if (3 >= getLevel()) {
            return printLogCompat(3, tag, validateMessage(msg));
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (6 >= getLevel()) {
            return printLogCompat(6, tag, new StringBuilder(validateMessage(msg)).append('\n').append(getStackTraceString(tr)).toString());
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (4 >= getLevel()) {
            return printLogCompat(4, tag, new StringBuilder(validateMessage(msg)).append('\n').append(getStackTraceString(tr)).toString());
        }
        return 0;
    }


    public static int w(String tag, Throwable tr) {
        if (5 >= getLevel()) {
            return printLogCompat(5, tag, getStackTraceString(tr));
        }
        return 0;
    }

    private static String validateMessage(String message) {
        // Keeps a null message from reaching Log.println.
        return message == null ? "Log message can't be null." : message;
    }

    private AdLogUtils() {
    }
}
