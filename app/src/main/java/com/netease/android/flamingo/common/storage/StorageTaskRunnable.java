/*
 * Runs one of three fixed actions, picked by the integer given at construction: 0 calls
 * SiriusStorage migrationFile, 1 calls ComposeInterceptor.showPleaseUpdateToast, and anything else
 * calls a_2.l().
 */
package com.netease.android.flamingo.common.storage;

import com.netease.android.flamingo.router.intercepter.ComposeInterceptor;
import com.netease.nimlib.c.b.a_2;

public final class StorageTaskRunnable implements Runnable {
    public final int taskType;

    public StorageTaskRunnable(int i) {
        this.taskType = i;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        if (i == 0) {
            SiriusStorage.INSTANCE.migrationFile();
        } else if (i != 1) {
            a_2.l();
        } else {
            ComposeInterceptor.showPleaseUpdateToast();
        }
    }
}
