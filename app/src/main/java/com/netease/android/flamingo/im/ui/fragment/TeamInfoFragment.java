/*
 * Shows and edits one chat team's details through a TeamInfoViewModel chosen by the team id passed
 * in the arguments. The view model's team LiveData fills the header, the name, announcement and
 * introduction rows, the mute switch and the creator-only buttons, and it closes the screen once
 * the user is no longer a member. The member LiveData leads to a contact lookup and then to a
 * debounced row holding an add button and up to five avatars. That row waits until the container
 * has been measured. Dialogs and pickers start quit, dismiss, transfer and add-member actions.
 * Data reloads on every resume. initArgs must set the view model before onInflated runs.
 */
package com.netease.android.flamingo.im.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.util.NetStateMonitorKt;
import com.netease.android.core.util.TimeFormatter;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.core.webview.WebPageConfig;
import com.netease.android.flamingo.common.dialog.DialogHelperKt;
import com.netease.android.flamingo.common.ext.ComfyExtKt;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity;
import com.netease.android.flamingo.contact.ContactSelectManager;
import com.netease.android.flamingo.contact.data.Contact;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.TeamIntro;
import com.netease.android.flamingo.im.databinding.FragmentTeamInfoBinding;
import com.netease.android.flamingo.im.databinding.ItemTeamMemberVerticalBinding;
import com.netease.android.flamingo.im.listener.SelectedContactChangeListenerWrapper;
import com.netease.android.flamingo.im.ui.activity.ChooseTeamMemberActivity;
import com.netease.android.flamingo.im.ui.activity.EditTeamInfoActivity;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.utils.AvatarUtil;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.viewmodel.TeamInfoViewModel;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.netease.android.core.log.Logger;

/**
 * Gets picked contacts from ContactSelectManager through the listener interfaces. It registers for
 * them only when the add button is tapped, keyed by 0, and drops the registration on every resume
 * and on destroy.
 */
