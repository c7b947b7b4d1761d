/*
 * Wraps the mail__header_all_unread layout, a RelativeLayout root holding two TextViews, in a
 * binding with one final field per view. inflate delegates to bind, which finds both views by id
 * in order and throws a NullPointerException naming the first missing one. A binding is returned
 * only when both views are present.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailHeaderAllUnreadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView allUnread;

    @NonNull
    public final TextView markAllRead;

    private MailHeaderAllUnreadBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView allUnread, @NonNull TextView markAllRead) {
        this.rootView = rootView;
        this.allUnread = allUnread;
        this.markAllRead = markAllRead;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailHeaderAllUnreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailHeaderAllUnreadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and then added to parent by hand, so parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.mail__header_all_unread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailHeaderAllUnreadBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id always holds the id currently being searched for, so the exception below can
            // report which view was absent.
            id = R.id.all_unread;
            TextView allUnread = ViewBindings.findChildViewById(rootView, id);
            if (allUnread != null) {
                id = R.id.mark_all_read;
                TextView markAllRead = ViewBindings.findChildViewById(rootView, id);
                if (markAllRead != null) {
                    // The root is cast to RelativeLayout; if it is another type,
                    // ClassCastException is thrown even though both lookups succeeded.
                    return new MailHeaderAllUnreadBinding((RelativeLayout) rootView, allUnread,
                            markAllRead);
                }
            }
        }
        // If mark_all_read is absent, id still equals R.id.mark_all_read, and its resource name is
        // appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
