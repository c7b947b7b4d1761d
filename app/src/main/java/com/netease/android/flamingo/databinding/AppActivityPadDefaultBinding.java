/*
 * Wraps the pad default layout, whose root is a RelativeLayout, without referencing any child
 * view. The inflate overloads build the tree and pass it to bind, which only null-checks and casts
 * the root.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class AppActivityPadDefaultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private AppActivityPadDefaultBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppActivityPadDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppActivityPadDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. Inflating with false keeps the
        // returned view as the layout root.
        View root = inflater.inflate(R.layout.app_activity_pad_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppActivityPadDefaultBinding bind(@NonNull View rootView) {
        // The explicit check matters because casting null succeeds in Java, so a null root would
        // otherwise yield a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AppActivityPadDefaultBinding((RelativeLayout) rootView);
    }
}
