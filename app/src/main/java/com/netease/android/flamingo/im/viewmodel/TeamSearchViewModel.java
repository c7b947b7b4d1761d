/*
 * Searches teams by keyword and publishes the results through a lazily created LiveData. A search
 * needs loadData to have been called, the LiveData to exist and a non-empty keyword. loadData,
 * getTeamData and setKeyword each call refreshTeamData once loading has started, so they work in
 * any order. Results come from TeamHelperEx.searchTeamSortedByCreateTime, capped at LIMIT, and go
 * to appendTeamMemberResult.
 */
package com.netease.android.flamingo.im.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.SearchTeamItem;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

import java.util.List;

public class TeamSearchViewModel extends SearchViewModel {

    private MutableLiveData<LiveDataResult<List<SearchTeamItem>>> mTeamData;

    /**
     * Upper bound on results passed to each search.
     */
    private static final int LIMIT = 500;

    private boolean mLoading = false;

    private boolean mDataLoadStarted = false;

    private String mKeyword;

    public LiveData<LiveDataResult<List<SearchTeamItem>>> getTeamData() {
        if (mTeamData == null) {
            mTeamData = new MutableLiveData<>();
            if (mDataLoadStarted) {
                refreshTeamData();
            }
        }
        return mTeamData;
    }

    public void loadData() {
        if (mDataLoadStarted) {
            return;
        }
        mDataLoadStarted = true;
        refreshTeamData();
    }

    /**
     * Skipped for an empty keyword, before the LiveData exists, or while a search is running. A
     * keyword changed during a search starts a new one when that search ends.
     */
    public void refreshTeamData() {
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        if (mTeamData == null) {
            return;
        }
        if (mLoading) {
            return;
        }
        mLoading = true;
        // Captured so the callback can tell whether mKeyword changed during the search.
        final String keyword = mKeyword;
        TeamHelperEx.searchTeamSortedByCreateTime(keyword, LIMIT, new RequestCallbackWrapper<List<SearchTeamItem>>() {
            @Override
            public void onResult(int code, List<SearchTeamItem> result, Throwable exception) {
                // Cleared before the keyword check so the retry below is not blocked; e.g. "abc"
                // set while "ab" runs is skipped, then the "ab" result is dropped and "abc" is
                // searched.
                mLoading = false;
                if (!TextUtils.equals(keyword, mKeyword)) {
                    refreshTeamData();
                    return;
                }
                appendTeamMemberResult(keyword, result, mTeamData);
            }
        });
    }

    public void setKeyword(final String keyword) {
        // Null is ignored, while an empty keyword is stored and then skipped by refreshTeamData.
        if (keyword == null) {
            return;
        }
        mKeyword = keyword;
        if (mDataLoadStarted) {
            refreshTeamData();
        }
    }

}
