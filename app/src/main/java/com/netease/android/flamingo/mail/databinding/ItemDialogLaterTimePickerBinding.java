/*
 * Wraps the item_dialog_later_time_picker layout as an object holding its root LinearLayout, an
 * ImageView and a TextView. inflate builds the tree and passes it to bind. bind treats the root
 * itself as the container, then looks up the two child ids in order and throws, naming the first
 * one not found.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class ItemDialogLaterTimePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView, since bind passes the cast root for both arguments;
     * changes made through either field affect one view.
     */
    @NonNull
    public final LinearLayout containerLaterTimePicker;

    @NonNull
    public final ImageView ivLaterTimePicker;

    @NonNull
    public final TextView tvLaterTimePicker;

    private ItemDialogLaterTimePickerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerLaterTimePicker, @NonNull ImageView ivLaterTimePicker,
            @NonNull TextView tvLaterTimePicker) {
        this.rootView = rootView;
        this.containerLaterTimePicker = containerLaterTimePicker;
        this.ivLaterTimePicker = ivLaterTimePicker;
        this.tvLaterTimePicker = tvLaterTimePicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogLaterTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false, because addView is called on parent
     * directly.
     */
    @NonNull
    public static ItemDialogLaterTimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own LinearLayout root, which bind immediately
        // casts to use as the container.
        View root = inflater.inflate(R.layout.item_dialog_later_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only two ids are looked up; the container comes from the root rather than from a lookup, so
     * it can never be the missing view.
     */
    @NonNull
    public static ItemDialogLaterTimePickerBinding bind(@NonNull View rootView) {
        // The root layout doubles as the container view.
        LinearLayout containerLaterTimePicker = (LinearLayout) rootView;
        // The root cast above runs before any lookup, so a root of another type fails with
        // ClassCastException before any missing id is reported.
        int id;
        missingId: {
            id = R.id.iv_later_time_picker;
            ImageView ivLaterTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (ivLaterTimePicker == null) {
                break missingId;
            }

            id = R.id.tv_later_time_picker;
            TextView tvLaterTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (tvLaterTimePicker == null) {
                break missingId;
            }

            // rootView and containerLaterTimePicker receive the same LinearLayout here.
            return new ItemDialogLaterTimePickerBinding((LinearLayout) rootView,
                    containerLaterTimePicker, ivLaterTimePicker, tvLaterTimePicker);
        }
        // Names the id whose lookup failed, either iv_later_time_picker or tv_later_time_picker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
