/*
 * Bundles two arguments and an integer kind so that one of seven two-argument static calls can run
 * later as a Runnable. The constructor only records its inputs. When run executes, it picks the
 * call by kind and casts first and second to the types that call expects. A non-null argument of
 * the wrong type surfaces as a ClassCastException only at that point.
 */
package androidx.room;

import android.content.Context;
import android.view.View;

import cn.brametra.sdk.openadsdk.utils.AdMainThreadUtils;

import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment$teamMessageReceiptObserver$1;
import com.netease.android.flamingo.im.ui.view.EmojiReplyDetailPanel;
import com.netease.nimlib.d.b.c.i_2;
import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.d.c.k_2;
import com.netease.nimlib.net.trace.TraceRoute;

import io.sentry.IHub;
import io.sentry.SentryOptions;
import io.sentry.ShutdownHookIntegration;

import java.util.List;
import java.util.Map;

// Runs one of several deferred two-argument calls, chosen by the kind given at construction.
public final class TwoArgActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TwoArgActionRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.q((QueryInterceptorDatabase) this.first, (String) second);
                return;
            case 1:
                // The callee takes the context before the view, the reverse of the stored order.
                View view = (View) this.first;
                AdMainThreadUtils.b((Context) second, view);
                return;
            case 2:
                ChatActivity.showEmojiReplyPanel((EmojiReplyDetailPanel) this.first, (Map) second);
                return;
            // The order is reversed here too: first holds the list and second the fragment, while
            // the callee takes the fragment first.
            case 3:
                List list = (List) this.first;
                ChatFragment$teamMessageReceiptObserver$1.updateReceiptStatus((ChatFragment) second, list);
                return;
            case 4:
                i_2.d((k_2) this.first, (a_2) second);
                return;
            case 5:
                TraceRoute.d((TraceRoute) this.first, (TraceRoute.b_2) second);
                return;
            // Kind 6 and any unlisted value reach this call.
            default:
                ShutdownHookIntegration.b((IHub) this.first, (SentryOptions) second);
                return;
        }
    }
}
