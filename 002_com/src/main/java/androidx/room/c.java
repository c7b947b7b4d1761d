package androidx.room;

import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;

import java.io.Serializable;

// Runs one of two deferred calls, chosen by the constructor used.
public final class c implements Runnable {
    public final int a;
    public final Object c;
    public final String b;
    public final Serializable d;

    /**
     * Kind 0: the argument array is held as Serializable and cast back when run.
     */
    public c(QueryInterceptorDatabase database, String query, Object[] args) {
        a = 0;
        c = database;
        b = query;
        d = args;
    }

    /**
     * Kind 1: fields b and c swap roles here, yet the call still receives the strings in
     * constructor order.
     */
    public c(String first, String second, String third) {
        a = 1;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) c, b, (Object[]) d);
                return;
            default:
                MessageDetailActivity.showReplyAllCancelWindow(b, (String) c, (String) d);
                return;
        }
    }
}
