/*
 * Binds the views of the mail__fragment_threads_message layout, whose root is a
 * SwipeRefreshLayout, to typed final fields. inflate builds the layout and delegates to bind. bind
 * fetches each required child by id in a fixed order and throws an exception naming the first one
 * that is absent, so a returned instance has every field set.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.NonLockingScrollView;

public final class MailFragmentThreadsMessageBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final TextView btUnLock;

    @NonNull
    public final LinearLayout llLockLayout;

    @NonNull
    public final TagFlowLayout mailTagsLayout;

    @NonNull
    public final LinearLayout pageStatusContent;

    @NonNull
    public final PageStatusLayout pageStatusLayout;

    /**
     * Same object as the private root; bind fills it by casting the root view rather than by
     * searching among the children.
     */
    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final NonLockingScrollView threadMessageScrollView;

    @NonNull
    public final TextView tvSubject;

    /**
     * Only bind calls this constructor; the rootView and swipeLayout arguments are always the same
     * view.
     */
    private MailFragmentThreadsMessageBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull TextView btUnLock, @NonNull LinearLayout llLockLayout,
            @NonNull TagFlowLayout mailTagsLayout,
            @NonNull LinearLayout pageStatusContent,
            @NonNull PageStatusLayout pageStatusLayout,
            @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull NonLockingScrollView threadMessageScrollView,
            @NonNull TextView tvSubject) {
        this.rootView = rootView;
        this.btUnLock = btUnLock;
        this.llLockLayout = llLockLayout;
        this.mailTagsLayout = mailTagsLayout;
        this.pageStatusContent = pageStatusContent;
        this.pageStatusLayout = pageStatusLayout;
        this.swipeLayout = swipeLayout;
        this.threadMessageScrollView = threadMessageScrollView;
        this.tvSubject = tvSubject;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailFragmentThreadsMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailFragmentThreadsMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.mail__fragment_threads_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailFragmentThreadsMessageBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so the thrown message names the view that was
        // not found.
        int id;
        missingId:
        {
            id = R.id.btUnLock;
            TextView btUnLock = ViewBindings.findChildViewById(rootView, id);
            if (btUnLock != null) {
                id = R.id.llLockLayout;
                LinearLayout llLockLayout = ViewBindings.findChildViewById(rootView, id);
                if (llLockLayout != null) {
                    id = R.id.mailTagsLayout;
                    TagFlowLayout mailTagsLayout = ViewBindings.findChildViewById(rootView, id);
                    if (mailTagsLayout != null) {
                        id = R.id.page_status_content;
                        LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
                        if (pageStatusContent != null) {
                            id = R.id.pageStatusLayout;
                            PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
                            if (pageStatusLayout != null) {
                                // The cast throws ClassCastException if the layout root is not a
                                // SwipeRefreshLayout; it runs only after the first five lookups
                                // have succeeded.
                                SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

                                id = R.id.thread_message_scroll_view;
                                NonLockingScrollView threadMessageScrollView = ViewBindings.findChildViewById(rootView, id);
                                if (threadMessageScrollView != null) {
                                    id = R.id.tvSubject;
                                    TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
                                    if (tvSubject != null) {
                                        // The root is passed twice, once as the private root and
                                        // once as swipeLayout.
                                        return new MailFragmentThreadsMessageBinding((SwipeRefreshLayout) rootView,
                                                btUnLock, llLockLayout, mailTagsLayout, pageStatusContent,
                                                pageStatusLayout, swipeLayout, threadMessageScrollView, tvSubject);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; for example, a missing tvSubject leaves id
        // equal to R.id.tvSubject, and its resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
