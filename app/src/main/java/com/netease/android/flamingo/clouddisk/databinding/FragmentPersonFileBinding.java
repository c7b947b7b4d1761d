/*
 * Binds a layout whose root is a LinearLayout to typed, final references for its nine required
 * children, one of which is a nested binding for an included layout. Both inflate overloads
 * inflate the layout and end in bind, and bind can also be called on a root inflated elsewhere.
 * bind resolves every child by resource ID in a fixed order and builds the instance only when all
 * are present; otherwise it throws, naming the first ID it could not find.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;

public final class FragmentPersonFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BreadcrumbsLayout breadLayout;

    @NonNull
    public final TextView btAdd;

    @NonNull
    public final ImageView btClose;

    /**
     * Holds a nested binding rather than a view; bind builds it from the view found under the
     * free_limited_label ID, and the included layout's children are reached through it.
     */
    @NonNull
    public final CommonLayoutFreeLimitedBinding freeLimitedLabel;

    @NonNull
    public final FrameLayout itemDirContainer;

    @NonNull
    public final LinearLayout llPermission;

    @NonNull
    public final ImageView msgIcon;

    @NonNull
    public final DslTabLayout tab;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so an instance always
     * carries a complete set of references.
     */
    private FragmentPersonFileBinding(@NonNull LinearLayout rootView, @NonNull BreadcrumbsLayout breadLayout,
            @NonNull TextView btAdd, @NonNull ImageView btClose,
            @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabel, @NonNull FrameLayout itemDirContainer,
            @NonNull LinearLayout llPermission, @NonNull ImageView msgIcon, @NonNull DslTabLayout tab,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.breadLayout = breadLayout;
        this.btAdd = btAdd;
        this.btClose = btClose;
        this.freeLimitedLabel = freeLimitedLabel;
        this.itemDirContainer = itemDirContainer;
        this.llPermission = llPermission;
        this.msgIcon = msgIcon;
        this.tab = tab;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPersonFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPersonFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed to the inflater so that it returns this layout's root rather than
        // the parent, which bind needs; the parent only supplies layout params. Attaching is done
        // afterwards with addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_person_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonFileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the ID of the lookup in progress, so breaking out of this labeled block
        // leaves it at the first missing view. For example, if bread_layout is found but bt_add is
        // absent, the block exits with id set to R.id.bt_add and the remaining lookups never run.
        missingId:
                {
                    id = R.id.bread_layout;
                    BreadcrumbsLayout breadLayout = ViewBindings.findChildViewById(rootView, id);
                    if (breadLayout == null) {
                        break missingId;
                    }

                    id = R.id.bt_add;
                    TextView btAdd = ViewBindings.findChildViewById(rootView, id);
                    if (btAdd == null) {
                        break missingId;
                    }

                    id = R.id.bt_close;
                    ImageView btClose = ViewBindings.findChildViewById(rootView, id);
                    if (btClose == null) {
                        break missingId;
                    }

                    id = R.id.free_limited_label;
                    // Found as a plain View because it is the root of an included layout; it is
                    // wrapped in its own binding before the remaining lookups continue.
                    View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
                    if (freeLimitedLabel == null) {
                        break missingId;
                    }
                    CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(
                            freeLimitedLabel);

                    id = R.id.item_dir_container;
                    FrameLayout itemDirContainer = ViewBindings.findChildViewById(rootView, id);
                    if (itemDirContainer == null) {
                        break missingId;
                    }

                    id = R.id.ll_permission;
                    LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
                    if (llPermission == null) {
                        break missingId;
                    }

                    id = R.id.msg_icon;
                    ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
                    if (msgIcon == null) {
                        break missingId;
                    }

                    id = R.id.tab;
                    DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
                    if (tab == null) {
                        break missingId;
                    }

                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle == null) {
                        break missingId;
                    }

                    // The cast requires the view passed to bind to be a LinearLayout; a root of
                    // any other type fails here with a ClassCastException.
                    return new FragmentPersonFileBinding((LinearLayout) rootView, breadLayout, btAdd, btClose,
                            binding_freeLimitedLabel, itemDirContainer, llPermission, msgIcon, tab, tvTitle);
                }
        // getResourceName expands the saved ID into its full package:type/entry name, so a missing
        // bt_add yields a message ending in id/bt_add.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
