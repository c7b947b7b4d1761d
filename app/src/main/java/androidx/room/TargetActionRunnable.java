/*
 * Wraps one target object and an integer kind so that one of ten deferred calls can be posted as a
 * Runnable. The constructor only stores both values. When run executes, it casts the target to the
 * type the chosen case expects and passes it to that static method. The kind and the target type
 * must match, because a non-null mismatch fails with a ClassCastException only when run executes,
 * not at construction.
 */
package androidx.room;

import com.netease.android.flamingo.common.dialog.SiriusLoading;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.business.PersonalContactFragment;
import com.netease.android.flamingo.im.adapter.holder.chat.BaseChatItemHolder;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.ui.helper.InputViewsManager;
import com.netease.android.flamingo.mail.asynmail.MailAsyncManager;
import com.netease.android.flamingo.mail.message.mailsearch.PreSearchView;

// Runs one of several deferred calls on a single target, chosen by the kind given at construction.
public final class TargetActionRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind; for kind 8 it is a String tag rather
     * than a view or manager.
     */
    public final Object target;

    public TargetActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AutoCloser.a((AutoCloser) target);
                return;
            case 1:
                QueryInterceptorDatabase.l((QueryInterceptorDatabase) target);
                return;
            case 2:
                SiriusLoading.onDelayedShow((SiriusLoading) target);
                return;
            case 3:
                SiriusSearchBar.runSearchTask((SiriusSearchBar) target);
                return;
            case 4:
                PersonalContactFragment.showLoadingPage((PersonalContactFragment) target);
                return;
            case 5:
                BaseChatItemHolder.runHighlightForSearch((BaseChatItemHolder) target);
                return;
            case 6:
                ChatFragment.onSwitchPanelDelayed((ChatFragment) target);
                return;
            case 7:
                InputViewsManager.runPostedTask((InputViewsManager) target);
                return;
            case 8:
                MailAsyncManager.asyncFromTag((String) target);
                return;
            // Kind 9 and any value outside 0 to 8 land here.
            default:
                PreSearchView.onListDataRendered((PreSearchView) target);
                return;
        }
    }
}
