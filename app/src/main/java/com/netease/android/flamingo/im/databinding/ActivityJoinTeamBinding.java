/*
 * Gives typed access to the eleven required child views of the activity_join_team layout, whose
 * root must be a ConstraintLayout. Both inflate overloads end in bind, which searches for each
 * child by id in a fixed order and hands them all to the private constructor. Every field is final
 * and set only there, so a returned binding always has every view present. The first id that is
 * not found stops the search and is reported by name in a NullPointerException.
 */
package com.netease.android.flamingo.im.databinding;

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

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class ActivityJoinTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBottom;

  /**
   * A child LinearLayout found by id under R.id.container, not the layout root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final TextView moreMemberTip;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final ConstraintLayout teamInfoHeader;

  @NonNull
  public final QMUIRadiusImageView teamInfoIcon;

  @NonNull
  public final TextView teamInfoName;

  @NonNull
  public final TextView teamIntroduce;

  private ActivityJoinTeamBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBottom,
      @NonNull LinearLayout container, @NonNull LinearLayout line1, @NonNull LinearLayout line2,
      @NonNull LinearLayout line3, @NonNull TextView moreMemberTip,
      @NonNull PageStatusLayout statusLayout, @NonNull ConstraintLayout teamInfoHeader,
      @NonNull QMUIRadiusImageView teamInfoIcon, @NonNull TextView teamInfoName,
      @NonNull TextView teamIntroduce) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.container = container;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.moreMemberTip = moreMemberTip;
    this.statusLayout = statusLayout;
    this.teamInfoHeader = teamInfoHeader;
    this.teamInfoIcon = teamInfoIcon;
    this.teamInfoName = teamInfoName;
    this.teamIntroduce = teamIntroduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root layout's own layout_ attributes get no LayoutParams until the
    // caller adds getRoot() to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutParams be made for that parent type without attaching. The manual
    // addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_join_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinTeamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block straight to the error path, with id set
    // to the view that was missing. Reaching the return means all eleven were found.
    missingId: {
      id = R.id.btn_bottom;
      // findChildViewById is generic, so its result is cast to TextView on assignment. A view with
      // this id but another type throws ClassCastException rather than taking the null path.
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.more_member_tip;
      TextView moreMemberTip = ViewBindings.findChildViewById(rootView, id);
      if (moreMemberTip == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.team_info_header;
      ConstraintLayout teamInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoHeader == null) {
        break missingId;
      }

      id = R.id.team_info_icon;
      QMUIRadiusImageView teamInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoIcon == null) {
        break missingId;
      }

      id = R.id.team_info_name;
      TextView teamInfoName = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoName == null) {
        break missingId;
      }

      id = R.id.team_introduce;
      TextView teamIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (teamIntroduce == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityJoinTeamBinding((ConstraintLayout) rootView, btnBottom, container, line1,
          line2, line3, moreMemberTip, statusLayout, teamInfoHeader, teamInfoIcon, teamInfoName,
          teamIntroduce);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, a layout
    // without team_info_icon fails after btn_bottom through team_info_header were found, with a
    // message ending in id/team_info_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
