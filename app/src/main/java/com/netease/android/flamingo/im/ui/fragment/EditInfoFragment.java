/*
 * Shows an editor for one team field, name, introduction or announcement, chosen by the
 * TeamFieldEnum in the arguments. newInstance packs the field and initial text into the arguments
 * and initArgs reads them back. Once the binding is inflated, initView sets title, hint, limit and
 * height, trims the initial text to the limit and wires the counter and clear button. initView
 * switches on the stored field, so initArgs must have set it before onInflated runs.
 */
package com.netease.android.flamingo.im.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.databinding.FragmentTeamInfoEditBinding;
import com.netease.android.flamingo.im.ui.view.TeamInfoEditText;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import com.netease.android.core.log.Logger;

public class EditInfoFragment extends BaseViewBindingFragment {

    public static final int LIMIT_TEAM_NAME = 30;

    public static final int LIMIT_TEAM_INTRODUCE = 100;

    public static final int LIMIT_TEAM_ANNOUNCEMENT = 4500;

    /**
     * Text to prefill; initView overwrites it with the version cut to the field's limit.
     */
    private String mInitialValue;

    private TeamFieldEnum mTeamFieldEnum;
    private FragmentTeamInfoEditBinding mBinding;

    /**
     * Both values travel in the arguments Bundle; initial may be null or empty, in which case
     * nothing is prefilled.
     */
    public static EditInfoFragment newInstance(TeamFieldEnum teamField, String initial) {
        EditInfoFragment fragment = new EditInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DATA", initial);
        bundle.putSerializable("EXTRA_FIELD", teamField);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        int limit;
        // -1 means keep the layout's height; only the introduction and announcement fields set a
        // pixel dimension.
        int height = -1;
        String inputFormat = getString(R.string.im__team_edit_text_input_tip_format);
        switch (mTeamFieldEnum) {
            case Name:
                limit = LIMIT_TEAM_NAME;
                mBinding.title.setText(getString(R.string.im__team_name));
                mBinding.editText.setHint(String.format(inputFormat, limit, getString(R.string.im__team_name)));
                break;
            case Introduce:
                mBinding.title.setText(getString(R.string.im__team_introduce));
                limit = LIMIT_TEAM_INTRODUCE;
                mBinding.editText.setHint(String.format(inputFormat, limit, getString(R.string.im__team_introduce)));
                height = getResources().getDimensionPixelSize(R.dimen.team_intro_edit_height);
                break;
            case Announcement:
                mBinding.title.setText(getString(R.string.im__team_announcement));
                limit = LIMIT_TEAM_ANNOUNCEMENT;
                mBinding.editText.setHint(String.format(inputFormat, limit, getString(R.string.im__team_announcement)));
                height = getResources().getDimensionPixelSize(R.dimen.team_announce_edit_height);
                break;
            default:
                // Any other field gets limit 0, which cuts any prefilled text to empty and shows a
                // 0/0 counter.
                limit = 0;
        }

        mBinding.editText.setLimit(limit);

        if (!TextUtils.isEmpty(mInitialValue)) {
            // Cuts the initial text to the limit; for example a 40-character name keeps its first
            // 30 characters, and the caret is then placed after the last kept character.
            mInitialValue = mInitialValue.substring(0, Math.min(mInitialValue.length(), limit));
            mBinding.editText.setText(mInitialValue);
            mBinding.editText.setSelection(mInitialValue.length());
        }

        if (height > 0) {
            mBinding.editText.getLayoutParams().height = height;
        }

        // Counter, colour and clear button are set once here for the initial text; later edits
        // update them through the callback.
        int len = getLength(mBinding.editText.getEditContent());
        mBinding.lengthLimitTv.setText(len + "/" + limit);
        updateInputState(len > limit);
        mBinding.clearButton.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
        mBinding.clearButton.setOnClickListener(v -> onClearClicked(this, v));
        final int maxLength = limit;
        mBinding.editText.setCallback(new TeamInfoEditText.TextUpdateCallback() {
            @Override
            public void onContentChange() {
                // Counter and clear button are refreshed on every content change, but the counter
                // colour changes only through onInputExceedLimit.
                int len = getLength(mBinding.editText.getEditContent());
                mBinding.lengthLimitTv.setText(len + "/" + maxLength);
                mBinding.clearButton.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onInputExceedLimit(boolean isExceed) {
                updateInputState(isExceed);
            }
        });
    }

    /**
     * Switches the counter between the error and regular text colours; called with len > limit at
     * start and with the edit text's own flag afterwards.
     */
    private void updateInputState(boolean isExceed) {
        if (isExceed) {
            mBinding.lengthLimitTv.setTextColor(getResources().getColor(R.color.color_error_6));
        } else {
            mBinding.lengthLimitTv.setTextColor(getResources().getColor(R.color.color_text_2));
        }
    }

    @Override
    public void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (getArguments() != null) {
            mTeamFieldEnum = ((TeamFieldEnum) getArguments().getSerializable("EXTRA_FIELD"));
            mInitialValue = getArguments().getString("EXTRA_DATA");
        }

        // Without a field the editor cannot be built, so missing arguments or a missing field
        // finish the hosting activity instead of leaving an unusable screen.
        if (mTeamFieldEnum == null) {
            Logger.INSTANCE.log("initArgs: getArguments null");
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Reached through the click listener that initView registers on the clear button.
     */
    public static void onClearClicked(EditInfoFragment fragment, View v) {
        // Only clears the text; this method itself updates neither the counter nor the button's
        // visibility.
        fragment.mBinding.editText.setText("");
    }

    private int getLength(String text) {
        if (text == null) {
            return 0;
        }
        return text.length();
    }

    public String getInputContent() {
        return mBinding.editText.getEditContent();
    }

    @Override
    public ViewBinding initViewBinding(LayoutInflater inflater, ViewGroup parent) {
        // Kept in a field because initView, the text callback and getInputContent all read views
        // from it.
        mBinding = FragmentTeamInfoEditBinding.inflate(inflater, parent, false);
        return mBinding;
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        initView();
    }
}
