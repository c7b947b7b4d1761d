/*
 * Shows one team field (name, announcement or introduction) either read-only or in an editable
 * fragment, and saves edits through TeamSettingViewModel. The static start methods put the team
 * id, the field and an edit flag into the intent. parseIntent reads them back, gets a view model
 * keyed by the team id and observes its team data. onResume triggers the load, and each update
 * flows through onTeamDataChanged into freshView, which chooses the fragment. The right title
 * button either switches from view to edit or runs doEdit, which checks the input, wraps the
 * introduction or announcement as JSON and closes once the update reports data; mContent, the last
 * loaded text, is shared by all three steps.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.NetStateMonitorKt;
import com.netease.android.core.util.ToastPopKt;
import com.netease.android.flamingo.common.KtExtKt;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.TeamIntro;
import com.netease.android.flamingo.im.databinding.ActivityTeamWithFragmentBinding;
import com.netease.android.flamingo.im.ui.fragment.EditInfoFragment;
import com.netease.android.flamingo.im.ui.fragment.ViewTeamInfoFragment;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class EditTeamInfoActivity extends BaseIMActivity<ActivityTeamWithFragmentBinding> implements View.OnClickListener {

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_FIELD = "EXTRA_FIELD";
    public static final String EXTRA_TO_EDIT = "EXTRA_TO_EDIT";

    private TeamFieldEnum mTeamFieldEnum;
    /**
     * Starts from the intent flag and is only ever set to true afterwards, by the edit button.
     */
    private boolean mToEditMode;
    /**
     * Stays null until the first team update arrives, and the right button refuses to act while it
     * is null.
     */
    private String mContent;
    private TeamSettingViewModel mTeamSettingViewModel;
    /**
     * Non-null only while the edit fragment is installed; doEdit reads the user's input from it.
     */
    private EditInfoFragment mEditInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorResId(R.color.color_fill_2);
        setStatusBarDarkText();
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_fill_2)));

        parseIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the text through the
        // observer registered in parseIntent.
        mTeamSettingViewModel.loadData();
    }

    public static void start(Activity activity, String teamId, TeamFieldEnum teamField, int reqResultCode) {
        start(activity, teamId, teamField, true, reqResultCode);
    }

    /**
     * Opens in view mode, with request code 0.
     */
    public static void startToView(Activity activity, String teamId, TeamFieldEnum teamField) {
        start(activity, teamId, teamField, false, 0);
    }

    /**
     * Does nothing when the caller is null or finishing. The team id travels under "teamId_key",
     * the same literal key that parseIntent reads.
     */
    public static void start(Activity activity, String teamId, TeamFieldEnum teamField, boolean toEdit, int reqResultCode) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(activity, EditTeamInfoActivity.class);
            intent.putExtra(EXTRA_FIELD, teamField);
            intent.putExtra(EXTRA_TO_EDIT, toEdit);
            Bundle bundle = new Bundle();
            bundle.putString("teamId_key", teamId);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, reqResultCode);
        }
    }


    private void parseIntent() {
        // Assumes the intent carries extras, which every start overload provides.
        String teamId = getIntent().getExtras().getString("teamId_key");
        mTeamFieldEnum = (TeamFieldEnum) getIntent().getSerializableExtra(EXTRA_FIELD);
        mToEditMode = getIntent().getBooleanExtra(EXTRA_TO_EDIT, false);

        // The team id is the ViewModelProvider key, so each team gets its own view model instance
        // within this activity.
        mTeamSettingViewModel = new ViewModelProvider(this).get(teamId, TeamSettingViewModel.class);
        mTeamSettingViewModel.getTeamData().observe(this, result -> onTeamDataChanged(result));

        initView();
    }

    private void initView() {
        // Has no default case, so any other field leaves the title text unchanged.
        switch (mTeamFieldEnum) {
            case Name:
                getBinding().titleBar.titleName.setText(R.string.im__team_settings_name);
                break;
            case Announcement:
                getBinding().titleBar.titleName.setText(R.string.im__team_settings_announcement);
                break;
            case Introduce:
                getBinding().titleBar.titleName.setText(R.string.im__team_settings_introduce);
                break;
        }

        getBinding().titleBar.titleBack.setOnClickListener(this);
        getBinding().titleBar.rightTv.setVisibility(View.VISIBLE);
        getBinding().titleBar.rightTv.setOnClickListener(view -> onRightTvClick(view));
    }

    private void onTeamDataChanged(LiveDataResult<Team> result) {

        // Empty results are ignored; the screen waits until a result carrying a team arrives.
        if (result == null || result.getData() == null) {
            return;
        }

        Team team = result.getData();
        if (team == null) {
            finish();
            return;
        }

        // If the user is not a member of the team, a toast is shown and the screen closes.
        if (!team.isMyTeam()) {
            ToastPopKt.showFailInfo(getString(R.string.im__team_is_not_my_team));
            finish();
            return;
        }

        String content = null;
        switch (mTeamFieldEnum) {
            case Announcement:
                // A stored announcement may be the JSON TeamIntro that doEdit writes; when
                // generateTeamIntro yields null, the raw string is shown instead.
                TeamIntro announcement = TeamHelperEx.generateTeamIntro(team.getAnnouncement());
                if (announcement != null) {
                    content = announcement.getText();
                } else {
                    content = team.getAnnouncement();
                }

                break;
            case Name:
                content = TeamHelperEx.getTeamName(team);
                break;
            case Introduce:
                TeamIntro introduce = TeamHelperEx.generateTeamIntro(team.getIntroduce());
                if (introduce != null) {
                    content = introduce.getText();
                } else {
                    content = team.getIntroduce();
                }
                break;
        }

        // Turning null into "" makes mContent non-null after the first update, which enables the
        // right button.
        if (content == null) {
            content = "";
        }

        freshView(content);
    }

    private void freshView(String content) {
        // Acts only when the text has changed. In view mode, every new text rebuilds the view
        // fragment. In edit mode only the first text builds the edit fragment, and later updates
        // just refresh mContent so the user's typing is not replaced.
        if (content != null && !content.equals(mContent)) {
            if (!mToEditMode || mContent == null) {
                switchToMode(mToEditMode, content);
            }
            mContent = content;
        }
    }

    private void switchToMode(boolean toEdit, String content) {
        if (toEdit) {
            // A fresh fragment is created on each switch, pre-filled with the current text.
            mEditInfoFragment = EditInfoFragment.newInstance(mTeamFieldEnum, content);
            replaceFragment(R.id.container_team_fragment, mEditInfoFragment);
            getBinding().titleBar.rightTv.setText(R.string.core__save);

        } else {
            ViewTeamInfoFragment viewTeamInfoFragment = ViewTeamInfoFragment.newInstance(mTeamSettingViewModel.getTeamId(), mTeamFieldEnum);
            replaceFragment(R.id.container_team_fragment, viewTeamInfoFragment);
            getBinding().titleBar.rightTv.setText(R.string.core__edit);
            // Cleared so that doEdit returns early outside edit mode.
            mEditInfoFragment = null;
        }
    }

    private void onRightTvClick(View view) {
        if (mContent == null) {
            KtExtKt.toast("content null");
            return;
        }
        if (mToEditMode) {//去编辑
            doEdit();
        } else {//编辑
            // Set before switching so that later team updates reaching freshView do not rebuild
            // the edit fragment.
            mToEditMode = true;
            switchToMode(true, mContent);
        }
    }

    private void doEdit() {
        if (mEditInfoFragment == null) {
            return;
        }
        String newContent = mEditInfoFragment.getInputContent();

        if (TextUtils.isEmpty(newContent)) {
            KtExtKt.toast(getString(R.string.im__team_edit_text_input_empty));
            return;
        }

        // Unchanged input closes the screen without sending an update.
        if (newContent.equals(mContent)) {//内容没有变化，直接关掉页面
            finish();
            return;
        }


        String label = null;
        int maxCount = 0;
        String trackEvent = null;
        // The format takes the limit first and the label second.
        String toastTip = getString(R.string.im__team_edit_text_input_tip_format);
        // Limits are in String.length units: name 30, introduction 100, announcement 4500. For
        // example, a 31-character name shows the tip and is not sent.
        switch (mTeamFieldEnum) {
            case Name:
                label = getString(R.string.im__team_name);
                toastTip = String.format(toastTip, 30, label);
                trackEvent = "im_click_edit_name_group";
                maxCount = 30;
                break;
            case Introduce:
                label = getString(R.string.im__team_introduce);
                toastTip = String.format(toastTip, 100, label);
                trackEvent = "im_click_edit_description_group";
                maxCount = 100;
                break;
            case Announcement:
                label = getString(R.string.im__team_announcement);
                toastTip = String.format(toastTip, 4500, label);
                trackEvent = "im_click_edit_announcement_group";
                maxCount = 4500;
                break;
        }

        if (newContent.length() > maxCount) {//字数超过限制
            KtExtKt.toast(toastTip);
            return;
        }

        // Wraps the text in a TeamIntro with the current time and the user's account id and
        // serializes it; onTeamDataChanged unwraps the same shape.
        if (mTeamFieldEnum == TeamFieldEnum.Introduce || mTeamFieldEnum == TeamFieldEnum.Announcement) {//介绍和群公告，修改成json格式
            TeamIntro teamIntro = new TeamIntro(System.currentTimeMillis(), IMAccountManager.INSTANCE.getYunxinId(), newContent);
            newContent = EasyJson.toJson(teamIntro);
        }

        if (trackEvent != null) {
            EventTracker.INSTANCE.trackEvent(trackEvent);
        }

        // Each save gets its own LiveData from the view model.
        LiveData<LiveDataResult<String>> liveData = mTeamSettingViewModel.updateTeamInfo(mTeamFieldEnum, newContent);

        liveData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> syncResult) {
                // Removes itself on the first value, so one save produces exactly one reaction.
                liveData.removeObserver(this);
                // An error shows a toast only when the network is unavailable. Null data without
                // an error shows a tip mapped from the result code, and non-null data closes the
                // screen.
                if (syncResult.getError() != null) {
                    if (!NetStateMonitorKt.checkNetAvailable()) {
                        ToastPopKt.showFailInfo(getString(R.string.core__s_net_exception_operate_fail));
                    }
                } else {
                    if (syncResult.getData() == null) {
                        ToastPopKt.showFailInfo(TeamHelperEx.getErrorTip(EditTeamInfoActivity.this, syncResult.getCode()));
                    } else {
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @NonNull
    @Override
    public ActivityTeamWithFragmentBinding initViewBinding() {
        return ActivityTeamWithFragmentBinding.inflate(LayoutInflater.from(EditTeamInfoActivity.this));
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is routed here.
        if (view == getBinding().titleBar.titleBack) {
            onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard of the focused view, such as the edit field, before the activity
        // closes.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.finish();
    }

}
