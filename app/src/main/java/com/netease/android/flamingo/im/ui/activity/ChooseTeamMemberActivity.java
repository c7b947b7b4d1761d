/*
 * Shows a team's member list and lets the user either pick a new owner or, in the normal mode, add
 * members and act on a tapped member. The launch intent carries the team id and a mode code;
 * onCreate reads both, gets a TeamSettingViewModel keyed by the team id, and hands the ViewModel
 * and mode to TeamMemberAdapter. Taps on members come back as ChooseMemberEvent on LiveEventBus
 * and are routed by mode either to an owner-transfer confirmation or to a bottom-sheet menu of
 * actions. Each team operation returns a LiveData that is observed once behind a loading dialog
 * and refreshes the member list on success, while onResume reloads the team data every time the
 * screen shows.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import com.alibaba.android.arouter.launcher.ARouter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.util.NetStateMonitorKt;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.flamingo.common.KtExtKt;
import com.netease.android.flamingo.common.dialog.DialogHelperKt;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog;
import com.netease.android.flamingo.common.ext.ComfyExtKt;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.contact.selector.ContactSelector;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.TeamMemberAdapter;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.databinding.ActivityChooseTeamMemberBinding;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ChooseTeamMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the mode; onCreate reads it with ACTION_NORMAL as the default when the
     * extra is absent.
     */
    private static final String ACTION_ID = "ACTION_ID";

    /**
     * Mode codes passed through start; onCreate and handleChooseMemberEvent only test for
     * ACTION_CHOOSE_OWNER, so any other value behaves as the normal mode.
     */
    public final static int ACTION_CHOOSE_OWNER = 1;
    public final static int ACTION_NORMAL = 2;

    private ActivityChooseTeamMemberBinding mBinding;
    private int mAction;
    private TeamSettingViewModel mTeamSettingViewModel;

    /**
     * The last action sheet opened; showActionDialog cancels it before building a new one, so at
     * most one member menu is open at a time.
     */
    private Dialog mDialog;

    /**
     * Actions offered in the member menu; each value becomes the id of its MenuItem and is what
     * the sheet's click handler compares against, so the four values must stay distinct.
     */
    public enum TeamAction {
        TEAM_ACTION_VIEW_MEMBER_INFO(1),
        TEAM_ACTION_SET_ADMIN(2),
        TEAM_ACTION_REMOVE_ADMIN(3),
        TEAM_ACTION_REMOVE_MEMBER(4);

        private final int value;

        TeamAction(int value) {
            this.value = value;
        }
    }

    /**
     * Builds one sheet entry whose second MenuItem argument is the action's value, later matched
     * in showActionDialog; member removal is drawn in the error color, the other actions in the
     * normal text color, and VIEW_MEMBER_INFO shares the default branch.
     */
    private static MenuItem castAction(Context context, TeamAction teamAction, int index) {
        MenuItem item;
        switch (teamAction) {
            case TEAM_ACTION_SET_ADMIN:
                item = new MenuItem(0, teamAction.value, context.getString(R.string.im__team_action_set_admin),
                        context.getResources().getColor(R.color.color_text_5), 0);
                break;
            case TEAM_ACTION_REMOVE_ADMIN:
                item = new MenuItem(0, teamAction.value, context.getString(R.string.im__team_action_unset_admin),
                        context.getResources().getColor(R.color.color_text_5), 0);
                break;
            case TEAM_ACTION_REMOVE_MEMBER:
                item = new MenuItem(0, teamAction.value, context.getString(R.string.im__team_action_remove),
                        context.getResources().getColor(R.color.color_error_6), 0);
                break;
            case TEAM_ACTION_VIEW_MEMBER_INFO:
            default:
                item = new MenuItem(0, teamAction.value, context.getString(R.string.im__team_action_view_member_info),
                        context.getResources().getColor(R.color.color_text_5), 0);
        }
        return item;
    }

    /**
     * Returns 0; the content view is instead set in onCreate from the view binding.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColorResId(R.color.color_fill_2);
        setStatusBarDarkText();
        // The window background uses the same fill color as the status bar set just above.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_fill_2)));

        mBinding = ActivityChooseTeamMemberBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());

        mAction = getIntent().getIntExtra(ACTION_ID, ACTION_NORMAL);

        // Precondition: the activity must be started with extras holding "teamId_key", as start
        // does, because getExtras is dereferenced directly.
        Bundle data = getIntent().getExtras();
        final String teamId = data.getString("teamId_key");

        // Keying the ViewModel by team id gives each team its own instance in this activity's
        // store.
        mTeamSettingViewModel = new ViewModelProvider(this).get(teamId, TeamSettingViewModel.class);

        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        mBinding.list.setAdapter(new TeamMemberAdapter(mTeamSettingViewModel, this, mAction));

        // Closes the screen once loaded team data shows the team is not the user's; results
        // carrying no data are ignored, so the null-team branch below is not reached through this
        // path.
        mTeamSettingViewModel.getTeamData().observe(this, new Observer<LiveDataResult<Team>>() {
            @Override
            public void onChanged(LiveDataResult<Team> teamLiveDataResult) {
                if (teamLiveDataResult == null || teamLiveDataResult.getData() == null) {
                    return;
                }
                Team team = teamLiveDataResult.getData();
                if (team == null) {
                    finish();
                } else {
                    if (!team.isMyTeam()) {
                        ToastPopKt.showFailInfo(getString(R.string.im__team_is_not_my_team));
                        finish();
                    }
                }
            }
        });

        int pageTitle = R.string.im__team_member;
        // Owner-choice mode only changes the title and hides the add-member row; the normal mode
        // wires that row to the contact selector.
        if (mAction == ACTION_CHOOSE_OWNER) {
            pageTitle = R.string.im__choose_team_owner;
            mBinding.addTeamMemberLayout.setVisibility(View.GONE);
        } else {
            mBinding.addTeamMemberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveData<LiveDataResult<List<TeamMember>>> liveData =
                            mTeamSettingViewModel.getTeamMemberData();
                    liveData.observe(ChooseTeamMemberActivity.this, new Observer<LiveDataResult<List<TeamMember>>>() {
                        @Override
                        public void onChanged(LiveDataResult<List<TeamMember>> listLiveDataResult) {
                            // The observer detaches on its first callback, so each tap reads the
                            // member list once and later refreshes do not reopen the selector.
                            liveData.removeObserver(this);
                            if (listLiveDataResult == null || listLiveDataResult.getData() == null) {
                                return;
                            }
                            List<TeamMember> list = listLiveDataResult.getData();
                            int size = list.size();
                            // 1000 is the member cap here: at 1000 or more the add is refused with
                            // a toast, otherwise the selector may pick at most 1000 - size more,
                            // e.g. 970 members leaves 30 picks.
                            if (size >= 1000) {
                                KtExtKt.toast(getString(R.string.im__team_count_exceed_limit));
                                return;
                            }
                            // Current members' accounts are passed as both preselected and
                            // uncancellable, so existing members appear chosen and cannot be
                            // deselected in the selector.
                            ArrayList<String> yunxinIdList = new ArrayList<>(size);
                            for (TeamMember teamMember : list) {
                                yunxinIdList.add(teamMember.getAccount());
                            }
                            // The selector is limited to IM contacts, excluding IM teams, personal
                            // contacts and other organizations, and its own max-count tip is
                            // turned off.
                            ContactSelector.startSelect(
                                    ChooseTeamMemberActivity.this,
                                    new ContactSelector.SelectParams.Builder().setMaxSelectCount(1000 - size)
                                            .setSelectedYunxinIdList(yunxinIdList)
                                            .setCannotCancelYunxinIdList(yunxinIdList)
                                            .setIncludeIMTeam(false)
                                            .setIgnoreSelectedContactCount(true)
                                            .setShowArrivedMaxCountTips(false)
                                            .setIncludePersonalContact(false)
                                            .setIncludeOtherOrganization(false)
                                            .setOnlySupportIM(true).build(),
                                    (contacts, selectedContacts, cannedContactIdList, name, exceedLimit) -> {
                                        // When the selector reports the limit was exceeded, the
                                        // team-limit alert is shown instead of adding anyone.
                                        if (exceedLimit) {
                                            TeamHelperEx.showExceedTeamMemberLimitAlert();
                                            return null;
                                        }
                                        if (contacts.isEmpty()) {
                                            return null;
                                        }
                                        if (!NetStateMonitorKt.checkNetAvailable()) {
                                            ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
                                            return null;
                                        }
                                        // onContactSelected repeats the empty and network checks,
                                        // so it stays correct if called from elsewhere.
                                        onContactSelected(contacts);
                                        return null;
                                    });
                        }
                    });
                }
            });
        }
        mBinding.titleBar.titleName.setText(pageTitle);
        mBinding.titleBar.titleBack.setOnClickListener(this);
        // Member taps from the adapter arrive as bus events keyed by the event class name;
        // observing with this activity ties delivery to its lifecycle.
        LiveEventBus.get(TeamMemberAdapter.ChooseMemberEvent.class.getName()).observe(this, value -> handleChooseMemberEvent(this, (TeamMemberAdapter.ChooseMemberEvent) value));
    }

    /**
     * Adds the chosen contacts to the team behind a loading dialog; on error a network toast
     * appears only when offline and the message is just logged, while on success the member list
     * is refreshed and a success toast shown.
     */
    private void onContactSelected(@NonNull List<ContactUiModel> contacts) {
        timber.log.Timber.d("onContactSelected: ");
        if (contacts.isEmpty()) {
            return;
        }
        if (!NetStateMonitorKt.checkNetAvailable()) {
            ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
            return;
        }
        ComfyExtKt.showLoadingDialog(this, null, false);
        LiveData<LiveDataResult<String>> liveData = mTeamSettingViewModel.addMembersByContact(contacts);
        liveData.observe(ChooseTeamMemberActivity.this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                // Removing the observer first keeps the later member refresh from firing this
                // callback again.
                liveData.removeObserver(this);
                ComfyExtKt.dismissLoadingDialog(ChooseTeamMemberActivity.this);
                if (stringLiveDataResult.getError() != null) {
                    if (!NetStateMonitorKt.checkNetAvailable()) {
                        ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
                    }
                    timber.log.Timber.d("onChanged: %s", stringLiveDataResult.getError().getMessage());
                } else {
                    mTeamSettingViewModel.refreshTeamMemberData();
                    ToastPopKt.showSuccessInfo(getString(R.string.core__s_operate_success));
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the title bar's back button is registered with this listener.
        if (view == mBinding.titleBar.titleBack) {
            this.onBackPressed();
            return;
        }
    }

    /**
     * The mode goes in as a direct extra and the team id inside a bundle under "teamId_key",
     * matching what onCreate reads back.
     */
    public static void start(Context context, String teamId, int action) {
        Intent intent = new Intent();
        intent.putExtra(ACTION_ID, action);
        intent.setClass(context, ChooseTeamMemberActivity.class);
        Bundle data = new Bundle();
        data.putString("teamId_key", teamId);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * Asks before removal, naming the member by display name; only the OK action calls
     * removeMember, and cancel does nothing.
     */
    private void confirmRemoveMember(TeamMember teamMember) {
        String name = UserInfoHelper.getUserName(teamMember.getAccount());
        DialogHelperKt.showAlert(
                this,
                getString(R.string.im__team_remove_member),
                String.format(getString(R.string.im__team_remove_member_tip), name),
                getString(R.string.core__cancel),
                getString(R.string.core__ok),
                false,
                () -> null,
                () -> {
                    removeMember(teamMember);
                    return null;
                }
        );
    }

    private void showActionDialog(TeamMember teamMember) {
        if (mDialog != null) {
            mDialog.cancel();
        }
        // The current user's own team membership decides which actions the tapped member gets.
        TeamMember me = NimUIKit.getTeamProvider().getTeamMember(mTeamSettingViewModel.getTeamId(), IMAccountManager.INSTANCE.getYunxinId());

        ArrayList<TeamAction> actionList = new ArrayList<>();
        actionList.add(TeamAction.TEAM_ACTION_VIEW_MEMBER_INFO);
        // Examples: an owner tapping a manager gets view, remove admin and remove member; an owner
        // tapping self gets only view; a manager tapping a normal member gets view and remove
        // member; a normal member always gets only view.
        if (me.getType() == TeamMemberType.Owner) { //群主还可以踢人，设置管理员
            if (!teamMember.getAccount().equals(me.getAccount())) { //踢人是踢除自己之外的人
                if (teamMember.getType() != TeamMemberType.Manager) {
                    actionList.add(TeamAction.TEAM_ACTION_SET_ADMIN);
                } else {
                    actionList.add(TeamAction.TEAM_ACTION_REMOVE_ADMIN);
                }
                actionList.add(TeamAction.TEAM_ACTION_REMOVE_MEMBER);
            }
        } else if (me.getType() == TeamMemberType.Manager) { //管理员还可以踢人
            if (!teamMember.getAccount().equals(me.getAccount())) { //不能踢自己、群主和管理员，其他的可以
                if (teamMember.getType() != TeamMemberType.Owner && teamMember.getType() != TeamMemberType.Manager) {
                    actionList.add(TeamAction.TEAM_ACTION_REMOVE_MEMBER);
                }
            }
        }

        ArrayList<MenuItem> menuItemList = new ArrayList<>();
        int size = actionList.size();
        for (int i = 0; i < size; i++) {
            // The application context is used only to resolve strings and colors for the entries.
            menuItemList.add(castAction(getApplicationContext(), actionList.get(i), i));
        }

        SiriusBottomSheetDialog dialog = new SiriusBottomSheetDialog(this, false);
        dialog.setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.setItemList(menuItemList);
        // The handler's first argument is compared with the TeamAction values, not list positions,
        // because castAction stored each value as the item id.
        dialog.setOnItemClickListener((i, menuItem) -> {
            if (i == TeamAction.TEAM_ACTION_REMOVE_MEMBER.value) {
                confirmRemoveMember(teamMember);
            } else if (i == TeamAction.TEAM_ACTION_SET_ADMIN.value) {
                setTeamAdmin(teamMember, true);
            } else if (i == TeamAction.TEAM_ACTION_REMOVE_ADMIN.value) {
                setTeamAdmin(teamMember, false);
            } else if (i == TeamAction.TEAM_ACTION_VIEW_MEMBER_INFO.value) {
                // Viewing info records a tracking event, resolves the account to a contact, then
                // opens the contact details route with that contact's qiye account id; lookup
                // errors are dropped.
                EventTracker.INSTANCE.trackEvent("im_click_view_member_group");
                IMContactManager.INSTANCE.getContact(teamMember.getAccount(), new IMContactManager.QueryContactListener() {
                    @Override
                    public void onSuccess(@NonNull ContactUiModel result) {
                        ARouter.getInstance().build("/contact/details").withString("contact_extra_id", result.getQiyeAccountId()).navigation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Nop
                    }
                });
            }
        });
        dialog.show();
        // Stored so the next call can cancel this sheet.
        mDialog = dialog;
    }

    /**
     * Static and given the activity explicitly as owner; in owner-choice mode a tap leads to
     * transfer confirmation, otherwise to the member action menu.
     */
    public static void handleChooseMemberEvent(ChooseTeamMemberActivity owner, TeamMemberAdapter.ChooseMemberEvent to) {
        if (owner.mAction == ACTION_CHOOSE_OWNER) {
            //确认转让群主
            owner.confirmTransferOwner(to.mTeamMember);
        } else {
            //显示选项dialog框，查看、设为管理员、取消管理员、踢除
            owner.showActionDialog(to.mTeamMember);
        }
    }

    /**
     * Shared one-shot observer for team operations: it detaches and dismisses the loading dialog
     * first, then treats an error or missing data as failure and anything else as success,
     * reporting each outcome to the optional callback.
     */
    public final class TeamOpObserver implements Observer<LiveDataResult<String>> {
        private final LiveData<LiveDataResult<String>> mLiveData;
        private final OpCallback mOpCallback;

        public TeamOpObserver(LiveData<LiveDataResult<String>> liveData) {
            mLiveData = liveData;
            mOpCallback = null;
        }

        public TeamOpObserver(LiveData<LiveDataResult<String>> liveData, OpCallback opCallback) {
            mLiveData = liveData;
            mOpCallback = opCallback;
        }

        @Override
        public void onChanged(LiveDataResult<String> stringLiveDataResult) {
            mLiveData.removeObserver(this);
            ComfyExtKt.dismissLoadingDialog(ChooseTeamMemberActivity.this);
            // On an error the failure toast appears only when the network is down; otherwise the
            // failure is silent apart from the callback.
            if (stringLiveDataResult.getError() != null) {
                if (!NetStateMonitorKt.checkNetAvailable()) {
                    ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
                }
                if (mOpCallback != null) {
                    mOpCallback.onFailed();
                }
                return;
            }
            // A result with neither error nor data still counts as failure, and its code is turned
            // into a message by TeamHelperEx.getErrorTip.
            if (stringLiveDataResult.getData() == null) {
                ToastPopKt.showFailInfo(TeamHelperEx.getErrorTip(ChooseTeamMemberActivity.this, stringLiveDataResult.getCode()));
                if (mOpCallback != null) {
                    mOpCallback.onFailed();
                }
                return;
            }
            // Success refreshes the member list so the adapter shows the change.
            if (mTeamSettingViewModel != null) {
                mTeamSettingViewModel.refreshTeamMemberData();
            }
            if (mOpCallback != null) {
                mOpCallback.onSuccess();
            }
        }
    }

    /**
     * Uses the callback-free observer, so a successful removal only refreshes the list without a
     * toast.
     */
    private void removeMember(TeamMember teamMember) {
        ComfyExtKt.showLoadingDialog(this, null, false);
        LiveData<LiveDataResult<String>> liveData = mTeamSettingViewModel.removeMembers(teamMember.getAccount());
        liveData.observe(this, new TeamOpObserver(liveData));
    }

    /**
     * Same confirm pattern as member removal; only OK proceeds to transferOwner.
     */
    private void confirmTransferOwner(TeamMember teamMember) {
        String name = UserInfoHelper.getUserName(teamMember.getAccount());
        DialogHelperKt.showAlert(
                this,
                getString(R.string.im__team_transfer_owner),
                String.format(getString(R.string.im__team_transfer_owner_tip), name),
                getString(R.string.core__cancel),
                getString(R.string.core__ok),
                false,
                () -> null,
                () -> {
                    transferOwner(teamMember);
                    return null;
                });
    }

    /**
     * Runs the owner transfer behind a loading dialog and uses the callback observer so success
     * can show its own toast and close this screen.
     */
    private void transferOwner(TeamMember teamMember) {
        ComfyExtKt.showLoadingDialog(this, null, false);
        LiveData<LiveDataResult<String>> liveData = mTeamSettingViewModel.transferTeam(teamMember.getAccount(), false);
        liveData.observe(this, new TeamOpObserver(liveData, new OpCallback() {
            @Override
            public void onSuccess() {
                ToastPopKt.showSuccessInfo(getString(R.string.im__team_transfer_owner_success));
                finish();
            }

            @Override
            public final void onFailed() {
                ChooseTeamMemberCallbacks.registerOpCallback(this);
            }
        }));
    }

    /**
     * true calls addManagers and false removeManagers, each with a one-element list holding the
     * member's account.
     */
    private void setTeamAdmin(TeamMember teamMember, boolean manager) {
        ComfyExtKt.showLoadingDialog(this, null, false);
        List<String> accountList = Collections.singletonList(teamMember.getAccount());
        LiveData<LiveDataResult<String>> liveData;
        if (manager) {
            liveData = mTeamSettingViewModel.addManagers(accountList);
        } else {
            liveData = mTeamSettingViewModel.removeManagers(accountList);
        }
        liveData.observe(ChooseTeamMemberActivity.this, new TeamOpObserver(liveData));
    }

    /**
     * Reloads on every resume, so the team observer set up in onCreate rechecks membership
     * whenever the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTeamSettingViewModel.loadData();
    }

    /**
     * Outcome hooks for TeamOpObserver: onFailed follows an error or a result without data, and
     * onSuccess runs after the member refresh.
     */
    public interface OpCallback {
        void onSuccess();

        void onFailed();
    }
}
