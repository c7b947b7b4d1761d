/*
 * Collects the seven child views of the item_team_horizontal layout under a RelativeLayout root.
 * They are text, image and layout views plus a MailTeamLabel. bind looks up every child by ID
 * before it builds the binding, so a returned instance never holds a null field. The inflate
 * overloads feed a freshly inflated root into bind, and getRoot returns that same root.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.mail_team.view.MailTeamLabel;

public final class ItemTeamHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final LinearLayout memberNamesContainer;

  @NonNull
  public final TextView members;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final MailTeamLabel tvMailTeamLabel;

  /**
   * Private, so only bind creates instances, after confirming that every view exists.
   */
  private ItemTeamHorizontalBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull QMUIRadiusImageView icon, @NonNull LinearLayout memberNamesContainer,
      @NonNull TextView members, @NonNull TextView name, @NonNull ConstraintLayout nameContainer,
      @NonNull MailTeamLabel tvMailTeamLabel) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
    this.memberNamesContainer = memberNamesContainer;
    this.members = members;
    this.name = name;
    this.nameContainer = nameContainer;
    this.tvMailTeamLabel = tvMailTeamLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_team_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All seven lookups run before the RelativeLayout cast in the return. A root of another type
   * passes every lookup and then fails with a ClassCastException at that cast.
   */
  @NonNull
  public static ItemTeamHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.count;
      // Each lookup's result is cast to the variable's type, so a view under this ID that is not a
      // TextView causes a ClassCastException instead of a null.
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.member_names_container;
      LinearLayout memberNamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberNamesContainer == null) {
        break missingId;
      }

      id = R.id.members;
      TextView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      // Short IDs such as name and count are searched only within this root, so a view with the
      // same ID elsewhere in the screen does not affect the result.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_container;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.tv_mail_team_label;
      MailTeamLabel tvMailTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMailTeamLabel == null) {
        break missingId;
      }

      return new ItemTeamHorizontalBinding((RelativeLayout) rootView, count, icon,
          memberNamesContainer, members, name, nameContainer, tvMailTeamLabel);
    }
    // id is the last ID assigned before the break, which makes the message name the exact view
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
