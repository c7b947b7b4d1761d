/*
 * Binds the customer__worktable_item_team_customer_data layout, a LinearLayout root holding two
 * embedded sections and three plain views, to typed fields. The inflate overloads create the tree
 * and call bind. bind finds each section by id, wraps it in its own binding class, then finds
 * tv_name, tv_time and tv_time_scope. The first missing id ends the lookups with an exception
 * naming it. Otherwise a new instance holds every member.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

@SuppressWarnings("NullableProblems")
public final class CustomerWorktableItemTeamCustomerDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and layoutTeamSale hold bindings for the sections found at layout_team_data and
     * layout_team_sale, not the section views themselves.
     */
    @NonNull
    public final CustomerTeamCustomerDataBinding layoutTeamData;

    @NonNull
    public final CustomerTeamCustomerSaleBinding layoutTeamSale;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final LinearLayout tvTime;

    @NonNull
    public final TextView tvTimeScope;

    /**
     * Only bind constructs instances, passing views and section bindings that have all been found
     * non-null.
     */
    private CustomerWorktableItemTeamCustomerDataBinding(@NonNull LinearLayout rootView,
            @NonNull CustomerTeamCustomerDataBinding layoutTeamData,
            @NonNull CustomerTeamCustomerSaleBinding layoutTeamSale, @NonNull TextView tvName,
            @NonNull LinearLayout tvTime, @NonNull TextView tvTimeScope) {
        this.rootView = rootView;
        this.layoutTeamData = layoutTeamData;
        this.layoutTeamSale = layoutTeamSale;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvTimeScope = tvTimeScope;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerWorktableItemTeamCustomerDataBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, returning a detached root without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerWorktableItemTeamCustomerDataBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent given but attach false, the inflater builds layout params for that parent
        // type. The following addView attaches only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.customer__worktable_item_team_customer_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerWorktableItemTeamCustomerDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.layout_team_data;
            View layoutTeamData = ViewBindings.findChildViewById(rootView, id);
            if (layoutTeamData == null) {
                break missingId;
            }
            // The data section is wrapped before the sale section is even looked up, so any
            // exception from this nested bind comes before checks of later ids.
            CustomerTeamCustomerDataBinding binding_layoutTeamData = CustomerTeamCustomerDataBinding.bind(layoutTeamData);

            id = R.id.layout_team_sale;
            View layoutTeamSale = ViewBindings.findChildViewById(rootView, id);
            if (layoutTeamSale == null) {
                break missingId;
            }
            CustomerTeamCustomerSaleBinding binding_layoutTeamSale = CustomerTeamCustomerSaleBinding.bind(layoutTeamSale);

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            // Requested as a LinearLayout, matching the type of the tv_time field.
            LinearLayout tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_scope;
            TextView tvTimeScope = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeScope == null) {
                break missingId;
            }

            // Succeeds only when the layout's root view is a LinearLayout. The two section
            // bindings replace their raw views as constructor arguments.
            return new CustomerWorktableItemTeamCustomerDataBinding((LinearLayout) rootView,
                    binding_layoutTeamData, binding_layoutTeamSale, tvName, tvTime, tvTimeScope);
        }
        // id is left at the failed lookup. If only tv_time_scope is missing, the four earlier
        // lookups pass and the message names tv_time_scope.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
