/*
 * Holds typed references to the views of the activity_commendatory_compose layout, plus the bound
 * CommendComposeViewModel, and offers static inflate and bind entry points. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout, and every bind overload in
 * ViewDataBinding.bind. The returned object is therefore a concrete subclass supplied by the data
 * binding library, not this abstract type. The view fields are final and set once by the
 * constructor. The view model is the one mutable piece and changes only through the abstract
 * setViewmodel, which a subclass implements to schedule a rebind.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.medal.CommendComposeViewModel;
import com.netease.android.flamingo.mail.medal.NestScrollTIET;
import com.netease.android.flamingo.mail.medal.TagGroup;

public abstract class ActivityCommendatoryComposeBinding extends ViewDataBinding {

    @NonNull
    public final TextView commendLimit;

    @NonNull
    public final ImageView commendTipClose;

    @NonNull
    public final TextView commendWord;

    @NonNull
    public final CheckBox commendatoryCheckbox;

    @NonNull
    public final ConstraintLayout composeTip;

    @NonNull
    public final ImageView icMedalIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView ivAddTargetCommend;

    @NonNull
    public final ImageView ivMedalSelect;

    @NonNull
    public final View lineInCommendatoryObject;

    @NonNull
    public final TextView medalAwarded;

    @NonNull
    public final ConstraintLayout medalContainer;

    @NonNull
    public final TextView medalName;

    @NonNull
    public final ScrollView nestScrollView;

    @NonNull
    public final TagGroup tagGroup;

    @NonNull
    public final NestScrollTIET tieCommendWord;

    @NonNull
    public final TextInputEditText tiePresenter;

    @NonNull
    public final TextView tipDes;

    @NonNull
    public final TextView tipTitle;

    @NonNull
    public final TextView tvTargetCommend;

    /**
     * Read by getViewmodel and by subclass binding code; it stays null until setViewmodel stores a
     * model, and becomes null again if null is passed.
     */
    @Bindable
    public CommendComposeViewModel mViewmodel;

    /**
     * Hands the binding component, the root view and the count of observed local fields to
     * ViewDataBinding, then stores each view in its matching field; callers must pass views
     * already found in the inflated tree, in exactly this parameter order.
     */
    public ActivityCommendatoryComposeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView commendLimit, ImageView commendTipClose, TextView commendWord, CheckBox commendatoryCheckbox
        , ConstraintLayout composeTip, ImageView icMedalIcon, ImageView icon, ImageView ivAddTargetCommend
        , ImageView ivMedalSelect, View lineInCommendatoryObject, TextView medalAwarded, ConstraintLayout medalContainer
        , TextView medalName, ScrollView nestScrollView, TagGroup tagGroup, NestScrollTIET tieCommendWord
        , TextInputEditText tiePresenter, TextView tipDes, TextView tipTitle, TextView tvTargetCommend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commendLimit = commendLimit;
        this.commendTipClose = commendTipClose;
        this.commendWord = commendWord;
        this.commendatoryCheckbox = commendatoryCheckbox;
        this.composeTip = composeTip;
        this.icMedalIcon = icMedalIcon;
        this.icon = icon;
        this.ivAddTargetCommend = ivAddTargetCommend;
        this.ivMedalSelect = ivMedalSelect;
        this.lineInCommendatoryObject = lineInCommendatoryObject;
        this.medalAwarded = medalAwarded;
        this.medalContainer = medalContainer;
        this.medalName = medalName;
        this.nestScrollView = nestScrollView;
        this.tagGroup = tagGroup;
        this.tieCommendWord = tieCommendWord;
        this.tiePresenter = tiePresenter;
        this.tipDes = tipDes;
        this.tipTitle = tipTitle;
        this.tvTargetCommend = tvTargetCommend;
    }

    /**
     * Implementations store the model in mViewmodel and schedule a rebind so the views show its
     * values; null is allowed by the annotation.
     */
    public abstract void setViewmodel(@Nullable CommendComposeViewModel viewmodel);

    @Nullable
    public CommendComposeViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Shortcut that inflates with no parent and no attaching, using DataBindingUtil's default
     * component.
     */
    @NonNull
    public static ActivityCommendatoryComposeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the default component; root supplies layout params and attachToRoot decides whether the
     * new view is added to it, as with LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityCommendatoryComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; the overloads without a component argument reach this path with
     * DataBindingUtil's default component.
     */
    @NonNull
    @Deprecated
    public static ActivityCommendatoryComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCommendatoryComposeBinding>inflateInternal(inflater, R.layout.activity_commendatory_compose, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityCommendatoryComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCommendatoryComposeBinding>inflateInternal(inflater, R.layout.activity_commendatory_compose, null, false, component);
    }

    /**
     * Attaches a binding to an already inflated view of this layout, using the default component.
     */
    public static ActivityCommendatoryComposeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCommendatoryComposeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed along, so the cast holds only for a view inflated from
        // activity_commendatory_compose.
        return (ActivityCommendatoryComposeBinding)bind(component, view, R.layout.activity_commendatory_compose);
    }
}
