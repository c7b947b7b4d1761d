/*
 * Packs a type code, a target, an argument and a boolean into a Runnable so that one of two static
 * calls can be posted or scheduled and run later. Type 0 calls
 * MessageDetailMenuView.showIKnowTeamInfoDialog; any other code calls e_2.b.
 */
package com.netease.android.flamingo.mail.message.detail;

import android.app.Activity;

import com.netease.android.core.runners.OnceRunner;
import com.netease.nimlib.n.e_2;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class MessageDetailRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * The constructor order is type, target, flag, argument. In run, the flag is passed last.
     */
    public MessageDetailRunnable(int i, Object obj, boolean z, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // For code 0, the target must be an Activity and the argument a OnceRunner. For any other
        // code, the target must be an e_2 and the argument a LoginInfo, or the casts throw when
        // run.
        switch (this.type) {
            case 0:
                MessageDetailMenuView.showIKnowTeamInfoDialog((Activity) this.target, (OnceRunner) this.argument, this.flag);
                return;
            default:
                e_2.b((e_2) this.target, (LoginInfo) this.argument, this.flag);
                return;
        }
    }
}