public class TeamInfoFragment extends BaseViewBindingFragment implements ContactSelectManager.OnContactSelectedListener,
        SelectedContactChangeListenerWrapper {
    /**
     * Stays null when no team id was passed. onInflated then skips all of its wiring.
     */
    public TeamInfoViewModel mTeamInfoViewModel;
    public FragmentTeamInfoBinding mBinding;

    /**
     * Request codes passed to EditTeamInfoActivity, one for each editable field.
     */
    public static final int REQUEST_CODE_SETTING_NAME = 39;
    public static final int REQUEST_CODE_SETTING_INTRODUCE = 40;
    public static final int REQUEST_CODE_SETTING_ANNOUNCEMENT = 41;

    /**
     * Pixel width of the member row. It is 0 until the first layout pass reports a positive width.
     * After that it is cached, and later redraws skip waiting for layout.
     */
    public int mMemberContainerWidth;

    /**
     * Set just before the dismiss request and cleared when its result arrives. It lets the team
     * observer close the screen without a failure toast while the owner is dismissing.
     */
    public boolean mDismissingTeam;

    /**
     * Runs on the main looper so delayed member redraws can touch views. Each new member result
     * cancels any pending redraw, and onDestroy clears all of them.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The id goes under the same "teamId_key" that initArgs reads back. A null id makes initArgs
     * finish the host activity.
     */
    public static TeamInfoFragment newInstance(String teamId) {
        final TeamInfoFragment fragment = new TeamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId_key", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        mDismissingTeam = false;
        final String teamId;
        if (getArguments() != null) {
            teamId = getArguments().getString("teamId_key");
        } else {
            teamId = null;
        }
        if (teamId == null) {
            Logger.INSTANCE.e("initArgs: getArguments null");
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            return;
        }
        // Uses the team id as the ViewModelProvider key. Two fragments in one store for different
        // teams therefore get separate view models.
        mTeamInfoViewModel = new ViewModelProvider(this).get(teamId, TeamInfoViewModel.class);
    }

    @Override
    public ViewBinding initViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mBinding = FragmentTeamInfoBinding.inflate(layoutInflater, viewGroup, false);
        return mBinding;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        if (mTeamInfoViewModel == null) {
            return;
        }

        mTeamInfoViewModel.getTeamData().observe(this, result -> {
            // Results can arrive while the activity is closing. Views are not touched then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Team team = result.getData();
            // A missing team closes the screen with no message.
            if (team == null) {
                getActivity().finish();
                return;
            } else {
                // Once the user is no longer a member, the screen always closes. The toast is left
                // out only when the current user is the creator and a dismiss is in progress. A
                // member who quit still gets the toast before finishing.
                if (!team.isMyTeam()) {
                    boolean isFinishing = team.getCreator() != null &&
                            team.getCreator().equals(IMAccountManager.INSTANCE.getYunxinId())?
                            false : true;
                    if (isFinishing) {
                        ToastPopKt.showFailInfo(getString(R.string.team_is_not_my_team));
                        getActivity().finish();
                    } else {
                        // 群主主动解散群时不显示toast
                        if (!mDismissingTeam) {
                            ToastPopKt.showFailInfo(getString(R.string.team_is_not_my_team));
                        }
                        getActivity().finish();
                    }
                    return;
                }
            }

            mBinding.teamInfoName.setText(TeamHelperEx.getTeamName(team));
            mBinding.teamNameLayout.itemDetail.setText(TeamHelperEx.getTeamName(team));
            AvatarUtil.INSTANCE.setTeamAvatar(team.getId(), mBinding.teamInfoIcon);

            mBinding.teamInfoCreateTime.setText(String.format(getString(R.string.team_create_time_format),
                    TimeFormatter.INSTANCE.timeDescriptionFromNow(team.getCreateTime())));

            mBinding.teamNameLayout.itemTitle.setText(R.string.team_name);
            mBinding.teamAnnouncementLayout.itemTitle.setText(R.string.team_announcement);
            mBinding.teamAnnouncementLayout.itemDetail.setText(R.string.click_to_edit_announcement);
            // Announcement text is chosen in this order: the parsed TeamIntro text if
            // generateTeamIntro returns one, then the raw announcement if it is not empty, then
            // the "click to edit" hint set just above.
            TeamIntro teamIntro = TeamHelperEx.generateTeamIntro(team.getAnnouncement());
            if (teamIntro != null) {
                mBinding.teamAnnouncementLayout.itemDetail.setText(teamIntro.getText());
            } else if (!TextUtils.isEmpty(team.getAnnouncement())) {
                mBinding.teamAnnouncementLayout.itemDetail.setText(team.getAnnouncement());
            }

            mBinding.teamIntroduceLayout.itemTitle.setText(R.string.team_introduce);
            mBinding.teamIntroduceLayout.itemDetail.setText(R.string.click_to_edit_introduce);
            // The introduction row uses the same fallback as the announcement.
            TeamIntro teamIntro2 = TeamHelperEx.generateTeamIntro(team.getIntroduce());
            if (teamIntro2 != null) {
                mBinding.teamIntroduceLayout.itemDetail.setText(teamIntro2.getText());
            } else if (!TextUtils.isEmpty(team.getIntroduce())) {
                mBinding.teamIntroduceLayout.itemDetail.setText(team.getIntroduce());
            }

            mBinding.teamNotificationConfig.itemTitle.setText(R.string.msg_no_disturb);
            mBinding.teamNotificationConfig.itemDetail.setVisibility(View.GONE);
            mBinding.teamNotificationConfig.switchBtn.setVisibility(View.VISIBLE);
            // The switch shows "on" only for the Mute notify type. Every other type shows "off".
            mBinding.teamNotificationConfig.switchBtn.setCheck(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);

            mBinding.teamMessageStickTop.itemTitle.setText(R.string.team_msg_stick_top);
            mBinding.teamMessageStickTop.itemDetail.setVisibility(View.GONE);
            mBinding.teamMessageStickTop.switchBtn.setVisibility(View.VISIBLE);
            mBinding.teamMessageStickTop.divider.setVisibility(View.GONE);
            // Creator-only buttons are rebuilt on each team update, so they follow ownership
            // changes such as a transfer.
            updateBtnState();
        });

        mBinding.teamNameLayout.getRoot().setOnClickListener(v -> {
            // Edits are blocked until the first team result has arrived.
            if (mTeamInfoViewModel.getTeamData().getValue() == null) {
                return;
            }
            EditTeamInfoActivity.start(getActivity(), mTeamInfoViewModel.getTeamId(), TeamFieldEnum.Name, REQUEST_CODE_SETTING_NAME);
        });

        mBinding.teamAnnouncementLayout.getRoot().setOnClickListener(v -> {
            if (mTeamInfoViewModel.getTeamData().getValue() == null) {
                return;
            }
            Team team = mTeamInfoViewModel.getTeamData().getValue().getData();
            // The extra flag tells the editor whether the announcement is currently empty, or the
            // team is unknown.
            EditTeamInfoActivity.start(getActivity(), mTeamInfoViewModel.getTeamId(), TeamFieldEnum.Announcement, team == null || TextUtils.isEmpty(team.getAnnouncement()), REQUEST_CODE_SETTING_ANNOUNCEMENT);
        });

        mBinding.teamIntroduceLayout.getRoot().setOnClickListener(v -> {
            if (mTeamInfoViewModel.getTeamData().getValue() == null) {
                return;
            }
            EditTeamInfoActivity.start(getActivity(), mTeamInfoViewModel.getTeamId(), TeamFieldEnum.Introduce, REQUEST_CODE_SETTING_INTRODUCE);
        });

        // Each member list update starts a contact lookup for those members. The row is redrawn
        // afterwards.
        mTeamInfoViewModel.getTeamMemberData().observe(this, result -> tryFetchTeamName(mBinding.memberListContainer, result.getData()));

        // With no network the switch is flipped back at once, and no request is made.
        mBinding.teamNotificationConfig.switchBtn.setOnChangedListener((switchView, isOn) -> {
            if (!NetStateMonitorKt.checkNetAvailable()) {
                ToastPopKt.showFailInfo(getString(R.string.team_op_failed_net_error));
                mBinding.teamNotificationConfig.switchBtn.setCheck(!isOn);
                return;
            }
            EventTracker.INSTANCE.trackEvent((isOn ? "im_click_notification_on_group" : "im_click_notification_off_group"));
            // Each toggle makes a new LiveData and observes it for the fragment's lifetime. An
            // error reverts the switch, and a network toast is shown only when the network is
            // actually down. A result without error but with null data shows a tip built from the
            // result code, and the switch keeps its new state.
            mTeamInfoViewModel.muteTeam(isOn)
                    .observe(TeamInfoFragment.this, result -> {
                        if (result.getError() != null) {
                            if (!NetStateMonitorKt.checkNetAvailable()) {
                                ToastPopKt.showFailInfo(getString(R.string.team_op_failed_net_error));
                            }
                            mBinding.teamNotificationConfig.switchBtn.setCheck(!isOn);
                        } else {
                            if (result.getData() == null) {
                                ToastPopKt.showFailInfo(TeamHelperEx.getErrorTip(getContext(), result.getCode()));
                            }
                        }
                    });
        });

        // The pin switch is driven only by this observer. The toggle below sends the request but
        // does not watch its result.
        mTeamInfoViewModel.getStickTopData().observe(TeamInfoFragment.this, isStickTop -> {
            mBinding.teamMessageStickTop.switchBtn.setCheck(isStickTop);
        });

        mBinding.teamMessageStickTop.switchBtn.setOnChangedListener((switchView, isOn) -> {
            if (!NetStateMonitorKt.checkNetAvailable()) {
                mBinding.teamMessageStickTop.switchBtn.setCheck(!isOn);
                ToastPopKt.showFailInfo(getString(R.string.team_op_failed_net_error));
            } else {
                EventTracker.INSTANCE.trackEvent((isOn ? "im_click_stick_top_group" : "im_click_remove_top_group"));
                mTeamInfoViewModel.stickTop(isOn);
            }
        });

        // Opens ChooseTeamMemberActivity with mode value 2. The transfer button below passes 1.
        View.OnClickListener clickListener = v -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ChooseTeamMemberActivity.start(getContext(), mTeamInfoViewModel.getTeamId(), 2);
            }
        };
        mBinding.circleBtnContainer.setOnClickListener(clickListener);

        mBinding.btnTransferOwner.getRoot().setOnClickListener(
                v -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ChooseTeamMemberActivity.start(getContext(), mTeamInfoViewModel.getTeamId(), 1);
                });

        mBinding.btnQuitTeam.getRoot().setOnClickListener(v -> confirmQuitTeam());
        mBinding.btnDismissTeam.getRoot().setOnClickListener(v -> confirmDismissTeam());

        // Opens the report page in the in-app web view, keeps the configured title, and blocks
        // opening it in an outside browser.
        mBinding.tvReportTeam.setOnClickListener(v -> {
            SiriusWebViewActivity.Companion.start(
                    getContext(),
                    new WebPageConfig.Builder("https://support.example/client?k=APP_KEY_PLACEHOLDER&wp=1&gid=480713979&robotShuntSwitch=1&robotId=9091&templateId=6603268&qtype=4486188&welcomeTemplateId=1151&t=Workspace").setTitle(getString(R.string.report))
                            .setUseReceivedWebTitle(false)
                            .setCanOpenByThirdPartyBrowser(false)
                            .build());
        });
    }

    /**
     * Quits only after the user confirms in a dialog that names the team. Nothing happens if the
     * activity is closing or no team has loaded.
     */
    private void confirmQuitTeam() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTeamInfoViewModel.getTeamData().getValue() == null
                || mTeamInfoViewModel.getTeamData().getValue().getData() == null) {
            return;
        }
        final String teamName = TeamHelperEx.getTeamName(mTeamInfoViewModel.getTeamData().getValue().getData());
        DialogHelperKt.showAlert(
                getActivity(),
                getString(R.string.team_quit),
                String.format(getString(R.string.team_quit_tip), teamName),
                getString(R.string.cancel),
                getString(R.string.ok),
                false,
                () -> null,
                () -> {
                    // Any non-null result closes the screen. The observer follows the activity's
                    // lifecycle, so it still runs after this fragment's view is gone.
                    mTeamInfoViewModel.quitTeam()
                            .observe(TeamInfoFragment.this.getActivity(), result -> {
                                if (result != null && getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().finish();
                                }
                            });
                    return null;
                });
    }

    /**
     * Works like quitting, except that the dialog text is fixed and the flag guards the team
     * observer.
     */
    private void confirmDismissTeam() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTeamInfoViewModel.getTeamData().getValue() == null) {
            return;
        }
        DialogHelperKt.showAlert(
                getActivity(),
                getString(R.string.team_dismiss),
                getString(R.string.team_dismiss_tip),
                getString(R.string.cancel),
                getString(R.string.ok),
                false,
                () -> null,
                () -> {
                    // Set before the request, so a team update that arrives while the dismiss is
                    // running finishes the screen silently.
                    mDismissingTeam = true;
                    mTeamInfoViewModel.dismissTeam()
                            .observe(TeamInfoFragment.this.getActivity(), result -> {
                                if (result != null && getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().finish();
                                }
                                // Cleared even when the activity is already closing, so later
                                // not-a-member updates show the toast again.
                                mDismissingTeam = false;
                            });
                    return null;
                });
    }

    @Override
    public void onContactLoadStarted() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mTeamInfoViewModel.loadData();
        ContactSelectManager.INSTANCE.removeContactSelectedListener(this, 0);
        ContactSelectManager.INSTANCE.removeContactAddListener(this, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending member redraw so it cannot run against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        ContactSelectManager.INSTANCE.removeContactSelectedListener(this, 0);
        ContactSelectManager.INSTANCE.removeContactAddListener(this, 0);
    }

    @Override
    public void onFull() {
        TeamHelperEx.showExceedTeamMemberLimitAlert();
    }

    @Override
    public void onContactSelected(ContactSelectManager.SelectType selectType, List<Contact> list) {
        Logger.INSTANCE.d("onContactSelected: ");
        if (list.isEmpty()) {
            return;
        }
        if (!NetStateMonitorKt.checkNetAvailable()) {
            ToastPopKt.showFailInfo(getString(R.string.team_op_failed_net_error));
            return;
        }
        ComfyExtKt.showLoadingDialog(this, null);
        LiveData<LiveDataResult<String>> liveData = mTeamInfoViewModel.addMembersByContact(list);
        liveData.observe(TeamInfoFragment.this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> liveDataResult) {
                // Removing the observer first means each add request is handled once, even if the
                // LiveData emits again.
                liveData.removeObserver(this);
                ComfyExtKt.dismissLoadingDialog(TeamInfoFragment.this);
                if (liveDataResult.getError() != null) {
                    // On failure the only toast is the network one, shown when the network is
                    // down. Other errors are only logged.
                    if (!NetStateMonitorKt.checkNetAvailable()) {
                        ToastPopKt.showFailInfo(getString(R.string.team_op_failed_net_error));
                    }
                    Logger.INSTANCE.e("onChanged: %s", liveDataResult.getError().getMessage());
                } else {
                    // After a successful add, the member list is refreshed, and that triggers a
                    // new lookup and row redraw.
                    mTeamInfoViewModel.refreshTeamMemberData();
                    ToastPopKt.showSuccessInfo(getString(R.string.team_op_success));
                }
            }
        });
    }

    private void updateBtnState() {
        // Compares the team creator with the current user id. A creator sees dismiss and transfer
        // but not quit. Any other member sees only quit. The dividers are switched opposite to the
        // matching rows.
        if (mTeamInfoViewModel.getTeamData().getValue() == null) {
            return;
        }
        final boolean isCreator = mTeamInfoViewModel.getTeamData().getValue().getData().getCreator().equals(IMAccountManager.INSTANCE.getYunxinId());
        mBinding.btnQuitTeam.getRoot().setVisibility(isCreator ? View.GONE : View.VISIBLE);
        mBinding.btnQuitTeam.itemTitle.setText(R.string.team_quit);
        mBinding.btnQuitTeam.divider.setVisibility(isCreator ? View.VISIBLE : View.GONE);

        mBinding.btnDismissTeam.getRoot().setVisibility(isCreator ? View.VISIBLE : View.GONE);
        mBinding.btnDismissTeam.itemTitle.setText(R.string.team_dismiss);

        mBinding.btnTransferOwner.getRoot().setVisibility(isCreator ? View.VISIBLE : View.GONE);
        mBinding.btnTransferOwner.itemTitle.setText(R.string.team_transfer_owner);
        mBinding.btnTransferOwner.itemTitle.setTextColor(getResources().getColor(R.color.app_color));
        mBinding.btnTransferOwner.divider.setVisibility(isCreator ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks up contacts for the given members. Each result drops the older lookup and clears
     * pending redraws, then schedules the fill 100 ms later. Several quick results therefore draw
     * only the last one.
     */
    private void tryFetchTeamName(LinearLayout memberContainer, List<TeamMember> teamMember) {
        mTeamInfoViewModel.fetchTeamName(teamMember).observe(this, new Observer<Map<String, Contact>>() {
            @Override
            public void onChanged(Map<String, Contact> teamContact) {
                mTeamInfoViewModel.getTeamContactData().removeObserver(this);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryToFillTeamMember(memberContainer, teamMember, teamContact);
                    }
                }, 100);
            }
        });
    }

    /**
     * Draws at once when the container width is already known. Otherwise it waits for a layout
     * pass that reports a positive width, caches it, draws, and removes itself. Passes that still
     * report 0 leave the listener in place.
     */
    private void tryToFillTeamMember(LinearLayout memberContainer, List<TeamMember> teamMember, Map<String, Contact> teamContact) {
        if (mMemberContainerWidth <= 0) {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (memberContainer.getWidth() > 0) {
                        mMemberContainerWidth = memberContainer.getWidth();
                        updateTeamMember(memberContainer, teamMember, teamContact);
                        memberContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            memberContainer.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            // Asks for a layout pass so the global layout callback can fire, even if nothing else
            // would trigger one.
            memberContainer.requestLayout();
        } else {
            updateTeamMember(memberContainer, teamMember, teamContact);
        }
    }

    /**
     * Clears the row and rebuilds it with one add button and then min(5, members) avatars. Three
     * members give 4 items, and eight members give 6. An empty list leaves the row empty with no
     * add button.
     */
    private void updateTeamMember(LinearLayout memberContainer, List<TeamMember> teamMember, Map<String, Contact> teamContact) {
        memberContainer.removeAllViews();
        int count = Math.min(5, teamMember.size());
        if (count <= 0) {
            return;
        }
        final int memberItemTotalWidth = getResources().getDimensionPixelSize(R.dimen.height_stick_top_avatar) +
                getResources().getDimensionPixelSize(R.dimen.team_info_setting_left_padding);
        int contentItemLeftPadding = getResources().getDimensionPixelSize(R.dimen.team_info_setting_left_padding);
        // The left margin is shrunk so six slots fit. Take an avatar of 40 px and a padding of 16
        // px, giving 56 px per slot. A 300 px row is narrower than 336 px, so the margin becomes
        // max(0, 300 / 6 - 40) = 10. A 400 px row keeps 16.
        if (memberItemTotalWidth * 6 > mMemberContainerWidth) {
            contentItemLeftPadding = Math.max(0, mMemberContainerWidth / 6 - getResources().getDimensionPixelSize(R.dimen.height_stick_top_avatar));
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        // 第一个位置是"添加成员"按钮
        final int add_unit_num = 1;
        for (int position = 0; position < count + add_unit_num; position++) {
            ItemTeamMemberVerticalBinding binding = ItemTeamMemberVerticalBinding.inflate(layoutInflater, memberContainer, false);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            // Position 0 is the add button. It gets no start margin. Every avatar after it gets
            // the computed margin.
            if (position <= 0) {
                binding.icon.setImageResource(R.drawable.team_add_member_icon);
                binding.name.setText(R.string.team_add);
                binding.name.setTextColor(getResources().getColor(R.color.txt_dlg_confirm));
                binding.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Observing and then removing at once reads the team's latest value a
                        // single time. The picker opens only when the team is loaded and has fewer
                        // than 500 members.
                        LiveData<LiveDataResult<Team>> liveData = mTeamInfoViewModel.getTeamData();
                        liveData.observe(TeamInfoFragment.this, new Observer<LiveDataResult<Team>>() {
                            @Override
                            public void onChanged(LiveDataResult<Team> data) {
                                liveData.removeObserver(this);
                                if (data != null && data.getData() != null) {
                                    int count = data.getData().getMemberCount();
                                    if (count >= 500) {
                                        showToast(getString(R.string.team_count_exceed_limit));
                                        return;
                                    }
                                    // These registrations route the picker's result to
                                    // onContactSelected and onFull. The next onResume or onDestroy
                                    // removes them.
                                    ContactSelectManager.INSTANCE.addContactSelectedListener(TeamInfoFragment.this, 0);
                                    ContactSelectManager.INSTANCE.addOnContactAddListener(TeamInfoFragment.this, 0);
                                    // 当前群成员的云信ID
                                    List<String> memberYunXinIdList = new ArrayList<>(count);
                                    for (TeamMember member : teamMember) {
                                        memberYunXinIdList.add(member.getAccount());
                                    }
                                    // The selection cap is what remains of 500. A team of 480
                                    // members allows 20 more picks.
                                    ContactSelectManager.INSTANCE.startSelectContactUseYunxinId(
                                            getActivity(),
                                            ContactSelectManager.SelectType.CONTACT_TYPE_NORMAL,
                                            getString(R.string.core__s_select_contact),
                                            false,
                                            500 - count,
                                            true,
                                            false,
                                            true,
                                            null,
                                            memberYunXinIdList,
                                            memberYunXinIdList
                                    );
                                }
                            }
                        });
                    }
                });
            } else {
                params.setMarginStart(contentItemLeftPadding);
                // Avatar positions start at 1, so the add slot is subtracted to index the member
                // list.
                TeamMember info = teamMember.get(position - add_unit_num);
                String id = info.getAccount();
                Contact contact = teamContact.get(id);
                // Email and name come from the looked-up contact first. If the email is empty, it
                // falls back to the NIM user info, but only when that is a NimUserInfo.
                String email = null;
                String contactName = null;
                if (contact != null) {
                    email = contact.email();
                    contactName = contact.displayName();
                }
                final UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(info.getAccount());
                if (TextUtils.isEmpty(email) && user instanceof NimUserInfo) {
                    email = ((NimUserInfo) user).getEmail();
                }
                // If the contact has no display name, the team helper gives the member's display
                // name for this team.
                String teamFriendDisplayName = contactName;
                if (TextUtils.isEmpty(teamFriendDisplayName)) {
                    teamFriendDisplayName = TeamHelperEx.getTeamMemberDisplayName(info.getTid(), id);
                }
                // The owner badge shows only for the Owner member type.
                binding.teamOwnerLogo.setVisibility(info.getType() == TeamMemberType.Owner ? View.VISIBLE : View.GONE);
                binding.name.setText(teamFriendDisplayName);
                // Passes the contact avatar when a contact is found, otherwise null. The account
                // id, name and email are passed too, and the avatar is sized square at the
                // pinned-avatar dimension.
                AvatarUtil.INSTANCE.setPersonAvatar(getContext(), contact == null ? null : contact.getAvatar(), id, teamFriendDisplayName, email, binding.icon, (int) getContext().getResources().getDimension(R.dimen.height_stick_top_avatar), (int) getContext().getResources().getDimension(R.dimen.height_stick_top_avatar));
            }
            memberContainer.addView(binding.getRoot());
        }
    }
}
