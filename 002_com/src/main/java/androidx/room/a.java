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
public final class a implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The target comes before the kind. Types are not checked here, so a target that does not
     * match its kind fails with a cast error only when run.
     */
    public a(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 8 each pick one call. Any other value, including negatives, falls to the
        // pre-search view callback.
        switch (a) {
            case 0:
                AutoCloser.a((AutoCloser) b);
                return;
            case 1:
                QueryInterceptorDatabase.l((QueryInterceptorDatabase) b);
                return;
            case 2:
                SiriusLoading.onDelayedShow((SiriusLoading) b);
                return;
            case 3:
                SiriusSearchBar.runSearchTask((SiriusSearchBar) b);
                return;
            case 4:
                PersonalContactFragment.showLoadingPage((PersonalContactFragment) b);
                return;
            case 5:
                BaseChatItemHolder.runHighlightForSearch((BaseChatItemHolder) b);
                return;
            case 6:
                ChatFragment.onSwitchPanelDelayed((ChatFragment) b);
                return;
            case 7:
                InputViewsManager.runPostedTask((InputViewsManager) b);
                return;
            // Here the target is a tag string, not an object to act on.
            case 8:
                MailAsyncManager.asyncFromTag((String) b);
                return;
            default:
                PreSearchView.onListDataRendered((PreSearchView) b);
                return;
        }
    }
}
