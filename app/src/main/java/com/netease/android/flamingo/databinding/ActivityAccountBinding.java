/*
 * Binds the activity_account layout to typed fields for the account list container, the
 * add-account row and the logout text. inflate creates the layout and hands it to bind, which
 * finds the three children in order and throws naming the first one missing. The root must be a
 * ConstraintLayout, or the final cast throws.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class ActivityAccountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout accountContainer;
    @NonNull
    public final LinearLayout addAccount;
    @NonNull
    public final TextView btLogout;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout accountContainer, @NonNull LinearLayout addAccount, @NonNull TextView btLogout) {
        this.rootView = rootView;
        this.accountContainer = accountContainer;
        this.addAccount = addAccount;
        this.btLogout = btLogout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true, parent must not
        // be null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View rootView) {
        // id tracks the view being sought. If accountContainer exists but addAccount does not, the
        // exception names addAccount.
        int id = R.id.accountContainer;
        LinearLayout accountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.accountContainer);
        if (accountContainer != null) {
            id = R.id.addAccount;
            LinearLayout addAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.addAccount);
            if (addAccount != null) {
                id = R.id.bt_logout;
                TextView btLogout = (TextView) ViewBindings.findChildViewById(rootView, R.id.bt_logout);
                if (btLogout != null) {
                    // Reached only when all three views were found.
                    return new ActivityAccountBinding((ConstraintLayout) rootView, accountContainer, addAccount, btLogout);
                }
            }
        }
        // Shared failure path, reached from whichever null check failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
