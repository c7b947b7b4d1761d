/*
 * Holds typed references to the views of the activity_about layout so callers skip manual lookups.
 * A caller either inflates the layout, which then calls bind, or passes an already inflated root
 * straight to bind. bind resolves each required child by id and builds the instance, or throws
 * naming the first child it could not find. getRoot returns the top LinearLayout.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView ipc;
    @NonNull
    public final RelativeLayout privacyInfo;
    /**
     * Top view of the layout; it stays private and is exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout serviceInfo;
    @NonNull
    public final RelativeLayout thirdPartySdk;
    @NonNull
    public final RelativeLayout userManual;
    @NonNull
    public final TextView versionName;
    @NonNull
    public final TextView xx;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon, @NonNull TextView ipc, @NonNull RelativeLayout privacyInfo, @NonNull RelativeLayout serviceInfo, @NonNull RelativeLayout thirdPartySdk, @NonNull RelativeLayout userManual, @NonNull TextView versionName, @NonNull TextView xx) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.ipc = ipc;
        this.privacyInfo = privacyInfo;
        this.serviceInfo = serviceInfo;
        this.thirdPartySdk = thirdPartySdk;
        this.userManual = userManual;
        this.versionName = versionName;
        this.xx = xx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // id always holds the view currently being sought, so when the chain stops at a null it
        // names that view. Example: if appIcon and ipc exist but privacyInfo does not, id is
        // R.id.privacyInfo when the exception is built.
        int id = R.id.appIcon;
        // Looks among rootView's descendants, and each later lookup runs only after the one before
        // it succeeded.
        ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.appIcon);
        if (appIcon != null) {
            id = R.id.ipc;
            TextView ipc = (TextView) ViewBindings.findChildViewById(rootView, R.id.ipc);
            if (ipc != null) {
                id = R.id.privacyInfo;
                RelativeLayout privacyInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.privacyInfo);
                if (privacyInfo != null) {
                    id = R.id.serviceInfo;
                    RelativeLayout serviceInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.serviceInfo);
                    if (serviceInfo != null) {
                        id = R.id.thirdPartySdk;
                        RelativeLayout thirdPartySdk = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.thirdPartySdk);
                        if (thirdPartySdk != null) {
                            id = R.id.userManual;
                            RelativeLayout userManual = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.userManual);
                            if (userManual != null) {
                                id = R.id.versionName;
                                TextView versionName = (TextView) ViewBindings.findChildViewById(rootView, R.id.versionName);
                                if (versionName != null) {
                                    id = R.id.xx;
                                    TextView xx = (TextView) ViewBindings.findChildViewById(rootView, R.id.xx);
                                    if (xx != null) {
                                        // Reached only when all eight views were found. The root
                                        // is cast to LinearLayout, so binding a root of another
                                        // type throws ClassCastException.
                                        return new ActivityAboutBinding((LinearLayout) rootView, appIcon, ipc, privacyInfo, serviceInfo, thirdPartySdk, userManual, versionName, xx);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
