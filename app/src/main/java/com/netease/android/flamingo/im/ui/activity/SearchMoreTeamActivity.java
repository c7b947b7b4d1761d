package com.netease.android.flamingo.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.android.flamingo.common.track.ApmDotClient;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.adapter.TeamSearchListAdapter;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.SearchTeamItem;
import com.netease.android.flamingo.im.databinding.ActivitySearchMoreChatBinding;
import com.netease.android.flamingo.im.ui.view.EmptyView;
import com.netease.android.flamingo.im.viewmodel.TeamSearchViewModel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Searches teams by keyword, lists the matches and opens a team chat when one is chosen. A keyword
 * arrives through the launch intent, the editor's search action or the search bar listener. Each
 * of these ends in search(), which resets the views and gives the trimmed keyword to
 * TeamSearchViewModel. The view model's team data feeds showTeamResults, while a ChooseTeamEvent
 * posted on LiveEventBus opens the chosen chat. search() and the result handler share currKey and
 * startSearchTime.
 */
public class SearchMoreTeamActivity extends BaseIMActivity<ActivitySearchMoreChatBinding> implements View.OnClickListener, SiriusSearchBar.OnSearchListener {

    private TeamSearchViewModel mViewModel;
    private TeamSearchListAdapter mAdapter;

    public static final String PARAM_KEY_WORD = "key_word";

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls and takes taps after
     * the keyboard is hidden.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        hideInputMethod(getBinding().searchBar.getSearchEditView());
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so loadData is called
        // again each time the screen comes back to the foreground.
        mViewModel.loadData();
    }

    private void openTeamChat(TeamSearchListAdapter.ChooseTeamEvent event) {
        ChatActivity.Companion.start(this, event.mTeam.getId(), SessionTypeEnum.Team, false);
    }

    /**
     * Holds the trimmed keyword of the latest search. Results tagged with another keyword are
     * discarded, and an empty value stops results from being shown.
     */
    private String currKey;

    /**
     * Holds the wall-clock time the latest search began, used to report how long its results took
     * to arrive.
     */
    private long startSearchTime;

    private void showTeamResults(LiveDataResult result) {
        getBinding().llSearchLoad.getRoot().setVisibility(View.GONE);
        // A blank search leaves both the list and the empty view hidden, because search() has
        // already hidden them.
        if (TextUtils.isEmpty(currKey)) return;
        List<SearchTeamItem> data = (List<SearchTeamItem>) result.getData();
        List<SearchTeamItem> currList = new ArrayList<>();
        if (data != null) {
            // Keeping only items tagged with the current keyword drops late results from earlier
            // searches. For example, with currKey "dev", items tagged "de" are skipped and items
            // tagged "dev" are kept.
            for (SearchTeamItem tsi : data) {
                if (TextUtils.equals(tsi.getKeyword(), currKey)) {
                    currList.add(tsi);
                }
            }
        }
        mAdapter.setData(currList);
        if (CommonUtil.INSTANCE.isEmpty(currList)) {
            getBinding().ivEmptySearch.setStatus(EmptyView.NO_DATA);
            getBinding().ivEmptySearch.setVisibility(View.VISIBLE);
            getBinding().rvMoreChat.setVisibility(View.GONE);
        } else {
            getBinding().ivEmptySearch.setVisibility(View.GONE);
            getBinding().rvMoreChat.setVisibility(View.VISIBLE);
        }
        // Reports the milliseconds elapsed since search() last ran, tagged as a team search.
        ApmDotClient.INSTANCE.dotValue("chat_search_result_loading_time", "team", System.currentTimeMillis() - startSearchTime, Collections.emptyMap());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(TeamSearchViewModel.class);
        getBinding().searchBar.showCancelButton();
        getBinding().searchBar.setHintText(R.string.im__team_search);
        getBinding().searchBar.setCancelButtonClickListener(this);
        getBinding().searchBar.setOnSearchListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        getBinding().rvMoreChat.setLayoutManager(manager);
        mAdapter = new TeamSearchListAdapter();
        getBinding().rvMoreChat.setAdapter(mAdapter);
        // caseIndex 1 makes the listener call handleTouch, which hides the keyboard when the list
        // is touched.
        getBinding().rvMoreChat.setOnTouchListener(new ActivityTouchListener(this, 1));
        String keyWord = getIntent().getStringExtra(PARAM_KEY_WORD);
        EditText searchEditView = getBinding().searchBar.getSearchEditView();
        searchEditView.setText(keyWord);
        // Only the IME search action is consumed; other editor actions return false and keep their
        // default handling.
        searchEditView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEditView.getText().toString());
                hideInputMethod(searchEditView);
                return true;
            }
            return false;
        });
        search(keyWord);
        LiveEventBus.get(TeamSearchListAdapter.ChooseTeamEvent.class.getName())
                .observe(this, value -> handleChooseTeam(this, (TeamSearchListAdapter.ChooseTeamEvent) value));
        mViewModel.getTeamData().observe(this, result -> handleSearchResult(this, result));
    }

    private void search(String key) {
        // An empty or whitespace-only keyword counts as blank and keeps the loading view hidden.
        // Any other keyword shows it until results arrive.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
            getBinding().llSearchLoad.getRoot().setVisibility(View.VISIBLE);
        } else {
            currKey = "";
            getBinding().llSearchLoad.getRoot().setVisibility(View.GONE);
        }
        // Clearing the adapter and hiding both result views keeps earlier results off screen while
        // the new search is pending.
        mAdapter.setData(null);
        getBinding().rvMoreChat.setVisibility(View.GONE);
        getBinding().ivEmptySearch.setVisibility(View.GONE);
        currKey = key.trim();
        mViewModel.setKeyword(key.trim());
        startSearchTime = System.currentTimeMillis();
    }

    /**
     * Static bridges like this one let the listener and observer adapters reach private members of
     * the activity.
     */
    public static boolean handleTouch(SearchMoreTeamActivity activity, View mContentView, MotionEvent ev) {
        return activity.hideKeyboardOnTouch(mContentView, ev);
    }

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchMoreTeamActivity.class);
        intent.putExtra(PARAM_KEY_WORD, keyword);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ActivitySearchMoreChatBinding initViewBinding() {
        return ActivitySearchMoreChatBinding.inflate(LayoutInflater.from(this));
    }

    public static void handleSearchResult(SearchMoreTeamActivity activity, LiveDataResult result) {
        activity.showTeamResults(result);
    }

    public static void handleChooseTeam(SearchMoreTeamActivity activity, TeamSearchListAdapter.ChooseTeamEvent event) {
        activity.openTeamChat(event);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar's cancel view closes the screen; any other click routed here is
        // ignored.
        if (v == getBinding().searchBar.getCancelView()) {
            finish();
        }

    }

    @Override
    public void onSearch(String key) {
        search(key);
    }
}
