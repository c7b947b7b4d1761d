/*
 * Wraps the item_login_user_info layout, whose root is a SwipeMenuLayoutAndRight containing
 * eighteen required descendant views. These include a ConstraintLayout, LinearLayouts, a
 * QMUIRadiusImageView, TextViews and two ConstraintLayout Group helpers. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every ID in one fixed order and
 * stops at the first one missing, throwing an exception that names it. When all are found, the
 * constructor stores each view in a final field, so the binding never changes after creation.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.R;

public final class ItemLoginUserInfoBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final TextView accountStatus;

  @NonNull
  public final TextView company;

  /**
   * A ConstraintLayout found beneath the swipe root, not the root itself; getRoot returns the
   * SwipeMenuLayoutAndRight.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final QMUIRadiusImageView ivHead;

  @NonNull
  public final View line;

  @NonNull
  public final TextView mainEmail;

  @NonNull
  public final TextView mobileRelation;

  @NonNull
  public final LinearLayout mobileRelationContainer;

  /**
   * A ConstraintLayout Group is a helper: changing its visibility applies to every view it
   * references, which lets callers show or hide a set of views through this one field.
   */
  @NonNull
  public final Group mobileRelationGroup;

  @NonNull
  public final TextView relation;

  @NonNull
  public final LinearLayout relationContainer;

  /**
   * Same kind of Group helper as mobileRelationGroup; its visibility drives the views it
   * references.
   */
  @NonNull
  public final Group relationGroup;

  @NonNull
  public final TextView tvAliasMailKey;

  @NonNull
  public final TextView tvAliasMailValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumberBind;

  @NonNull
  public final TextView tvPhoneNumberKey;

  @NonNull
  public final TextView tvPhoneNumberValue;

  /**
   * Arguments follow the order of the lookups in bind. Two arguments share the types TextView,
   * LinearLayout or Group, so swapping them still compiles; the order here must match the call in
   * bind.
   */
  private ItemLoginUserInfoBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull TextView accountStatus, @NonNull TextView company,
      @NonNull ConstraintLayout content, @NonNull LinearLayout delete,
      @NonNull QMUIRadiusImageView ivHead, @NonNull View line, @NonNull TextView mainEmail,
      @NonNull TextView mobileRelation, @NonNull LinearLayout mobileRelationContainer,
      @NonNull Group mobileRelationGroup, @NonNull TextView relation,
      @NonNull LinearLayout relationContainer, @NonNull Group relationGroup,
      @NonNull TextView tvAliasMailKey, @NonNull TextView tvAliasMailValue,
      @NonNull TextView tvName, @NonNull TextView tvPhoneNumberBind,
      @NonNull TextView tvPhoneNumberKey, @NonNull TextView tvPhoneNumberValue) {
    this.rootView = rootView;
    this.accountStatus = accountStatus;
    this.company = company;
    this.content = content;
    this.delete = delete;
    this.ivHead = ivHead;
    this.line = line;
    this.mainEmail = mainEmail;
    this.mobileRelation = mobileRelation;
    this.mobileRelationContainer = mobileRelationContainer;
    this.mobileRelationGroup = mobileRelationGroup;
    this.relation = relation;
    this.relationContainer = relationContainer;
    this.relationGroup = relationGroup;
    this.tvAliasMailKey = tvAliasMailKey;
    this.tvAliasMailValue = tvAliasMailValue;
    this.tvName = tvName;
    this.tvPhoneNumberBind = tvPhoneNumberBind;
    this.tvPhoneNumberKey = tvPhoneNumberKey;
    this.tvPhoneNumberValue = tvPhoneNumberValue;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams during inflation; addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_login_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Eighteen lookups run in this order, with id updated before each one. If account_status and
      // tv_name were both missing, the message would name account_status, because it is checked
      // first.
      id = R.id.account_status;
      TextView accountStatus = ViewBindings.findChildViewById(rootView, id);
      if (accountStatus == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.content;
      // The lookup searches the views beneath rootView. A view found with this ID that is not a
      // ConstraintLayout throws ClassCastException here, instead of being reported missing.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The variable's type sets the cast applied to the generic lookup, so this ID must belong to
      // a QMUIRadiusImageView in the layout.
      QMUIRadiusImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.main_email;
      TextView mainEmail = ViewBindings.findChildViewById(rootView, id);
      if (mainEmail == null) {
        break missingId;
      }

      id = R.id.mobile_relation;
      TextView mobileRelation = ViewBindings.findChildViewById(rootView, id);
      if (mobileRelation == null) {
        break missingId;
      }

      id = R.id.mobile_relation_container;
      LinearLayout mobileRelationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mobileRelationContainer == null) {
        break missingId;
      }

      id = R.id.mobile_relation_group;
      // A Group is a View, so it is found by the same descendant search as the other children.
      Group mobileRelationGroup = ViewBindings.findChildViewById(rootView, id);
      if (mobileRelationGroup == null) {
        break missingId;
      }

      id = R.id.relation;
      TextView relation = ViewBindings.findChildViewById(rootView, id);
      if (relation == null) {
        break missingId;
      }

      id = R.id.relation_container;
      LinearLayout relationContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationContainer == null) {
        break missingId;
      }

      id = R.id.relation_group;
      Group relationGroup = ViewBindings.findChildViewById(rootView, id);
      if (relationGroup == null) {
        break missingId;
      }

      id = R.id.tv_alias_mail_key;
      TextView tvAliasMailKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasMailKey == null) {
        break missingId;
      }

      id = R.id.tv_alias_mail_value;
      TextView tvAliasMailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasMailValue == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_bind;
      TextView tvPhoneNumberBind = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberBind == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_key;
      TextView tvPhoneNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberKey == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_value;
      TextView tvPhoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberValue == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a SwipeMenuLayoutAndRight.
      return new ItemLoginUserInfoBinding((SwipeMenuLayoutAndRight) rootView, accountStatus,
          company, content, delete, ivHead, line, mainEmail, mobileRelation,
          mobileRelationContainer, mobileRelationGroup, relation, relationContainer, relationGroup,
          tvAliasMailKey, tvAliasMailValue, tvName, tvPhoneNumberBind, tvPhoneNumberKey,
          tvPhoneNumberValue);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into its full
    // resource name, or throws Resources.NotFoundException if these resources do not contain it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
