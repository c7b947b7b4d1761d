/*
 * Wraps the export_client_contract_mail layout as an object with typed references to its root
 * FrameLayout and six views inside it. These are a refresh button, an error-message container, an
 * icon, a RecyclerView, a SmartRefreshLayout and a no-mail text. inflate builds the view tree and
 * hands it to bind. bind resolves every id in a fixed order and builds the binding only if all six
 * are present; otherwise it throws, naming the first id not found.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The public fields are final and non-null; the private constructor is called only from bind after
 * every lookup has succeeded.
 */
public final class ExportClientContractMailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btEmptyRefresh;

    @NonNull
    public final LinearLayout llErrorMsg;

    @NonNull
    public final ImageView msgIcon;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * findChildViewById is generic, so the SmartRefreshLayout type comes from the variable in
     * bind; a view of another class under that id would fail with ClassCastException at that
     * assignment.
     */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView tvNoMail;

    private ExportClientContractMailBinding(@NonNull FrameLayout rootView,
            @NonNull TextView btEmptyRefresh, @NonNull LinearLayout llErrorMsg,
            @NonNull ImageView msgIcon, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvNoMail) {
        this.rootView = rootView;
        this.btEmptyRefresh = btEmptyRefresh;
        this.llErrorMsg = llErrorMsg;
        this.msgIcon = msgIcon;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvNoMail = tvNoMail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExportClientContractMailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ExportClientContractMailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's own FrameLayout root, which
        // bind casts; with true it would return parent instead.
        View root = inflater.inflate(R.layout.export_client_contract_mail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order bt_empty_refresh, ll_error_msg, msg_icon, recyclerView,
     * smartRefreshLayout, tv_no_mail, so when several views are missing, only the earliest in that
     * order is reported.
     */
    @NonNull
    public static ExportClientContractMailBinding bind(@NonNull View rootView) {
        // When a view is missing, id still holds the id that was looked up last.
        int id;
        // Reaching the end of this block without a break means all six views exist; any break
        // skips the constructor and goes to the throw.
        missingId: {
            id = R.id.bt_empty_refresh;
            TextView btEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btEmptyRefresh == null) {
                break missingId;
            }

            id = R.id.ll_error_msg;
            LinearLayout llErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (llErrorMsg == null) {
                break missingId;
            }

            id = R.id.msg_icon;
            ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
            if (msgIcon == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_no_mail;
            TextView tvNoMail = ViewBindings.findChildViewById(rootView, id);
            if (tvNoMail == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a layout whose top element is another type fails
            // here with ClassCastException.
            return new ExportClientContractMailBinding((FrameLayout) rootView, btEmptyRefresh,
                    llErrorMsg, msgIcon, recyclerView, smartRefreshLayout, tvNoMail);
        }
        // Converts the integer id left by the failed lookup into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
