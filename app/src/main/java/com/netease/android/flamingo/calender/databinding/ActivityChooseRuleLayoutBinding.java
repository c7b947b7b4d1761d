/*
 * Binds activity_choose_rule_layout to typed references. The layout holds a titleBar, a navigation
 * icon, a tvTitle, a RecyclerView, a customRule container, a customRuleText label and a btnSubmit
 * text view. inflate inflates it detached, attaches it by hand if asked, and passes the root to
 * bind. bind resolves the seven children by id and stops at the first missing one with a
 * NullPointerException naming it. Otherwise it builds the instance through the private
 * constructor.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class ActivityChooseRuleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSubmit;

    /**
     * customRule is a RelativeLayout, while customRuleText is a separate TextView resolved by its
     * own id. Both must be present for bind to succeed.
     */
    @NonNull
    public final RelativeLayout customRule;

    @NonNull
    public final TextView customRuleText;

    @NonNull
    public final ImageView navigation;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only path to an instance is bind. The seven references are stored in the
     * order bind passes them.
     */
    private ActivityChooseRuleLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnSubmit, @NonNull RelativeLayout customRule,
            @NonNull TextView customRuleText, @NonNull ImageView navigation,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout titleBar,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.customRule = customRule;
        this.customRuleText = customRuleText;
        this.navigation = navigation;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseRuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the root gets no container-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseRuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so inflate returns the layout root rather than parent.
        // bind needs that root to find the children.
        View root = inflater.inflate(R.layout.activity_choose_rule_layout, parent, false);
        // A true flag with a null parent would call addView on null, so attaching requires a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseRuleLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // btnSubmit is checked first, so a layout missing several ids reports btnSubmit whenever
        // it is among them.
        missingId: {
            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.customRule;
            RelativeLayout customRule = ViewBindings.findChildViewById(rootView, id);
            if (customRule == null) {
                break missingId;
            }

            id = R.id.customRuleText;
            TextView customRuleText = ViewBindings.findChildViewById(rootView, id);
            if (customRuleText == null) {
                break missingId;
            }

            id = R.id.navigation;
            ImageView navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups return non-null. The root cast to LinearLayout
            // happens only at this point.
            return new ActivityChooseRuleLayoutBinding((LinearLayout) rootView, btnSubmit, customRule,
                    customRuleText, navigation, recyclerView, titleBar, tvTitle);
        }
        // The resource name, rather than the integer id, makes the message readable, for example
        // when tvTitle is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
