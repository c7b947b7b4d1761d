/*
 * Typed view holder for the executor list screen: a RecyclerView, a header LinearLayout, a page
 * status layout and a DslTabLayout tab strip under a ConstraintLayout root. inflate creates the
 * view tree from the layout resource and hands it to bind. bind checks each required child in turn
 * and throws, naming the first one absent.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.todo.R;

public final class TaskActivityExecutorListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView executorList;
    @NonNull
    public final LinearLayout head;
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The page status layout comes from the core base module and is looked up by the same
     * status_layout id that the follower screen binding uses.
     */
    @NonNull
    public final PageStatusLayout statusLayout;
    @NonNull
    public final DslTabLayout tab;

    private TaskActivityExecutorListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout, @NonNull PageStatusLayout pageStatusLayout, @NonNull DslTabLayout dslTabLayout) {
        this.rootView = constraintLayout;
        this.executorList = recyclerView;
        this.head = linearLayout;
        this.statusLayout = pageStatusLayout;
        this.tab = dslTabLayout;
    }

    @NonNull
    public static TaskActivityExecutorListBinding bind(@NonNull View view) {
        // Lookup order is executor_list, head, status_layout, tab, and id is reassigned before
        // each step. If only tab is absent, the first three succeed and the message names tab.
        int id = R.id.executor_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.head;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.status_layout;
                PageStatusLayout pageStatusLayout = (PageStatusLayout) ViewBindings.findChildViewById(view, id);
                if (pageStatusLayout != null) {
                    id = R.id.tab;
                    DslTabLayout dslTabLayout = (DslTabLayout) ViewBindings.findChildViewById(view, id);
                    if (dslTabLayout != null) {
                        // The unchecked root cast means this binding only fits layouts whose
                        // outermost view is a ConstraintLayout.
                        return new TaskActivityExecutorListBinding((ConstraintLayout) view, recyclerView, linearLayout, pageStatusLayout, dslTabLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskActivityExecutorListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attach, so the caller must add the returned root to
        // a container itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskActivityExecutorListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always uses attachToRoot false, and the manual addView that follows requires a
        // non-null viewGroup when attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.task__activity_executor_list, viewGroup, false);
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
