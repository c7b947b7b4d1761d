/*
 * Installs itself as the process's default uncaught-exception handler and, on a crash, marks the
 * session as ended by crash in shared preferences. It then passes the throwable to the handler
 * that was there before, or kills the process if there was none. init must run first to record
 * those handlers and the context.
 */
package com.netease.mobidroid;

import android.content.Context;

public class DACrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mCurThreadHandler;
    private Thread.UncaughtExceptionHandler mCurProcessHandler;
    private Context mContext;

    public void init(Context context) {
        mContext = context;
        mCurThreadHandler = Thread.currentThread().getUncaughtExceptionHandler();
        if (mCurThreadHandler instanceof ThreadGroup) {
            // The thread group only forwards to the default handler, which will be this one.
            mCurThreadHandler = null;
        }
        mCurProcessHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Clears this thread's own handler so its exceptions also reach the default handler, which
        // is now this object.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash mark is requested before chaining, because the earlier handler may end the
        // process.
        stopSession();
        if (mCurThreadHandler != null) {
            // A handler the thread had before takes precedence over the earlier process-wide
            // default.
            mCurThreadHandler.uncaughtException(thread, ex);
        } else if (mCurProcessHandler != null) {
            mCurProcessHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler to delegate to, the process is ended directly.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void stopSession() {
        DASharePref sharePref = DASharePref.getInstance(mContext);
        sharePref.put("da_session", "session_start_type", "crash");
    }

    public static class SingletonHolder {
        public static DACrashHandler INSTANCE = new DACrashHandler();

        private SingletonHolder() {}
    }

    private DACrashHandler() {}

    public static DACrashHandler getIntance() {
        return SingletonHolder.INSTANCE;
    }
}
