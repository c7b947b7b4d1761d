/*
 * Wraps the dialog_translate_version_desc_view layout as an object holding typed references to its
 * root LinearLayout and to nine views inside it. Callers either go through inflate, which always
 * ends in bind, or pass an already inflated tree straight to bind. bind looks up each required id
 * once, in a fixed order. It then either builds the binding from every view it found or throws
 * with the name of the first id it could not find. All fields are final, so a binding never
 * changes which views it points at.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * Every public view field is non-null once built: the only constructor is private and is reached
 * only from bind, after all nine lookups have succeeded.
 */
public final class DialogTranslateVersionDescViewBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAlertOk;

    @NonNull
    public final TextView contactAdvisor;

    @NonNull
    public final TextView title1;

    /**
     * title1Block, title2Block and title3Block are LinearLayouts separate from the title1 to
     * title3 TextViews, and bind looks each one up under its own id.
     */
    @NonNull
    public final LinearLayout title1Block;

    @NonNull
    public final TextView title2;

    @NonNull
    public final LinearLayout title2Block;

    @NonNull
    public final TextView title3;

    @NonNull
    public final LinearLayout title3Block;

    @NonNull
    public final TextView tvAlertTitle;

    /**
     * Only stores its arguments; every null check has already happened in bind.
     */
    private DialogTranslateVersionDescViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnAlertOk, @NonNull TextView contactAdvisor,
            @NonNull TextView title1, @NonNull LinearLayout title1Block,
            @NonNull TextView title2, @NonNull LinearLayout title2Block,
            @NonNull TextView title3, @NonNull LinearLayout title3Block,
            @NonNull TextView tvAlertTitle) {
        this.rootView = rootView;
        this.btnAlertOk = btnAlertOk;
        this.contactAdvisor = contactAdvisor;
        this.title1 = title1;
        this.title1Block = title1Block;
        this.title2 = title2;
        this.title2Block = title2Block;
        this.title3 = title3;
        this.title3Block = title3Block;
        this.tvAlertTitle = tvAlertTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root gets no parent-derived layout parameters and is not
     * attached anywhere.
     */
    @NonNull
    public static DialogTranslateVersionDescViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly for
     * addView.
     */
    @NonNull
    public static DialogTranslateVersionDescViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the layout's own root rather than
        // parent, and that root is what bind needs; parent still supplies layout parameters, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_translate_version_desc_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing view; any views found before it are discarded and no binding is
     * returned.
     */
    @NonNull
    public static DialogTranslateVersionDescViewBinding bind(@NonNull View rootView) {
        // When a view is missing, id still holds the id that was looked up last.
        int id;
        // Each break leaves this block and falls through to the throw, so the constructor call is
        // skipped.
        missingId: {
            id = R.id.btn_alert_ok;
            TextView btnAlertOk = ViewBindings.findChildViewById(rootView, id);
            if (btnAlertOk == null) {
                break missingId;
            }

            id = R.id.contactAdvisor;
            TextView contactAdvisor = ViewBindings.findChildViewById(rootView, id);
            if (contactAdvisor == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title1Block;
            LinearLayout title1Block = ViewBindings.findChildViewById(rootView, id);
            if (title1Block == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title2Block;
            LinearLayout title2Block = ViewBindings.findChildViewById(rootView, id);
            if (title2Block == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.title3Block;
            LinearLayout title3Block = ViewBindings.findChildViewById(rootView, id);
            if (title3Block == null) {
                break missingId;
            }

            id = R.id.tv_alert_title;
            TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a root of another type fails
            // here with ClassCastException even when every id was found.
            return new DialogTranslateVersionDescViewBinding((LinearLayout) rootView, btnAlertOk,
                    contactAdvisor, title1, title1Block, title2, title2Block, title3, title3Block,
                    tvAlertTitle);
        }
        // getResourceName turns the failed id into a readable name of the form package:id/entry,
        // so a missing title2 is reported as .../title2 instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
