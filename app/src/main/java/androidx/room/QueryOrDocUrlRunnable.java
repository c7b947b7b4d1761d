/*
 * Holds the arguments for one of two deferred calls and replays them on run: either a query with
 * its argument list through QueryInterceptorDatabase, or a cloud document URL lookup over a list
 * with a results list.
 */
package androidx.room;

import com.netease.android.flamingo.mail.message.writemessage.compose.CloudDocUrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Runs one of two deferred calls, chosen by the constructor used.
public final class QueryOrDocUrlRunnable implements Runnable {
    public final int kind;
    /**
     * The fields are shared by both kinds with different types: c is the database or the URL, and
     * d is the query or the results list, so run casts them back by kind.
     */
    public final Object c;
    public final Serializable d;
    public final List b;

    public QueryOrDocUrlRunnable(QueryInterceptorDatabase database, String query, ArrayList args) {
        kind = 0;
        this.c = database;
        this.d = query;
        this.b = args;
    }

    public QueryOrDocUrlRunnable(List list, CloudDocUrlHelper.CloudDocUrl cloudDocUrl, ArrayList results) {
        kind = 1;
        this.b = list;
        this.c = cloudDocUrl;
        this.d = results;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.i((QueryInterceptorDatabase) c, (String) d, b);
                return;
            default:
                CloudDocUrlHelper.CloudDocUrl.runDetectUrlLookup(b, (CloudDocUrlHelper.CloudDocUrl) c, (ArrayList) d);
                return;
        }
    }
}
