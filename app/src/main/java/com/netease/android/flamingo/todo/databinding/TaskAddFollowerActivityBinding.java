/*
 * Typed view holder for the add-follower screen: a close icon, a follower RecyclerView, a
 * right-side text, a page status layout, a title and a title bar, all under a ConstraintLayout
 * root. inflate builds the tree from the layout resource and gives it to bind. bind resolves the
 * six children in a fixed nested order and returns the holder only when all of them are found.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.todo.R;

public final class TaskAddFollowerActivityBinding implements ViewBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final RecyclerView followerList;
    @NonNull
    public final TextView rightTv;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final PageStatusLayout statusLayout;
    /**
     * There are two TextView fields, title and rightTv, so the constructor order decides which
     * view goes to which field.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout titleBar;

    /**
     * The parameter order matches the bind lookup order rather than the field declaration order.
     * For example, textView is right_tv and textView2 is title, and swapping them would bind the
     * two texts to the wrong fields.
     */
    private TaskAddFollowerActivityBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull PageStatusLayout pageStatusLayout, @NonNull TextView textView2, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.close = imageView;
        this.followerList = recyclerView;
        this.rightTv = textView;
        this.statusLayout = pageStatusLayout;
        this.title = textView2;
        this.titleBar = frameLayout;
    }

    @NonNull
    public static TaskAddFollowerActivityBinding bind(@NonNull View view) {
        // Six nested lookups run close, follower_list, right_tv, status_layout, title, title_bar.
        // If the first four resolve and title is missing, id holds title, title_bar is never
        // queried, and the message names title.
        int id = R.id.close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.follower_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.right_tv;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.status_layout;
                    PageStatusLayout pageStatusLayout = (PageStatusLayout) ViewBindings.findChildViewById(view, id);
                    if (pageStatusLayout != null) {
                        id = R.id.title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.title_bar;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (frameLayout != null) {
                                // The root is cast without a check, so only layouts rooted in a
                                // ConstraintLayout can be bound.
                                return new TaskAddFollowerActivityBinding((ConstraintLayout) view, imageView, recyclerView, textView, pageStatusLayout, textView2, frameLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup level. getResourceName turns the last tried id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskAddFollowerActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attach, so the caller owns placing the returned root in a view
        // hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskAddFollowerActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root. The optional
        // addView afterwards needs viewGroup to be non-null when attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.task__add_follower_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
