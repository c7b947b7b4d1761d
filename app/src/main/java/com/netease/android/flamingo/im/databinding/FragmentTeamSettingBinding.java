/*
 * Holds typed references to the views of R.layout.fragment_team_setting so callers avoid repeated
 * id lookups. inflate builds the view tree and hands its root to bind. bind finds each required
 * child by id, wraps the five setting-row includes and three button includes in their own binding
 * objects, and passes everything to the private constructor. A returned instance therefore has
 * every field filled. A layout lacking any listed id makes bind throw instead of returning. The
 * class keeps no state beyond these final references.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.SwitchButton;

public final class FragmentTeamSettingBinding implements ViewBinding {
  /**
   * Outermost view of the inflated tree. bind casts the view it receives to FrameLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wrapper around the included button item found at btn_dismiss_team. Its inner views are reached
   * through this object rather than as fields here, and the same holds for the other two button
   * bindings below.
   */
  @NonNull
  public final ItemTeamInfoButtonBinding btnDismissTeam;

  @NonNull
  public final ItemTeamInfoButtonBinding btnQuitTeam;

  @NonNull
  public final ItemTeamInfoButtonBinding btnTransferOwner;

  /**
   * Guidelines are looked up like any other child, so their ids must exist in the layout even
   * though they only position other views.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final LinearLayout circleBtnContainer;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout memberListContainer;

  @NonNull
  public final TextView permitJoinTeam;

  @NonNull
  public final TextView permitJoinTeamDescription;

  /**
   * Typed as the app's own SwitchButton. bind assigns the found view to this type with no check,
   * so the element at this id must be that class or a ClassCastException follows.
   */
  @NonNull
  public final SwitchButton permitJoinTeamSwitchBtn;

  @NonNull
  public final ImageView rightArrow;

  /**
   * One of five setting rows held as ItemTeamInfoSettingBinding. Each wraps the view found at its
   * include id, so changing that included layout changes what these objects expose.
   */
  @NonNull
  public final ItemTeamInfoSettingBinding teamAnnouncementLayout;

  @NonNull
  public final TextView teamId;

  @NonNull
  public final ConstraintLayout teamIdContainer;

  @NonNull
  public final TextView teamIdInfo;

  @NonNull
  public final TextView teamIdTitle;

  @NonNull
  public final ImageView teamInfoArrowName;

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
  public final ConstraintLayout teamSearchBtnContainer;

  @NonNull
  public final TextView tvReportTeam;

  /**
   * Private, so bind is the only way to build an instance. That is what lets every field be
   * declared non-null.
   */
  private FragmentTeamSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ItemTeamInfoButtonBinding btnDismissTeam,
      @NonNull ItemTeamInfoButtonBinding btnQuitTeam,
      @NonNull ItemTeamInfoButtonBinding btnTransferOwner, @NonNull Guideline centerLine,
      @NonNull LinearLayout circleBtnContainer, @NonNull Guideline guideLine,
      @NonNull LinearLayout memberListContainer, @NonNull TextView permitJoinTeam,
      @NonNull TextView permitJoinTeamDescription, @NonNull SwitchButton permitJoinTeamSwitchBtn,
      @NonNull ImageView rightArrow, @NonNull ItemTeamInfoSettingBinding teamAnnouncementLayout,
      @NonNull TextView teamId, @NonNull ConstraintLayout teamIdContainer,
      @NonNull TextView teamIdInfo, @NonNull TextView teamIdTitle,
      @NonNull ImageView teamInfoArrowName, @NonNull ConstraintLayout teamInfoHeader,
      @NonNull QMUIRadiusImageView teamInfoIcon, @NonNull TextView teamInfoName,
      @NonNull ItemTeamInfoSettingBinding teamIntroduceLayout,
      @NonNull ItemTeamInfoSettingBinding teamMessageStickTop,
      @NonNull ItemTeamInfoSettingBinding teamNameLayout,
      @NonNull ItemTeamInfoSettingBinding teamNotificationConfig,
      @NonNull ConstraintLayout teamSearchBtnContainer, @NonNull TextView tvReportTeam) {
    this.rootView = rootView;
    this.btnDismissTeam = btnDismissTeam;
    this.btnQuitTeam = btnQuitTeam;
    this.btnTransferOwner = btnTransferOwner;
    this.centerLine = centerLine;
    this.circleBtnContainer = circleBtnContainer;
    this.guideLine = guideLine;
    this.memberListContainer = memberListContainer;
    this.permitJoinTeam = permitJoinTeam;
    this.permitJoinTeamDescription = permitJoinTeamDescription;
    this.permitJoinTeamSwitchBtn = permitJoinTeamSwitchBtn;
    this.rightArrow = rightArrow;
    this.teamAnnouncementLayout = teamAnnouncementLayout;
    this.teamId = teamId;
    this.teamIdContainer = teamIdContainer;
    this.teamIdInfo = teamIdInfo;
    this.teamIdTitle = teamIdTitle;
    this.teamInfoArrowName = teamInfoArrowName;
    this.teamInfoHeader = teamInfoHeader;
    this.teamInfoIcon = teamInfoIcon;
    this.teamInfoName = teamInfoName;
    this.teamIntroduceLayout = teamIntroduceLayout;
    this.teamMessageStickTop = teamMessageStickTop;
    this.teamNameLayout = teamNameLayout;
    this.teamNotificationConfig = teamNotificationConfig;
    this.teamSearchBtnContainer = teamSearchBtnContainer;
    this.tvReportTeam = tvReportTeam;
  }

  /**
   * Returns the FrameLayout root rather than a plain View, so callers needing the concrete type
   * can use it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentTeamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout params, then adds the root by hand when asked. attachToParent true with a null parent
   * fails at addView, so a parent is required whenever attaching.
   */
  @NonNull
  public static FragmentTeamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first one it cannot find. If team_id and
   * tv_report_team were both absent, only team_id would be reported, since it is searched first.
   */
  @NonNull
  public static FragmentTeamSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id it is about to search for into id before looking. When a null result
    // breaks out of this block, id still names the view that was missing, and the code after the
    // block uses it.
    missingId: {
      id = R.id.btn_dismiss_team;
      View btnDismissTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissTeam == null) {
        break missingId;
      }
      // The found root is passed to the nested binding's bind straight away, and only that
      // wrapper, not the raw view, is handed to the constructor.
      ItemTeamInfoButtonBinding btnDismissTeam_binding = ItemTeamInfoButtonBinding.bind(btnDismissTeam);

      id = R.id.btn_quit_team;
      View btnQuitTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitTeam == null) {
        break missingId;
      }
      ItemTeamInfoButtonBinding btnQuitTeam_binding = ItemTeamInfoButtonBinding.bind(btnQuitTeam);

      id = R.id.btn_transfer_owner;
      View btnTransferOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferOwner == null) {
        break missingId;
      }
      ItemTeamInfoButtonBinding btnTransferOwner_binding = ItemTeamInfoButtonBinding.bind(btnTransferOwner);

      // Plain views need no wrapping. The generic lookup returns whatever type this variable
      // declares, so a view of another class at this id fails here with a ClassCastException
      // rather than returning null.
      id = R.id.center_line;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.circle_btn_container;
      LinearLayout circleBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleBtnContainer == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.member_list_container;
      LinearLayout memberListContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberListContainer == null) {
        break missingId;
      }

      id = R.id.permit_join_team;
      TextView permitJoinTeam = ViewBindings.findChildViewById(rootView, id);
      if (permitJoinTeam == null) {
        break missingId;
      }

      id = R.id.permit_join_team_description;
      TextView permitJoinTeamDescription = ViewBindings.findChildViewById(rootView, id);
      if (permitJoinTeamDescription == null) {
        break missingId;
      }

      id = R.id.permit_join_team_switch_btn;
      SwitchButton permitJoinTeamSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (permitJoinTeamSwitchBtn == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Same include pattern as the buttons above: a null root breaks out before the nested bind
      // is attempted.
      id = R.id.team_announcement_layout;
      View teamAnnouncementLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamAnnouncementLayout == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding teamAnnouncementLayout_binding = ItemTeamInfoSettingBinding.bind(teamAnnouncementLayout);

      id = R.id.team_id;
      TextView teamId = ViewBindings.findChildViewById(rootView, id);
      if (teamId == null) {
        break missingId;
      }

      id = R.id.team_id_container;
      ConstraintLayout teamIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamIdContainer == null) {
        break missingId;
      }

      id = R.id.team_id_info;
      TextView teamIdInfo = ViewBindings.findChildViewById(rootView, id);
      if (teamIdInfo == null) {
        break missingId;
      }

      id = R.id.team_id_title;
      TextView teamIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamIdTitle == null) {
        break missingId;
      }

      id = R.id.team_info_arrow_name;
      ImageView teamInfoArrowName = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoArrowName == null) {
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

      id = R.id.team_introduce_layout;
      View teamIntroduceLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamIntroduceLayout == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding teamIntroduceLayout_binding = ItemTeamInfoSettingBinding.bind(teamIntroduceLayout);

      id = R.id.team_message_stick_top;
      View teamMessageStickTop = ViewBindings.findChildViewById(rootView, id);
      if (teamMessageStickTop == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding teamMessageStickTop_binding = ItemTeamInfoSettingBinding.bind(teamMessageStickTop);

      id = R.id.team_name_layout;
      View teamNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamNameLayout == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding teamNameLayout_binding = ItemTeamInfoSettingBinding.bind(teamNameLayout);

      id = R.id.team_notification_config;
      View teamNotificationConfig = ViewBindings.findChildViewById(rootView, id);
      if (teamNotificationConfig == null) {
        break missingId;
      }
      ItemTeamInfoSettingBinding teamNotificationConfig_binding = ItemTeamInfoSettingBinding.bind(teamNotificationConfig);

      id = R.id.team_search_btn_container;
      ConstraintLayout teamSearchBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamSearchBtnContainer == null) {
        break missingId;
      }

      id = R.id.tv_report_team;
      TextView tvReportTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTeam == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The root is cast to FrameLayout here, after
      // the lookups, so a wrong root type surfaces only once every child was found.
      return new FragmentTeamSettingBinding((FrameLayout) rootView, btnDismissTeam_binding,
          btnQuitTeam_binding, btnTransferOwner_binding, centerLine, circleBtnContainer, guideLine,
          memberListContainer, permitJoinTeam, permitJoinTeamDescription, permitJoinTeamSwitchBtn,
          rightArrow, teamAnnouncementLayout_binding, teamId, teamIdContainer, teamIdInfo,
          teamIdTitle, teamInfoArrowName, teamInfoHeader, teamInfoIcon, teamInfoName,
          teamIntroduceLayout_binding, teamMessageStickTop_binding, teamNameLayout_binding,
          teamNotificationConfig_binding, teamSearchBtnContainer, tvReportTeam);
    }
    // Turns the numeric id into its full resource name, so a missing team_id yields text of the
    // form package:id/team_id. getResourceName itself throws if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
