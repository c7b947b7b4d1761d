/*
 * Wraps a layout whose only bound view is its LinearLayout root, exposed both through getRoot and
 * as container. bind does no child lookups, so it fails only on a null root or a root that is not
 * a LinearLayout.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemRobotImgTxtMixBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    private LayoutChatItemRobotImgTxtMixBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemRobotImgTxtMixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemRobotImgTxtMixBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching gives layout params only; attachToParent set to true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_chat_item_robot_img_txt_mix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemRobotImgTxtMixBinding bind(@NonNull View rootView) {
        // With no child ids to check, this explicit null test is the only guard, and it throws a
        // NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // container and rootView end up as the same object; a root of any other type throws
        // ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        return new LayoutChatItemRobotImgTxtMixBinding((LinearLayout) rootView, container);
    }
}
