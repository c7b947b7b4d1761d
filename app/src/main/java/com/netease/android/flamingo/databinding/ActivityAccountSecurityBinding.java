/*
 * Binds the activity_account_security layout to typed fields: the account-manager container,
 * change-password and device rows, the email and title texts, and the logout row. inflate creates
 * the layout and passes it to bind. bind looks up seven children in a fixed order and builds the
 * instance only when every one exists; otherwise it throws naming the first missing id. getRoot
 * exposes the top LinearLayout.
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

public final class ActivityAccountSecurityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout containerAccountManager;
    @NonNull
    public final LinearLayout containerChangePsd;
    @NonNull
    public final LinearLayout containerDevice;
    @NonNull
    public final TextView email;
    @NonNull
    public final LinearLayout loginOut;
    /**
     * Top view of the layout; private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvAccountTitle;
    @NonNull
    public final TextView tvCurrLogin;

    private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout containerAccountManager, @NonNull LinearLayout containerChangePsd, @NonNull LinearLayout containerDevice, @NonNull TextView email, @NonNull LinearLayout loginOut, @NonNull TextView tvAccountTitle, @NonNull TextView tvCurrLogin) {
        this.rootView = rootView;
        this.containerAccountManager = containerAccountManager;
        this.containerChangePsd = containerChangePsd;
        this.containerDevice = containerDevice;
        this.email = email;
        this.loginOut = loginOut;
        this.tvAccountTitle = tvAccountTitle;
        this.tvCurrLogin = tvCurrLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and attaching is done by hand below;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_account_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
        // id follows the lookup chain so the error names the first absent view. Example: if the
        // first four views exist but login_out does not, id is R.id.login_out.
        int id = R.id.container_account_manager;
        // This container is looked up as a ConstraintLayout while the other rows are
        // LinearLayouts; a view of another type under this id fails the cast.
        ConstraintLayout containerAccountManager = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container_account_manager);
        if (containerAccountManager != null) {
            id = R.id.container_change_psd;
            LinearLayout containerChangePsd = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_change_psd);
            if (containerChangePsd != null) {
                id = R.id.container_device;
                LinearLayout containerDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_device);
                if (containerDevice != null) {
                    id = R.id.email;
                    TextView email = (TextView) ViewBindings.findChildViewById(rootView, R.id.email);
                    if (email != null) {
                        id = R.id.login_out;
                        LinearLayout loginOut = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.login_out);
                        if (loginOut != null) {
                            id = R.id.tv_account_title;
                            TextView tvAccountTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_account_title);
                            if (tvAccountTitle != null) {
                                id = R.id.tv_curr_login;
                                TextView tvCurrLogin = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_curr_login);
                                if (tvCurrLogin != null) {
                                    // Reached only after all seven lookups succeeded, and the root
                                    // must be a LinearLayout for this cast.
                                    return new ActivityAccountSecurityBinding((LinearLayout) rootView, containerAccountManager, containerChangePsd, containerDevice, email, loginOut, tvAccountTitle, tvCurrLogin);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Common failure path: the resource name of whichever id was last sought goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
