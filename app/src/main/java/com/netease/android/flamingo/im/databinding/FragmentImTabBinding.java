/*
 * Binds the fragment_im_tab layout, a LinearLayout root whose subtree holds an AppBarLayout, a
 * CoordinatorLayout, a StickTopRecyclerView, an EmptyView and two included layouts. bind looks up
 * each required view in order. For the two included layouts it wraps the found view in that
 * layout's own binding class, so callers reach their children through filterBar and toolbar.
 * inflate creates the tree and routes it through the same bind, and getRoot returns the
 * LinearLayout.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmptyView;
import com.netease.android.flamingo.im.ui.view.StickTopRecyclerView;

public final class FragmentImTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout containerFilter;

    /**
     * Wraps the included filter_bar view. Its children are reached through this nested binding,
     * not as fields of this class.
     */
    @NonNull
    public final LayoutImTabFilterBinding filterBar;

    @NonNull
    public final CoordinatorLayout mCoordinator;

    @NonNull
    public final StickTopRecyclerView rvStickTop;

    @NonNull
    public final ImToolBarBinding toolbar;

    @NonNull
    public final EmptyView vEmptySessionList;

    @NonNull
    public final ViewPager2 vp;

    private FragmentImTabBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout containerFilter, @NonNull LayoutImTabFilterBinding filterBar,
            @NonNull CoordinatorLayout mCoordinator, @NonNull StickTopRecyclerView rvStickTop,
            @NonNull ImToolBarBinding toolbar, @NonNull EmptyView vEmptySessionList,
            @NonNull ViewPager2 vp) {
        this.rootView = rootView;
        this.containerFilter = containerFilter;
        this.filterBar = filterBar;
        this.mCoordinator = mCoordinator;
        this.rvStickTop = rvStickTop;
        this.toolbar = toolbar;
        this.vEmptySessionList = vEmptySessionList;
        this.vp = vp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching. An attachToParent of true adds the root
        // explicitly and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_im_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container_filter;
            AppBarLayout containerFilter = ViewBindings.findChildViewById(rootView, id);
            if (containerFilter == null) {
                break missingId;
            }

            // Included layouts are found first as plain Views by the include's id, then bound. Any
            // exception from LayoutImTabFilterBinding.bind propagates straight out, before the
            // remaining lookups run.
            id = R.id.filter_bar;
            View filterBar = ViewBindings.findChildViewById(rootView, id);
            if (filterBar == null) {
                break missingId;
            }
            LayoutImTabFilterBinding binding_filterBar = LayoutImTabFilterBinding.bind(filterBar);

            id = R.id.m_coordinator;
            CoordinatorLayout mCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (mCoordinator == null) {
                break missingId;
            }

            id = R.id.rv_stick_top;
            StickTopRecyclerView rvStickTop = ViewBindings.findChildViewById(rootView, id);
            if (rvStickTop == null) {
                break missingId;
            }

            // The toolbar include follows the same two-step pattern, producing an ImToolBarBinding
            // that is stored in the toolbar field.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ImToolBarBinding binding_toolbar = ImToolBarBinding.bind(toolbar);

            id = R.id.v_empty_session_list;
            EmptyView vEmptySessionList = ViewBindings.findChildViewById(rootView, id);
            if (vEmptySessionList == null) {
                break missingId;
            }

            id = R.id.vp;
            ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }

            // The root must be a LinearLayout. containerFilter, mCoordinator and the other views
            // are searched beneath it, not cast from it.
            return new FragmentImTabBinding((LinearLayout) rootView, containerFilter,
                    binding_filterBar, mCoordinator, rvStickTop, binding_toolbar, vEmptySessionList,
                    vp);
        }
        // Only an id from this method's own lookups reaches this line, for example R.id.toolbar
        // when that include is absent. Exceptions thrown inside the nested bind calls bypass this
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
