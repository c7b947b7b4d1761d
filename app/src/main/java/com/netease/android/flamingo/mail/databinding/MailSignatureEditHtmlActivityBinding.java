/*
 * Binds the HTML signature editor screen, whose root is a ScrollView, to typed fields. These cover
 * three image-view switches for compose, reply and forward with their wrapper layouts, a default
 * SwitchCompat and its layout, a delete TextView, three FrameLayout dividers, a settings layout,
 * and a RichEditor inside a FrameLayout container. inflate creates the tree and always delegates
 * to bind, which looks up fifteen children by ID and throws on the first absent one. The scroller
 * field is not looked up but is the root itself, so scroller and getRoot return the same
 * ScrollView.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

import jp.wasabeef.richeditor.RichEditor;

public final class MailSignatureEditHtmlActivityBinding implements ViewBinding {
    /**
     * Same object as scroller; kept private and returned by getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView btComposeSignSwitch;

    @NonNull
    public final ImageView btForwardSignSwitch;

    @NonNull
    public final ImageView btReplySignSwitch;

    @NonNull
    public final SwitchCompat defaultSwitch;

    @NonNull
    public final LinearLayout defaultSwitchLayout;

    @NonNull
    public final TextView delete;

    @NonNull
    public final FrameLayout divOne;

    @NonNull
    public final FrameLayout divThree;

    @NonNull
    public final FrameLayout divTwo;

    @NonNull
    public final LinearLayout layoutComposeWrapper;

    @NonNull
    public final LinearLayout layoutForwardWrapper;

    @NonNull
    public final LinearLayout layoutReplyWrapper;

    /**
     * Aliases the root view rather than a child; bind sets it by casting the root.
     */
    @NonNull
    public final ScrollView scroller;

    @NonNull
    public final LinearLayout settingLayout;

    /**
     * Typed as RichEditor, so the view with ID webView must be that class or a subclass; otherwise
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RichEditor webView;

    @NonNull
    public final FrameLayout webviewContainer;

    private MailSignatureEditHtmlActivityBinding(@NonNull ScrollView rootView,
            @NonNull ImageView btComposeSignSwitch, @NonNull ImageView btForwardSignSwitch,
            @NonNull ImageView btReplySignSwitch, @NonNull SwitchCompat defaultSwitch,
            @NonNull LinearLayout defaultSwitchLayout, @NonNull TextView delete,
            @NonNull FrameLayout divOne, @NonNull FrameLayout divThree, @NonNull FrameLayout divTwo,
            @NonNull LinearLayout layoutComposeWrapper, @NonNull LinearLayout layoutForwardWrapper,
            @NonNull LinearLayout layoutReplyWrapper, @NonNull ScrollView scroller,
            @NonNull LinearLayout settingLayout, @NonNull RichEditor webView,
            @NonNull FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.btComposeSignSwitch = btComposeSignSwitch;
        this.btForwardSignSwitch = btForwardSignSwitch;
        this.btReplySignSwitch = btReplySignSwitch;
        this.defaultSwitch = defaultSwitch;
        this.defaultSwitchLayout = defaultSwitchLayout;
        this.delete = delete;
        this.divOne = divOne;
        this.divThree = divThree;
        this.divTwo = divTwo;
        this.layoutComposeWrapper = layoutComposeWrapper;
        this.layoutForwardWrapper = layoutForwardWrapper;
        this.layoutReplyWrapper = layoutReplyWrapper;
        this.scroller = scroller;
        this.settingLayout = settingLayout;
        this.webView = webView;
        this.webviewContainer = webviewContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MailSignatureEditHtmlActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the caller gets a detached ScrollView and must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailSignatureEditHtmlActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given, so parent only resolves
        // the root's layout params. Attaching is done by addView, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.mail__signature__edit_html_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailSignatureEditHtmlActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Fields are resolved in declaration order, and each lookup first records its ID in id
            // so that a break leaves the failing ID behind. For example, a layout lacking both
            // bt_reply_sign_switch and webView reports bt_reply_sign_switch, the earlier of the
            // two.
            id = R.id.bt_compose_sign_switch;
            ImageView btComposeSignSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btComposeSignSwitch == null) {
                break missingId;
            }

            id = R.id.bt_forward_sign_switch;
            ImageView btForwardSignSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btForwardSignSwitch == null) {
                break missingId;
            }

            id = R.id.bt_reply_sign_switch;
            ImageView btReplySignSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btReplySignSwitch == null) {
                break missingId;
            }

            id = R.id.default_switch;
            // The generic lookup result is cast to SwitchCompat on assignment; a view with this ID
            // of another class throws ClassCastException rather than taking the break path.
            SwitchCompat defaultSwitch = ViewBindings.findChildViewById(rootView, id);
            if (defaultSwitch == null) {
                break missingId;
            }

            id = R.id.default_switch_layout;
            LinearLayout defaultSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultSwitchLayout == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.div_one;
            FrameLayout divOne = ViewBindings.findChildViewById(rootView, id);
            if (divOne == null) {
                break missingId;
            }

            id = R.id.div_three;
            FrameLayout divThree = ViewBindings.findChildViewById(rootView, id);
            if (divThree == null) {
                break missingId;
            }

            id = R.id.div_two;
            FrameLayout divTwo = ViewBindings.findChildViewById(rootView, id);
            if (divTwo == null) {
                break missingId;
            }

            id = R.id.layout_compose_wrapper;
            LinearLayout layoutComposeWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutComposeWrapper == null) {
                break missingId;
            }

            id = R.id.layout_forward_wrapper;
            LinearLayout layoutForwardWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutForwardWrapper == null) {
                break missingId;
            }

            id = R.id.layout_reply_wrapper;
            LinearLayout layoutReplyWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutReplyWrapper == null) {
                break missingId;
            }

            // The scroller needs no lookup or null check because it is taken from the root itself
            // and so can never be absent. This cast throws ClassCastException when the root is not
            // a ScrollView, before the remaining three lookups run.
            ScrollView scroller = (ScrollView) rootView;

            id = R.id.setting_layout;
            LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            RichEditor webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webview_container;
            FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view. rootView fills two slots here,
            // once as the root and once as scroller.
            return new MailSignatureEditHtmlActivityBinding((ScrollView) rootView, btComposeSignSwitch,
                    btForwardSignSwitch, btReplySignSwitch, defaultSwitch, defaultSwitchLayout,
                    delete, divOne, divThree, divTwo, layoutComposeWrapper, layoutForwardWrapper,
                    layoutReplyWrapper, scroller, settingLayout, webView, webviewContainer);
        }
        // Reached by any of the fifteen breaks. id holds the ID whose lookup returned null, and
        // getResourceName renders it in package:id/name form for the message, e.g.
        // package:id/div_three when only that divider is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
