/*
 * Defers a call that carries an integer code and one extra value. Kind 0 passes target, code and
 * the uncast extra to ProfileInstaller.b. Every other kind casts target to e_2 and extra to String
 * for e_2.c, so a non-String extra fails there with ClassCastException.
 */
package androidx.profileinstaller;

import com.netease.nimlib.n.e_2;

// Runs one of two deferred calls, chosen by the kind given at construction.
public final class CodeAndExtraRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object extra;

    public CodeAndExtraRunnable(int code, int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) target, code, extra);
                return;
            default:
                e_2.c((e_2) target, code, (String) extra);
                return;
        }
    }
}
