/*
 * Builds the group chat settings screen for the team whose id arrives in the fragment arguments,
 * backed by a TeamSettingViewModel keyed by that id. The team data, member list and stick-top
 * state come from view model LiveData that is observed in onInflated; each team update re-renders
 * the header, editable fields, switches and role-dependent buttons. Member rows are drawn only
 * after display names have been fetched and the container width is known. Switch toggles, quit,
 * dismiss and add-member actions each observe a one-off LiveData result, and on failure the switch
 * is set back or a toast is shown. onResume reloads data each time the fragment becomes visible.
 */
package com.netease.android.flamingo.im.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.DensityUtils;
import com.netease.android.core.util.NetStateMonitorKt;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.core.webview.WebPageConfig;
import com.netease.android.flamingo.common.KtExtKt;
import com.netease.android.flamingo.common.dialog.DialogHelperKt;
import com.netease.android.flamingo.common.ext.ComfyExtKt;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.selector.ContactSelector;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.TeamIntro;
import com.netease.android.flamingo.im.databinding.FragmentTeamSettingBinding;
import com.netease.android.flamingo.im.databinding.ItemTeamMemberVerticalBinding;
import com.netease.android.flamingo.im.repository.TeamRepository;
import com.netease.android.flamingo.im.ui.activity.ChooseTeamMemberActivity;
import com.netease.android.flamingo.im.ui.activity.EditTeamInfoActivity;
import com.netease.android.flamingo.im.ui.activity.ImageBrowseActivity;
import com.netease.android.flamingo.im.ui.activity.TeamInfoActivity;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.utils.AvatarUtil;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import com.netease.android.core.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 群聊设置
 */
public class TeamSettingFragment extends BaseViewBindingFragment {

  /**
   * Request code passed to EditTeamInfoActivity when editing the name; the announcement and
   * introduction editors get their own codes below.
   */
  public static final int REQUEST_CODE_SETTING_NAME = 39;

  public static final int REQUEST_CODE_SETTING_INTRODUCE = 40;
  public static final int REQUEST_CODE_SETTING_ANNOUNCEMENT = 41;
  /**
   * Main-thread handler used only to post the delayed member-row fill, so a pending fill can be
   * cancelled when a newer name map arrives.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private TeamSettingViewModel mTeamSettingViewModel;
  private FragmentTeamSettingBinding mBinding;
  /**
   * Measured width of the member row container in pixels; it stays 0 until the first layout pass
   * gives the container a positive width.
   */
  private int mMemberContainerWidth;
  /**
   * Set while a dismiss request is in flight so that onTeamDataChanged can skip the "not my team"
   * toast for the creator who is dismissing.
   */
  private boolean mDismissingTeam;
  /**
   * Copy-team-id dialog currently shown, kept so that a second one is not opened while it is still
   * showing.
   */
  private Dialog mDialog = null;

  @Override
  public ViewBinding initViewBinding(LayoutInflater inflater, ViewGroup container) {
    mBinding = FragmentTeamSettingBinding.inflate(inflater, container, false);
    return mBinding;
  }

  @Override
  public void initArgs(Bundle intent) {
    super.initArgs(intent);
    mDismissingTeam = false;
    String teamId = null;
    if (getArguments() != null) {
      teamId = getArguments().getString("teamId_key");
    }

    if (teamId == null) {
      Logger.INSTANCE.log("initArgs: getArguments null");
      if (getActivity() != null && !getActivity().isFinishing()) {
        getActivity().finish();
      }
      return;
    }
    // Using the team id as the ViewModelProvider key gives each team its own TeamSettingViewModel
    // instance within this fragment's store.
    mTeamSettingViewModel = new ViewModelProvider(this).get(teamId, TeamSettingViewModel.class);
  }

