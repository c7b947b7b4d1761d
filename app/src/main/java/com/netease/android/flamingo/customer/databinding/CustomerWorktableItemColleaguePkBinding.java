/*
 * Binds the customer__worktable_item_colleague_pk layout to typed fields, one of which is itself a
 * binding for an embedded layout. Inflation produces the view tree, and bind walks nine ids in a
 * fixed order. Along the way it wraps the view found at pk_item_list with
 * CustomerPkItemBinding.bind before moving on. The first null lookup skips the constructor and
 * throws an exception naming that id, so a returned instance has every field set.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

@SuppressWarnings("NullableProblems")
public final class CustomerWorktableItemColleaguePkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerPkList;

    @NonNull
    public final LinearLayout llPkSelector;

    /**
     * Holds the binding for the view at pk_item_list rather than the view itself, so that view's
     * contents are reached through this object.
     */
    @NonNull
    public final CustomerPkItemBinding pkItemList;

    @NonNull
    public final TextView tvItemTitle;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPkItemScope;

    /**
     * Declared as a LinearLayout, matching the type bind requests for the tv_time id.
     */
    @NonNull
    public final LinearLayout tvTime;

    @NonNull
    public final TextView tvTimeScope;

    @NonNull
    public final ImageView vIndicator;

    /**
     * Called only from bind, once all nine lookups have succeeded.
     */
    private CustomerWorktableItemColleaguePkBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerPkList, @NonNull LinearLayout llPkSelector,
            @NonNull CustomerPkItemBinding pkItemList, @NonNull TextView tvItemTitle,
            @NonNull TextView tvName, @NonNull TextView tvPkItemScope, @NonNull LinearLayout tvTime,
            @NonNull TextView tvTimeScope, @NonNull ImageView vIndicator) {
        this.rootView = rootView;
        this.containerPkList = containerPkList;
        this.llPkSelector = llPkSelector;
        this.pkItemList = pkItemList;
        this.tvItemTitle = tvItemTitle;
        this.tvName = tvName;
        this.tvPkItemScope = tvPkItemScope;
        this.tvTime = tvTime;
        this.tvTimeScope = tvTimeScope;
        this.vIndicator = vIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerWorktableItemColleaguePkBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root stays detached and
        // has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerWorktableItemColleaguePkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater size the root's layout params for
        // that parent, and addView attaches it only when asked. parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.customer__worktable_item_colleague_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerWorktableItemColleaguePkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.container_pk_list;
            LinearLayout containerPkList = ViewBindings.findChildViewById(rootView, id);
            if (containerPkList == null) {
                break missingId;
            }

            id = R.id.ll_pk_selector;
            LinearLayout llPkSelector = ViewBindings.findChildViewById(rootView, id);
            if (llPkSelector == null) {
                break missingId;
            }

            id = R.id.pk_item_list;
            // Looked up as a plain View because it is only passed to CustomerPkItemBinding.bind.
            View pkItemList = ViewBindings.findChildViewById(rootView, id);
            if (pkItemList == null) {
                break missingId;
            }
            // Wrapped before the remaining ids are checked, so any exception thrown by this bind
            // call surfaces ahead of a missing tv_item_title or later id.
            CustomerPkItemBinding binding_pkItemList = CustomerPkItemBinding.bind(pkItemList);

            id = R.id.tv_item_title;
            TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_pk_item_scope;
            TextView tvPkItemScope = ViewBindings.findChildViewById(rootView, id);
            if (tvPkItemScope == null) {
                break missingId;
            }

            id = R.id.tv_time;
            LinearLayout tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_scope;
            TextView tvTimeScope = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeScope == null) {
                break missingId;
            }

            id = R.id.v_indicator;
            ImageView vIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vIndicator == null) {
                break missingId;
            }

            // Requires a LinearLayout root. The nested binding, not the raw pk_item_list view, is
            // what goes to the constructor.
            return new CustomerWorktableItemColleaguePkBinding((LinearLayout) rootView,
                    containerPkList, llPkSelector, binding_pkItemList, tvItemTitle, tvName,
                    tvPkItemScope, tvTime, tvTimeScope, vIndicator);
        }
        // id still holds the lookup that failed. For example, if only v_indicator is absent, the
        // eight earlier lookups pass and the message names v_indicator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
