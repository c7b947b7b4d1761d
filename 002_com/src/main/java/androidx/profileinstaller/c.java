package androidx.profileinstaller;

import com.netease.nimlib.n.e_2;

// Runs one of two deferred calls, chosen by the kind given at construction.
public final class c implements Runnable {
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    /**
     * The code comes before the kind here, unlike the field order.
     */
    public c(int code, int kind, Object target, Object extra) {
        a = kind;
        c = target;
        b = code;
        d = extra;
    }

    @Override
    public final void run() {
        // Kind 0 expects a diagnostics callback. Every other kind expects an e_2 target and a
        // String extra.
        switch (a) {
            case 0:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) c, b, d);
                return;
            default:
                e_2.c((e_2) c, b, (String) d);
                return;
        }
    }
}
