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
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The kind is the last parameter. Casts happen only when run, so a target of the wrong type
     * fails then, not here.
     */
    public e_2(Object first, Object second, int kind) {
        a = kind;
        b = first;
        c = second;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                QueryInterceptorDatabase.q((QueryInterceptorDatabase) this.b, (String) c);
                return;
            case 1:
                // The view is stored first but passed second to the helper.
                View view = (View) this.b;
                AdMainThreadUtils.b((Context) c, view);
                return;
            case 2:
                ChatActivity.showEmojiReplyPanel((EmojiReplyDetailPanel) this.b, (Map) c);
                return;
            case 3:
                // The list is stored first but passed second, and the fragment comes first in the
                // call.
                List list = (List) this.b;
                ChatFragment$teamMessageReceiptObserver$1.updateReceiptStatus((ChatFragment) c, list);
                return;
            case 4:
                i_2.d((k_2) this.b, (a_2) c);
                return;
            case 5:
                TraceRoute.d((TraceRoute) this.b, (TraceRoute.b_2) c);
                return;
            // Any kind other than 0 to 5, including negatives, lands here.
            default:
                ShutdownHookIntegration.b((IHub) this.b, (SentryOptions) c);
                return;
        }
    }
}
