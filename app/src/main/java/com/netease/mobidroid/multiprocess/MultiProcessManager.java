/*
 * Decides for each message whether it must be forwarded to the main process. When DAConfig enables
 * multi-process support and the current process is not the main one, handleMsg lazily creates a
 * single MultiProcessClient and passes the message to it, returning true. Otherwise it returns
 * false so the caller handles the message locally.
 */
package com.netease.mobidroid.multiprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.netease.mobidroid.DAConfig;

public class MultiProcessManager {

    private MultiProcessClient mClient;

    /**
     * Matches this process's pid against the running app processes. It returns null if none
     * matches, which isMainProcess treats as not main.
     */
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public boolean handleMsg(@NonNull Context context, @NonNull Message sourceMsg) {

        if (DAConfig.getInstance().isEnableMultiProcess() && !isMainProcess(context)) {
            if (mClient == null) {
                mClient = new MultiProcessClient(context);
            }
            mClient.sendMsg(sourceMsg);
            return true;
        }

        return false;
    }

    public static MultiProcessManager getInstance() {
        return MultiProcessManager.SingletonHolder.INSTANCE;
    }

    public boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; other processes of the
        // app have a different name.
        return context.getPackageName().equals(getProcessName(context));
    }

    public static class SingletonHolder {
        private static MultiProcessManager INSTANCE = new MultiProcessManager();

        private SingletonHolder() {
        }
    }
}
