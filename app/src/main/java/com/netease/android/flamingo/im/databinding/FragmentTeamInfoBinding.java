/*
 * Holds typed references to the views of the fragment_team_info layout, so callers can use them
 * without doing their own lookups. An instance comes from inflate, which builds the view tree and
 * hands its root to bind, or from calling bind on a tree that is already inflated. bind looks up
 * each required ID in a fixed order and wraps eight included rows in ItemTeamInfoButtonBinding or
 * ItemTeamInfoSettingBinding. It fails on the first view it cannot find. Every reference is final
 * and set once in the constructor, so a binding stays tied to the one tree it was built from.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class FragmentTeamInfoBinding implements ViewBinding {
  /**
   * This is the view passed to bind and the one getRoot returns; it is cast, not looked up by ID
   * like the other fields.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the result of ItemTeamInfoButtonBinding.bind applied to the btn_dismiss_team view, not
   * the view itself; btnQuitTeam and btnTransferOwner are built the same way.
   */
  @NonNull
  public final ItemTeamInfoButtonBinding btnDismissTeam;

  @NonNull
  public final ItemTeamInfoButtonBinding btnQuitTeam;

  @NonNull
  public final ItemTeamInfoButtonBinding btnTransferOwner;

  @NonNull
  public final RelativeLayout circleBtnContainer;

  /**
   * A Guideline only positions ConstraintLayout children, yet it is still required, so removing
   * guide_line from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout memberListContainer;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Holds ItemTeamInfoSettingBinding.bind applied to the team_announcement_layout view; the other
   * four ItemTeamInfoSettingBinding fields come from their own IDs in the same way.
   */
  @NonNull
  public final ItemTeamInfoSettingBinding teamAnnouncementLayout;

  @NonNull
  public final TextView teamInfoCreateTime;

  @NonNull
  public final ConstraintLayout teamInfoHeader;

  @NonNull
  public final QMUIRadiusImageView teamInfoIcon;

  @NonNull
  public final TextView teamInfoName;

  @NonNull
  public final ItemTeamInfoSettingBinding teamIntroduceLayout;

  @NonNull
  public final ItemTeamInfoSettingBinding teamMessageStickTop;

  @NonNull
  public final ItemTeamInfoSettingBinding teamNameLayout;

  @NonNull
  public final ItemTeamInfoSettingBinding teamNotificationConfig;

  @NonNull
  public final TextView tvReportTeam;

  public FragmentTeamInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ItemTeamInfoButtonBinding btnDismissTeam,
      @NonNull ItemTeamInfoButtonBinding btnQuitTeam,
      @NonNull ItemTeamInfoButtonBinding btnTransferOwner,
      @NonNull RelativeLayout circleBtnContainer, @NonNull Guideline guideLine,
      @NonNull LinearLayout memberListContainer, @NonNull ImageView rightArrow,
      @NonNull ItemTeamInfoSettingBinding teamAnnouncementLayout,
      @NonNull TextView teamInfoCreateTime, @NonNull ConstraintLayout teamInfoHeader,
      @NonNull QMUIRadiusImageView teamInfoIcon, @NonNull TextView teamInfoName,
      @NonNull ItemTeamInfoSettingBinding teamIntroduceLayout,
      @NonNull ItemTeamInfoSettingBinding teamMessageStickTop,
      @NonNull ItemTeamInfoSettingBinding teamNameLayout,
      @NonNull ItemTeamInfoSettingBinding teamNotificationConfig,
      @NonNull TextView tvReportTeam) {
    this.rootView = rootView;
    this.btnDismissTeam = btnDismissTeam;
    this.btnQuitTeam = btnQuitTeam;
    this.btnTransferOwner = btnTransferOwner;
    this.circleBtnContainer = circleBtnContainer;
    this.guideLine = guideLine;
    this.memberListContainer = memberListContainer;
    this.rightArrow = rightArrow;
    this.teamAnnouncementLayout = teamAnnouncementLayout;
    this.teamInfoCreateTime = teamInfoCreateTime;
    this.teamInfoHeader = teamInfoHeader;
    this.teamInfoIcon = teamInfoIcon;
    this.teamInfoName = teamInfoName;
    this.teamIntroduceLayout = teamIntroduceLayout;
    this.teamMessageStickTop = teamMessageStickTop;
    this.teamNameLayout = teamNameLayout;
    this.teamNotificationConfig = teamNotificationConfig;
    this.tvReportTeam = tvReportTeam;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the root are not resolved against any
    // container; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false, so nothing is added to parent at this point.
    View root = inflater.inflate(R.layout.fragment_team_info, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      // The tree is attached before bind runs, so a missing view is reported only after the tree
      // is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamInfoBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported if the view is missing.
    String missingId;
    // Labeled block: a failed lookup breaks out to the throw below and skips all later lookups and
    // the constructor, so only the first missing view in this order is reported.
    missingId: {
      missingId = "btnDismissTeam";
      View btnDismissTeam = rootView.findViewById(R.id.btn_dismiss_team);
      if (btnDismissTeam == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null.
      ItemTeamInfoButtonBinding binding_btnDismissTeam = ItemTeamInfoButtonBinding.bind(btnDismissTeam);

      missingId = "btnQuitTeam";
      View btnQuitTeam = rootView.findViewById(R.id.btn_quit_team);
      if (btnQuitTeam == null) {
        break missingId;
      }
      ItemTeamInfoButtonBinding binding_btnQuitTeam = ItemTeamInfoButtonBinding.bind(btnQuitTeam);

      missingId = "btnTransferOwner";
      View btnTransferOwner = rootView.findViewById(R.id.btn_transfer_owner);
      if (btnTransferOwner == null) {
        break missingId;
      }
      ItemTeamInfoButtonBinding binding_btnTransferOwner = ItemTeamInfoButtonBinding.bind(btnTransferOwner);

      missingId = "circleBtnContainer";
      RelativeLayout circleBtnContainer = rootView.findViewById(R.id.circle_btn_container);
      if (circleBtnContainer == null) {
        break missingId;
      }

      missingId = "guideLine";
      Guideline guideLine = rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      missingId = "memberListContainer";
      LinearLayout memberListContainer = rootView.findViewById(R.id.member_list_container);
      if (memberListContainer == null) {
        break missingId;
      }

      missingId = "rightArrow";
      ImageView rightArrow = rootView.findViewById(R.id.right_arrow);
      if (rightArrow == null) {
        break missingId;
      }

      missingId = "teamAnnouncementLayout";
      View teamAnnouncementLayout = rootView.findViewById(R.id.team_announcement_layout);
      if (teamAnnouncementLayout == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding binding_teamAnnouncementLayout = ItemTeamInfoSettingBinding.bind(teamAnnouncementLayout);

      missingId = "teamInfoCreateTime";
      TextView teamInfoCreateTime = rootView.findViewById(R.id.team_info_create_time);
      if (teamInfoCreateTime == null) {
        break missingId;
      }

      missingId = "teamInfoHeader";
      ConstraintLayout teamInfoHeader = rootView.findViewById(R.id.team_info_header);
      if (teamInfoHeader == null) {
        break missingId;
      }

      missingId = "teamInfoIcon";
      QMUIRadiusImageView teamInfoIcon = rootView.findViewById(R.id.team_info_icon);
      if (teamInfoIcon == null) {
        break missingId;
      }

      missingId = "teamInfoName";
      TextView teamInfoName = rootView.findViewById(R.id.team_info_name);
      if (teamInfoName == null) {
        break missingId;
      }

      missingId = "teamIntroduceLayout";
      View teamIntroduceLayout = rootView.findViewById(R.id.team_introduce_layout);
      if (teamIntroduceLayout == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding binding_teamIntroduceLayout = ItemTeamInfoSettingBinding.bind(teamIntroduceLayout);

      missingId = "teamMessageStickTop";
      View teamMessageStickTop = rootView.findViewById(R.id.team_message_stick_top);
      if (teamMessageStickTop == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding binding_teamMessageStickTop = ItemTeamInfoSettingBinding.bind(teamMessageStickTop);

      missingId = "teamNameLayout";
      View teamNameLayout = rootView.findViewById(R.id.team_name_layout);
      if (teamNameLayout == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding binding_teamNameLayout = ItemTeamInfoSettingBinding.bind(teamNameLayout);

      missingId = "teamNotificationConfig";
      View teamNotificationConfig = rootView.findViewById(R.id.team_notification_config);
      if (teamNotificationConfig == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding binding_teamNotificationConfig = ItemTeamInfoSettingBinding.bind(teamNotificationConfig);

      missingId = "tvReportTeam";
      TextView tvReportTeam = rootView.findViewById(R.id.tv_report_team);
      if (tvReportTeam == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed; the root is cast without a check, so a root of
      // another type throws ClassCastException here instead of the exception below.
      return new FragmentTeamInfoBinding((FrameLayout) rootView, binding_btnDismissTeam,
          binding_btnQuitTeam, binding_btnTransferOwner, circleBtnContainer, guideLine,
          memberListContainer, rightArrow, binding_teamAnnouncementLayout, teamInfoCreateTime,
          teamInfoHeader, teamInfoIcon, teamInfoName, binding_teamIntroduceLayout,
          binding_teamMessageStickTop, binding_teamNameLayout, binding_teamNotificationConfig,
          tvReportTeam);
    }
    // The message names the field, not the resource ID. If both btn_quit_team and tv_report_team
    // are absent, it reads "Missing required view with ID: btnQuitTeam", because that lookup runs
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