  @Override
  public void onInflated(View contentView, Bundle savedInstanceState) {
    if (mTeamSettingViewModel == null) {
      return;
    }

    mTeamSettingViewModel.getTeamData().observe(this, this::onTeamDataChanged);

    mBinding.teamNameLayout.getRoot().setOnClickListener(v -> editTeamName(v));
    mBinding.teamAnnouncementLayout.getRoot().setOnClickListener(v -> editTeamAnnouncement(v));
    mBinding.teamIntroduceLayout.getRoot().setOnClickListener(v -> editTeamIntroduce(v));

    // Each member-list update starts a name fetch, and the member rows are redrawn only after that
    // fetch completes.
    mTeamSettingViewModel.getTeamMemberData().observe(this, result -> {
      this.fetchTeamNames(result);
    });

    // When offline, the switch is returned to its previous state and no mute request is sent. When
    // online, each toggle observes its own muteTeam result, which is handled in handleMuteResult.
    mBinding.teamNotificationConfig.switchBtn.setOnChangedListener((changeBtn, checkState) -> {
      if (!NetStateMonitorKt.checkNetAvailable()) {
        ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
        mBinding.teamNotificationConfig.switchBtn.setCheck(!checkState);
        return;
      }
      EventTracker.INSTANCE.trackEvent(
          checkState ? "im_click_notification_on_group" : "im_click_notification_off_group");
      mTeamSettingViewModel.muteTeam(checkState).observe(this,r->handleMuteResult(checkState,r));
    });

    mTeamSettingViewModel.getStickTopData().observe(this, this::updateStickTop);
    // Same offline handling as the notification switch. The stick-top request does not report a
    // result here, and the switch state is later driven by getStickTopData through updateStickTop.
    mBinding.teamMessageStickTop.switchBtn.setOnChangedListener((changeBtn, checked) -> {
      if (!NetStateMonitorKt.checkNetAvailable()) {
        mBinding.teamMessageStickTop.switchBtn.setCheck(!checked);
        ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
      } else {
        EventTracker.INSTANCE.trackEvent(
            checked ? "im_click_stick_top_group" : "im_click_remove_top_group");
        mTeamSettingViewModel.stickTop(checked);
      }
    });

    View.OnClickListener membersClickListener = v -> openTeamMembers(v);
    // Both the member list button and the owner-transfer button open ChooseTeamMemberActivity for
    // this team. They differ only in the integer mode passed.
    mBinding.circleBtnContainer.setOnClickListener(membersClickListener);
    mBinding.btnTransferOwner.getRoot().setOnClickListener(v -> chooseNewOwner(v));

    mBinding.btnQuitTeam.getRoot().setOnClickListener(v -> {
      confirmQuitTeam();
    });

    mBinding.btnDismissTeam.getRoot().setOnClickListener(v -> {
      confirmDismissTeam();
    });
    mBinding.tvReportTeam.setOnClickListener(view -> {
      SiriusWebViewActivity.Companion.start(getContext(),
          new WebPageConfig.Builder("https://support.example/client?k=YOUR_APP_KEY&wp=1&gid=YOUR_GROUP_ID&robotShuntSwitch=1&robotId=YOUR_ROBOT_ID&templateId=YOUR_TEMPLATE_ID&qtype=YOUR_QTYPE&welcomeTemplateId=YOUR_WELCOME_TEMPLATE_ID&t=Support")
              .setTitle(getString(R.string.im__report))
              .setUseReceivedWebTitle(false)
              .setCanOpenByThirdPartyBrowser(false)
              .build());
    });
    mBinding.teamInfoIcon.setOnClickListener(v -> browseTeamIcon(v));
    mBinding.teamInfoHeader.setOnClickListener(v -> openTeamInfo(v));
  }

  @Override
  public void onResume() {
    super.onResume();
    // the view model is missing when no team id was passed
    if (mTeamSettingViewModel != null) {
      mTeamSettingViewModel.loadData();
    }
  }

