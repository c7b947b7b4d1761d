/*
 * Binds the customer__worktable_item_my_customer_data layout, whose LinearLayout root holds three
 * embedded sections and three plain views. bind looks up each section's view by id and wraps it at
 * once with the matching binding class's bind. It then finds tv_name, tv_time and tv_time_scope. A
 * missing id at any step stops the lookups and throws with that id's name, so a constructed
 * instance holds all six members.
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
public final class CustomerWorktableItemMyCustomerDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and the next two are bindings for the sections found at their ids, so views
     * inside a section are reached through them.
     */
    @NonNull
    public final CustomerMyCustomerDataBinding layoutCustomerData;

    @NonNull
    public final CustomerMyCustomerMailBinding layoutCustomerMail;

    @NonNull
    public final CustomerMyCustomerSaleBinding layoutCustomerSale;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final LinearLayout tvTime;

    @NonNull
    public final TextView tvTimeScope;

    /**
     * Private and called only from bind, after every lookup and nested bind has succeeded.
     */
    private CustomerWorktableItemMyCustomerDataBinding(@NonNull LinearLayout rootView,
            @NonNull CustomerMyCustomerDataBinding layoutCustomerData,
            @NonNull CustomerMyCustomerMailBinding layoutCustomerMail,
            @NonNull CustomerMyCustomerSaleBinding layoutCustomerSale, @NonNull TextView tvName,
            @NonNull LinearLayout tvTime, @NonNull TextView tvTimeScope) {
        this.rootView = rootView;
        this.layoutCustomerData = layoutCustomerData;
        this.layoutCustomerMail = layoutCustomerMail;
        this.layoutCustomerSale = layoutCustomerSale;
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
    public static CustomerWorktableItemMyCustomerDataBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller is responsible for adding the
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerWorktableItemMyCustomerDataBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false still gives the root layout params suited to
        // that parent. The addView below attaches it only when requested and requires a non-null
        // parent then.
        View root = inflater.inflate(R.layout.customer__worktable_item_my_customer_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerWorktableItemMyCustomerDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.layout_customer_data;
            View layoutCustomerData = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerData == null) {
                break missingId;
            }
            // Each section is wrapped right after its own lookup, so sections are bound in the
            // order data, mail, sale. An exception from one of these bind calls stops the
            // remaining lookups.
            CustomerMyCustomerDataBinding binding_layoutCustomerData = CustomerMyCustomerDataBinding.bind(layoutCustomerData);

            id = R.id.layout_customer_mail;
            View layoutCustomerMail = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerMail == null) {
                break missingId;
            }
            CustomerMyCustomerMailBinding binding_layoutCustomerMail = CustomerMyCustomerMailBinding.bind(layoutCustomerMail);

            id = R.id.layout_customer_sale;
            View layoutCustomerSale = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerSale == null) {
                break missingId;
            }
            CustomerMyCustomerSaleBinding binding_layoutCustomerSale = CustomerMyCustomerSaleBinding.bind(layoutCustomerSale);

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            // Requested as a LinearLayout to match the declared type of the tv_time field.
            LinearLayout tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_scope;
            TextView tvTimeScope = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeScope == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast, and the three section bindings are
            // passed in place of their raw views.
            return new CustomerWorktableItemMyCustomerDataBinding((LinearLayout) rootView,
                    binding_layoutCustomerData, binding_layoutCustomerMail, binding_layoutCustomerSale,
                    tvName, tvTime, tvTimeScope);
        }
        // A layout lacking both layout_customer_sale and tv_name reports layout_customer_sale, the
        // first of the two in check order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
