/*
 * Displays one team field, name, introduction or announcement, read-only, using team data from a
 * TeamSettingViewModel keyed by team id. newInstance stores the id and field in the arguments, and
 * initArgs reads them and obtains the view model, finishing the host activity if they are missing.
 * initView subscribes to the team data once the view is inflated, and onResume asks the view model
 * to load, so each return to the screen refreshes the text through onTeamDataChanged.
 */
package com.netease.android.flamingo.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.util.TimeFormatter;
import com.netease.android.core.views.LinkArrowKeyMovementMethod;
import com.netease.android.flamingo.common.innershare.InnerShareTextViewHelper;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.TeamIntro;
import com.netease.android.flamingo.im.databinding.FragmentTeamInfoViewBinding;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import com.netease.android.core.log.Logger;

public class ViewTeamInfoFragment extends BaseViewBindingFragment {

    private TeamFieldEnum mTeamFieldEnum;

    private TeamSettingViewModel mTeamSettingViewModel;

    private FragmentTeamInfoViewBinding mBinding;

    public static ViewTeamInfoFragment newInstance(String teamId, TeamFieldEnum teamField) {
        ViewTeamInfoFragment fragment = new ViewTeamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId_key", teamId);
        bundle.putSerializable("EXTRA_FIELD", teamField);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (getArguments() != null) {
            mTeamFieldEnum = ((TeamFieldEnum) getArguments().getSerializable("EXTRA_FIELD"));
            String teamId = getArguments().getString("teamId_key");
            if (teamId == null) {
                Logger.INSTANCE.log("initArgs: getArguments null");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            } else {
                // The team id is the ViewModelProvider key, so this fragment's store holds one
                // view model per team id; the owner is this fragment, so the view model is not
                // shared with the activity.
                mTeamSettingViewModel = new ViewModelProvider(this).get(teamId, TeamSettingViewModel.class);
            }
        } else {
            // With no arguments the field and view model stay unset, so the host activity is
            // finished rather than showing the screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the observer set up in initView receives fresh
        // team data whenever the screen becomes visible again.
        mTeamSettingViewModel.loadData();
    }

    /**
     * Static entry for the team data observer that initView registers.
     */
    public static void onTeamDataResult(ViewTeamInfoFragment fragment, LiveDataResult result) {
        fragment.onTeamDataChanged(result);
    }

    private void initView() {
        // Removing earlier observers first keeps a repeated onInflated from registering a second
        // observer and handling each update twice.
        mTeamSettingViewModel.getTeamData().removeObservers(this);
        // The fragment itself is the lifecycle owner, so updates arrive only while it is at least
        // started and stop when it is destroyed.
        mTeamSettingViewModel.getTeamData().observe(this, result -> onTeamDataResult(this, result));
    }

    private void onTeamDataChanged(LiveDataResult result) {
        // A null result or a null team leaves the displayed text unchanged.
        if (result == null) {
            return;
        }
        Team team = (Team) result.getData();
        if (team == null) {
            return;
        }

        // mTeamFieldEnum comes from initArgs; the switch needs it to be non-null.
        switch (mTeamFieldEnum) {
            case Name:
                mBinding.infoText.setText(TeamHelperEx.getTeamName(team));
                break;
            case Introduce:
                // When generateTeamIntro returns null, the raw introduction string is shown
                // instead.
                TeamIntro intro = TeamHelperEx.generateTeamIntro(team.getIntroduce());
                if (intro != null) {
                    mBinding.infoText.setText(intro.getText());
                } else {
                    mBinding.infoText.setText(team.getIntroduce());
                }
                break;
            case Announcement:
                TeamIntro announcementIntro = TeamHelperEx.generateTeamIntro(team.getAnnouncement());
                if (announcementIntro != null) {
                    mBinding.infoText.setText(announcementIntro.getText());
                    // The update time appears only for a parsed announcement; otherwise it is
                    // hidden.
                    mBinding.infoUpdateTimeTv.setVisibility(View.VISIBLE);
                    mBinding.infoUpdateTimeTv.setText(TimeFormatter.INSTANCE.timeDescriptionFromNow(announcementIntro.getCreateTime()));
                } else {
                    mBinding.infoText.setText(team.getAnnouncement());
                    mBinding.infoUpdateTimeTv.setVisibility(View.GONE);
                }
                // Only the announcement branch installs the link movement method and the
                // inner-share text handling; name and introduction are set as plain text.
                mBinding.infoText.setMovementMethod(LinkArrowKeyMovementMethod.getInstance());
                InnerShareTextViewHelper.INSTANCE.modifyTextIfNeeded(this, mBinding.infoText, null, null);
        }
    }

    @Override
    public ViewBinding initViewBinding(LayoutInflater inflater, ViewGroup parent) {
        mBinding = FragmentTeamInfoViewBinding.inflate(inflater, parent, false);
        return mBinding;
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        initView();
    }

}