  /**
   * Requires loaded team data. On confirm, it raises mDismissingTeam before sending the request so
   * that the team update caused by the dismissal does not show the "not my team" toast. The result
   * is observed with the activity as lifecycle owner.
   */
  private void confirmDismissTeam() {
    if (getActivity() == null || getActivity().isFinishing()
        || mTeamSettingViewModel.getTeamData().getValue() == null) {
      return;
    }
    DialogHelperKt.showAlert(
        getActivity(),
        getString(R.string.im__team_dismiss),
        getString(R.string.im__team_dismiss_tip),
        getString(R.string.core__cancel), getString(R.string.core__ok),
        false,
        () -> null,
        () -> {
          mDismissingTeam = true;
          LiveData<LiveDataResult<String>> dismissResult = mTeamSettingViewModel.dismissTeam();
          dismissResult.observe(getActivity(), r->onTeamDismissed(r));
          return null;
        }
    );
  }

  /**
   * Loaded team data is needed because the team name is formatted into the confirmation text. On
   * confirm, the quit result is observed and handled in onTeamQuitted.
   */
  private void confirmQuitTeam() {
    if (getActivity() == null || getActivity().isFinishing()
        || mTeamSettingViewModel.getTeamData().getValue() == null
        || mTeamSettingViewModel.getTeamData().getValue().getData() == null) {
      return;
    }
    String teamName = TeamHelperEx.getTeamName(mTeamSettingViewModel.getTeamData().getValue().getData());
    DialogHelperKt.showAlert(
        getActivity(),
        getString(R.string.im__team_quit),
        String.format(getString(R.string.im__team_quit_tip), teamName),
        getString(R.string.core__cancel), getString(R.string.core__ok),
        false,
        () -> null,
        () -> {
          LiveData<LiveDataResult<String>> quitResult = mTeamSettingViewModel.quitTeam();
          quitResult.observe(getActivity(), r->onTeamQuitted(r));
          return null;
        }
    );
  }

