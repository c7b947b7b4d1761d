/*
 * Stores the arguments for a deferred call and replays them on run: either a query with an Object
 * array of arguments through QueryInterceptorDatabase, or three strings passed to the reply-all
 * cancel window.
 */
package androidx.room;

import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;

import java.io.Serializable;

// Runs one of two deferred calls, chosen by the constructor used.
public final class QueryOrReplyAllRunnable implements Runnable {
    public final int kind;
    public final Object c;
    public final String b;
    public final Serializable d;

    public QueryOrReplyAllRunnable(QueryInterceptorDatabase database, String query, Object[] args) {
        kind = 0;
        c = database;
        b = query;
        d = args;
    }

    public QueryOrReplyAllRunnable(String first, String second, String third) {
        kind = 1;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the reply-all branch; the three-string constructor always
        // sets kind to 1.
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) c, b, (Object[]) d);
                return;
            default:
                MessageDetailActivity.showReplyAllCancelWindow(b, (String) c, (String) d);
                return;
        }
    }
}