  /**
   * Any non-null result finishes the host activity. The dismiss flag is cleared in every case,
   * including when the result is null.
   */
  private void onTeamDismissed(LiveDataResult<String> result) {
    if (result != null && getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
    mDismissingTeam = false;
  }

  private void onTeamQuitted(LiveDataResult<String> result) {
    if (result != null && getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }

  /**
   * Renders the whole screen from one team update. A null team finishes the activity. A team that
   * is no longer the user's also finishes it, and the toast is shown in every case except when the
   * current user is the creator and a dismiss is in progress.
   */
  private void onTeamDataChanged(LiveDataResult<Team> result) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    Team team = result.getData();
    if (team == null) {
      //team not exists or error
      getActivity().finish();
      return;
    }
    if (!team.isMyTeam()) {
      if (team.getCreator() == null || !team.getCreator().equals(
          IMAccountManager.INSTANCE.getYunxinId())) {
        ToastPopKt.showFailInfo(getString(R.string.im__team_is_not_my_team));
      } else if (!mDismissingTeam) {
        ToastPopKt.showFailInfo(getString(R.string.im__team_is_not_my_team));
      }
      getActivity().finish();
      return;
    }

    mBinding.teamInfoName.setText(TeamHelperEx.getTeamName(team));
    mBinding.teamNameLayout.itemDetail.setText(TeamHelperEx.getTeamName(team));
    AvatarUtil.INSTANCE.setTeamAvatar(getContext(), team.getIcon(), team.getId(), mBinding.teamInfoIcon);
    // For a public team, an id line is shown and the name is pinned above the guideline with
    // vertical bias 1. Otherwise the id text is cleared and the name is centred vertically with
    // bias 0.5 against the parent bottom, so it does not leave space for an empty id line.
    if (TeamHelperEx.isPublicTeam(team)) {
      mBinding.teamIdInfo.setText(getString(R.string.im__team_id) + ":" + team.getId());
      ConstraintSet set = new ConstraintSet();
      set.clone((ConstraintLayout) mBinding.teamInfoName.getParent());
      set.setVerticalBias(mBinding.teamInfoName.getId(), 1);
      set.connect(mBinding.teamInfoName.getId(), ConstraintSet.BOTTOM, mBinding.guideLine.getId(), ConstraintSet.TOP);
      set.applyTo((ConstraintLayout) mBinding.teamInfoName.getParent());
    } else {
      mBinding.teamIdInfo.setText("");
      ConstraintSet set = new ConstraintSet();
      set.clone((ConstraintLayout) mBinding.teamInfoName.getParent());
      set.setVerticalBias(mBinding.teamInfoName.getId(), (float) 0.5);
      set.connect(mBinding.teamInfoName.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
      set.applyTo((ConstraintLayout) mBinding.teamInfoName.getParent());
    }
    mBinding.teamNameLayout.itemTitle.setText(R.string.im__team_name);

    mBinding.teamAnnouncementLayout.itemTitle.setText(R.string.im__team_announcement);
    // The placeholder text is set first and is only overwritten when a parsed intro exists or the
    // raw announcement is non-empty. An empty announcement therefore keeps the "click to edit"
    // hint.
    mBinding.teamAnnouncementLayout.itemDetail.setText(R.string.im__click_to_edit_announcement);
    TeamIntro intro = TeamHelperEx.generateTeamIntro(team.getAnnouncement());
    if (intro != null) {
      mBinding.teamAnnouncementLayout.itemDetail.setText(intro.getText());
    } else if (!TextUtils.isEmpty(team.getAnnouncement())) {
      mBinding.teamAnnouncementLayout.itemDetail.setText(team.getAnnouncement());
    }

    mBinding.teamIntroduceLayout.itemTitle.setText(R.string.im__team_introduce);
    mBinding.teamIntroduceLayout.itemDetail.setText(R.string.im__click_to_edit_introduce);
    // The introduction follows the same order as the announcement: the placeholder, then the
    // parsed text, then the raw text.
    intro = TeamHelperEx.generateTeamIntro(team.getIntroduce());
    if (intro != null) {
      mBinding.teamIntroduceLayout.itemDetail.setText(intro.getText());
    } else if (!TextUtils.isEmpty(team.getIntroduce())) {
      mBinding.teamIntroduceLayout.itemDetail.setText(team.getIntroduce());
    }

    mBinding.teamNotificationConfig.itemTitle.setText(R.string.im__msg_no_disturb);
    mBinding.teamNotificationConfig.itemDetail.setVisibility(View.GONE);
    mBinding.teamNotificationConfig.switchBtn.setVisibility(View.VISIBLE);
    // The switch is checked exactly when the team's notify type is Mute.
    mBinding.teamNotificationConfig.switchBtn.setCheck(
        team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
    mBinding.teamMessageStickTop.itemTitle.setText(R.string.im__team_msg_stick_top);
    mBinding.teamMessageStickTop.itemDetail.setVisibility(View.GONE);
    mBinding.teamMessageStickTop.switchBtn.setVisibility(View.VISIBLE);

    updateBtnState();
  }

  /**
   * Shows controls according to role. The creator sees dismiss and transfer owner, and every other
   * member sees quit. It then refreshes the search-permission section for the same team.
   */
  private void updateBtnState() {
    if (mTeamSettingViewModel.getTeamData().getValue() == null) {
      return;
    }

    Team team = mTeamSettingViewModel.getTeamData().getValue().getData();
    boolean isTeamCreator = team.getCreator().equals(IMAccountManager.INSTANCE.getYunxinId());
    mBinding.btnQuitTeam.getRoot().setVisibility(isTeamCreator ? View.GONE : View.VISIBLE);
    mBinding.btnQuitTeam.itemTitle.setText(R.string.im__team_quit);
    mBinding.btnDismissTeam.getRoot().setVisibility(isTeamCreator ? View.VISIBLE : View.GONE);
    mBinding.btnDismissTeam.itemTitle.setText(R.string.im__team_dismiss);
    mBinding.btnTransferOwner.getRoot().setVisibility(isTeamCreator ? View.VISIBLE : View.GONE);
    mBinding.btnTransferOwner.itemTitle.setText(R.string.im__team_transfer_owner);
    mBinding.btnTransferOwner.itemTitle.setTextColor(
        getResources().getColor(R.color.color_brand_6));
    updateTeamSearchState(team);
  }

  /**
   * Only the creator sees the join-by-search switch and the team id row. The switch listener is
   * registered before the initial checked state is applied from isPublicTeam, and the id row is
   * hidden while the team is not public.
   */
  private void updateTeamSearchState(Team team) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    mBinding.teamId.setText(team.getId());
    if (team.getCreator().equals(IMAccountManager.INSTANCE.getYunxinId())) {
      mBinding.teamSearchBtnContainer.setVisibility(View.VISIBLE);
      mBinding.teamIdContainer.setVisibility(View.VISIBLE);
      mBinding.teamIdContainer.setOnClickListener(d-> showTeamIdDialog(team, d));

      mBinding.permitJoinTeamSwitchBtn.setOnChangedListener((c, open) -> {
        // Each toggle shows a loading dialog and observes its own repository result. On failure,
        // the switch is set back to !open and the message is chosen in this order: offline text,
        // then the server message if it is non-empty, then a generic failure text.
        showLoadingDialog("");
        TeamRepository.INSTANCE.setPermitJoinTeamBySearch(team.getId(), open).observe(this, (result) -> {
          dismissLoadingDialog();
          if (result.getSuccess()) {
            HashMap<String, String> map = new HashMap<>();
            if (!open) {
              map.put("operaType", "off");
              EventTracker.INSTANCE.trackEvent("app_im_on_public", map);
              mBinding.teamIdContainer.setVisibility(View.GONE);
              KtExtKt.toastSuccess(getString(R.string.im__team_disable_join_by_id_tip));
            } else {
              map.put("operaType", "on");
              EventTracker.INSTANCE.trackEvent("app_im_on_public", map);
              mBinding.teamIdContainer.setVisibility(View.VISIBLE);
              if (mDialog != null && mDialog.isShowing()) {
                return;
              }
              if (getActivity() == null || getActivity().isFinishing()) {
                return;
              }
              mDialog = TeamHelperEx.showCopyTeamIdDialog(getActivity(), team.getId(), TeamHelperEx.getTeamName(team),
                  "firstOn");
            }
          } else {
            mBinding.permitJoinTeamSwitchBtn.setCheck(!open);
            if (!NetStateMonitorKt.checkNetAvailable()) {
              KtExtKt.toastFailure(getString(R.string.core__s_net_exception_operate_fail));
            } else {
              if (!result.getMessage().isEmpty()) {
                KtExtKt.toastFailure(result.getMessage());
              } else {
                KtExtKt.toastFailure(getString(R.string.core__s_operate_fail));
              }
            }
          }
        });
      });
      boolean isPublic = TeamHelperEx.isPublicTeam(team);
      mBinding.permitJoinTeamSwitchBtn.setCheck(isPublic);
      if (!isPublic) {
        mBinding.teamIdContainer.setVisibility(View.GONE);
      }
    } else {
      mBinding.teamSearchBtnContainer.setVisibility(View.GONE);
      mBinding.teamIdContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Mirrors the stick-top LiveData value onto the switch.
   */
  private void updateStickTop(Boolean stickTop) {
    mBinding.teamMessageStickTop.switchBtn.setCheck(stickTop);
  }

  private void editTeamName(View view) {
    if (mTeamSettingViewModel.getTeamData().getValue() == null) {
      return;
    }
    EditTeamInfoActivity.start(getActivity(), mTeamSettingViewModel.getTeamId(), TeamFieldEnum.Name, REQUEST_CODE_SETTING_NAME);
  }

  /**
   * The extra boolean is true when the team is null or has no announcement, which tells the editor
   * whether it is starting from empty content.
   */
  private void editTeamAnnouncement(View view) {
    if (mTeamSettingViewModel.getTeamData().getValue() == null) {
      return;
    }
    Team team = mTeamSettingViewModel.getTeamData().getValue().getData();
    EditTeamInfoActivity.start(getActivity(), mTeamSettingViewModel.getTeamId(), TeamFieldEnum.Announcement,
        team == null || TextUtils.isEmpty(team.getAnnouncement()),
        REQUEST_CODE_SETTING_ANNOUNCEMENT);
  }

  private void editTeamIntroduce(View view) {
    if (mTeamSettingViewModel.getTeamData().getValue() == null) {
      return;
    }
    EditTeamInfoActivity.start(getActivity(), mTeamSettingViewModel.getTeamId(), TeamFieldEnum.Introduce, REQUEST_CODE_SETTING_INTRODUCE);
  }

  private void chooseNewOwner(View view) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    ChooseTeamMemberActivity.start(getContext(),
        mTeamSettingViewModel.getTeamId(),
        1);
  }

  private void openTeamMembers(View view) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    ChooseTeamMemberActivity.start(getContext(),
        mTeamSettingViewModel.getTeamId(),
        2);
  }

  private void openTeamInfo(View view) {
    TeamInfoActivity.Companion.start(getContext(), mTeamSettingViewModel.getTeamId());
  }

  /**
   * Opens the team icon in the image browser, but only once team data is loaded.
   */
  private void browseTeamIcon(View view) {
    if (mTeamSettingViewModel.getTeamData().getValue() != null && mTeamSettingViewModel.getTeamData().getValue().getData() != null) {
      Team team = mTeamSettingViewModel.getTeamData().getValue().getData();
      ImageBrowseActivity.Companion.start(requireContext(), 0, null, null, team.getId(), null, team.getIcon());
    }
  }

  private void fetchTeamNames(LiveDataResult<List<TeamMember>> result) {
    List<TeamMember> teamMembers = result.getData();
    LinearLayout parent = mBinding.memberListContainer;
    tryFetchTeamName(parent, teamMembers);
  }

  /**
   * Waits for the name map to cover at least as many entries as there are members. Then it cancels
   * any pending fill and posts a new one 100 ms later on the main thread. With 12 members, maps of
   * 0 to 11 entries are ignored and the 12th entry triggers the fill.
   */
  private void tryFetchTeamName(LinearLayout parent, List<TeamMember> members) {
    mTeamSettingViewModel.fetchTeamName(members).observe(this, new Observer<Map<String, ContactUiModel>>() {
      @Override
      public void onChanged(Map<String, ContactUiModel> stringContactUiModelMap) {
        if (stringContactUiModelMap != null && stringContactUiModelMap.size() >= members.size()) {
          mTeamSettingViewModel.getTeamContactData().removeObserver(this);
          mHandler.removeCallbacksAndMessages(null);
          mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              tryToFillTeamMember(parent, members, stringContactUiModelMap);
            }
          }, 100);
        }
      }
    });
  }

  /**
   * The rows are laid out from the container width. If that is still unknown, a global-layout
   * listener waits until the width is positive, stores it, draws the rows and removes itself.
   * requestLayout forces that layout pass.
   */
  private void tryToFillTeamMember(LinearLayout parent, List<TeamMember> members,
      Map<String, ContactUiModel> displayNameMap) {
    if (mMemberContainerWidth <= 0) {
      ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if (parent.getWidth() > 0) {
            mMemberContainerWidth = parent.getWidth();
            updateTeamMember(parent, members, displayNameMap);
            parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        }
      };
      parent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
      parent.requestLayout();
    } else {
      updateTeamMember(parent, members, displayNameMap);
    }
  }

  /**
   * Redraws the row from scratch. Cell 0 is the add-member button, followed by at most 5 members,
   * so 12 members give 6 cells and 3 members give 4. An empty member list leaves the row empty,
   * with no add button.
   */
  private void updateTeamMember(LinearLayout parent, List<TeamMember> members,
      Map<String, ContactUiModel> displayNameMap) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    parent.removeAllViews();
    int totalCount = members.size();
    int shownCount = Math.min(5, totalCount);
    if (shownCount <= 0) {
      return;
    }
    // The start margin between cells is 22dp unless six avatars plus five margins would overflow
    // the container, in which case it shrinks to the leftover space divided by 5, floored at 0.
    // For example, with 40px avatars, a 300px container and 22dp equal to 66px: 5×66 + 240 = 570 >
    // 300, so the margin becomes (300 − 240) / 5 = 12.
    int scaledPadding = getResources()
        .getDimensionPixelSize(R.dimen.height_stick_top_avatar);
    int nameViewHorMargin = DensityUtils.dip2px(AppContext.INSTANCE.getApplication(), 22);
    // six avatar columns separated by five margins
    int avatarTotalWidth = scaledPadding * 6;
    if (nameViewHorMargin * 5 + avatarTotalWidth > mMemberContainerWidth) {
      nameViewHorMargin = Math.max(0, (mMemberContainerWidth - avatarTotalWidth) / 5);
    }

    LayoutInflater inflater = getLayoutInflater();
    for (int i = 0, len = shownCount + 1; i < len; i++) {
      ItemTeamMemberVerticalBinding m = ItemTeamMemberVerticalBinding.inflate(inflater, parent, false);
      ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) m.getRoot().getLayoutParams();
      if (i <= 0) {
        m.icon.setImageResource(R.drawable.team_add_member_icon);
        m.name.setText(R.string.im__team_add);
        m.name.setTextColor(getResources().getColor(R.color.color_brand_6));
        m.icon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Reads the latest team once by observing and removing the observer on the first
            // callback. The member count is taken from the team rather than from the list shown
            // here.
            LiveData<LiveDataResult<Team>> teamData = mTeamSettingViewModel.getTeamData();
            teamData.observe(TeamSettingFragment.this, new Observer<LiveDataResult<Team>>() {
              @Override
              public void onChanged(LiveDataResult<Team> teamLiveDataResult) {
                teamData.removeObserver(this);
                if (teamLiveDataResult == null || teamLiveDataResult.getData() == null) {
                  return;
                }
                Team team = teamLiveDataResult.getData();
                int currentCount = team.getMemberCount();
                // The team is capped at 1000 members. With 998 members, up to 2 contacts can be
                // picked; with 1000 or more, only the limit toast is shown.
                int leftCount = 1000 - currentCount;
                if (leftCount < 1) {
                  showToast(getString(R.string.im__team_count_exceed_limit));
                  return;
                }

                // Every current member, not just the 5 shown, is passed as already selected and as
                // not removable in the contact picker.
                ArrayList<String> yunxinIdList = new ArrayList<>(currentCount);
                for (TeamMember mem : members) {
                  yunxinIdList.add(mem.getAccount());
                }

                ContactSelector.SelectParams params = new ContactSelector.SelectParams.Builder()
                    .setMaxSelectCount(leftCount)
                    .setSelectedYunxinIdList(yunxinIdList)
                    .setCannotCancelYunxinIdList(yunxinIdList)
                    .setIgnoreSelectedContactCount(true)
                    .setShowArrivedMaxCountTips(false)
                    .setFilterPublicContactAndEmailList(true)
                    .setIncludeOtherOrganization(false)
                    .setOnlySupportIM(true)
                    .build();

                ContactSelector.startSelect(getContext(), params,
                    (contactList, team1, department, group, arrivedCount) -> {
                      if (arrivedCount) {
                        TeamHelperEx.showExceedTeamMemberLimitAlert();
                        return null;
                      }
                      if (contactList.isEmpty()) {
                        return null;
                      }
                      if (!NetStateMonitorKt.checkNetAvailable()) {
                        ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
                        return null;
                      }
                      ComfyExtKt.showLoadingDialog(TeamSettingFragment.this, null);
                      LiveData<LiveDataResult<String>> addResultLiveData = mTeamSettingViewModel.addMembersByContact(
                          contactList);
                      addResultLiveData.observe(TeamSettingFragment.this, new Observer<LiveDataResult<String>>() {
                        @Override
                        public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                          // Each add result is handled once. On error, a toast appears only when
                          // offline and the message is logged. On success, member data is
                          // refreshed and a success toast is shown.
                          addResultLiveData.removeObserver(this);
                          ComfyExtKt.dismissLoadingDialog(TeamSettingFragment.this);
                          if (stringLiveDataResult.getError() != null) {
                            if (!NetStateMonitorKt.checkNetAvailable()) {
                              ToastPopKt.showFailInfo(
                                  getString(R.string.core__s_net_exception_operate_fail));
                            }
                            Logger.INSTANCE.log("onChanged: %s", stringLiveDataResult.getError().getMessage());
                            return;
                          }
                          mTeamSettingViewModel.refreshTeamMemberData();
                          ToastPopKt.showSuccessInfo(getString(R.string.core__s_operate_success));
                        }
                      });
                      return null;
                    });
              }
            });
          }
        });
      } else {
        // Member cells get the computed start margin and use members[i − 1], because index 0 is
        // the add button.
        marginParam.setMarginStart(nameViewHorMargin);
        TeamMember teamMember = members.get(i - 1);
        String yunxinId = teamMember.getAccount();
        // Name and email come from the fetched contact first. Email falls back to the user-info
        // provider when its entry is a NimUserInfo, and the name falls back to the team member
        // display name.
        ContactUiModel contact = displayNameMap.get(yunxinId);
        String showName = null;
        String email = null;
        if (contact != null) {
          email = contact.getDisplayEmail();
          showName = contact.displayName();
        }

        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount());
        if (TextUtils.isEmpty(email) && info instanceof NimUserInfo) {
          email = ((NimUserInfo)info).getEmail();
        }
        if (TextUtils.isEmpty(showName)) {
          showName = TeamHelperEx.getTeamMemberDisplayName(teamMember.getTid(), yunxinId);
        }

        // The owner badge is shown only for the member whose type is Owner.
        m.teamOwnerLogo.setVisibility(teamMember.getType() == TeamMemberType.Owner ? View.VISIBLE : View.GONE);
        m.name.setText(showName);
        AvatarUtil.INSTANCE.setPersonAvatar(requireContext(), contact == null ? null : contact.getAvatar(), showName,
            email, m.icon, (int) getContext().getResources().getDimension(R.dimen.height_stick_top_avatar),
            (int) getContext().getResources().getDimension(R.dimen.height_stick_top_avatar), 0f);
      }
      parent.addView(m.getRoot());
    }
  }

  /**
   * Opens the copy-id dialog in "below" mode. It returns early while one is already showing or
   * while the activity is finishing.
   */
  private void showTeamIdDialog(Team team, View anchor) {
    if (mDialog != null && mDialog.isShowing()) {
      return;
    }
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    mDialog = TeamHelperEx.showCopyTeamIdDialog(getActivity(), team.getId(), TeamHelperEx.getTeamName(team),
        "below");
  }

  /**
   * On error, the switch is set back to !muted, and the network toast appears only when offline. A
   * result with no error but null data shows a tip derived from the result code, and the switch is
   * left as it is.
   */
  private void handleMuteResult(boolean muted, LiveDataResult<String> result) {
    if (result.getError() != null) {
      if (!NetStateMonitorKt.checkNetAvailable()) {
        ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
      }
      mBinding.teamNotificationConfig.switchBtn.setCheck(!muted);
      return;
    }
    if (result.getData() == null) {
      ToastPopKt.showFailInfo(TeamHelperEx.getErrorTip(getContext(), result.getCode()));
    }
  }

  /**
   * Stores the id under the same key that initArgs reads, so fragments created elsewhere without
   * this key finish their activity.
   */
  public static TeamSettingFragment newInstance(String teamId) {
    TeamSettingFragment fragment = new TeamSettingFragment();
    Bundle args = new Bundle();
    args.putString("teamId_key", teamId);
    fragment.setArguments(args);
    return fragment;
  }
}
