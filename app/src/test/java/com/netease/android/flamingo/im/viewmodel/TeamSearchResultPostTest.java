/*
 * Calls TeamSearchViewModel.appendTeamMemberResult with a query, an empty list and a fresh
 * MutableLiveData. It then runs the main looper so that a value posted from the call is delivered
 * before the assertions. The result must wrap that very list object, with code 0.
 */
package com.netease.android.flamingo.im.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.SearchTeamItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The teams a search found reach the screen's LiveData as one result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class TeamSearchResultPostTest {

    @Test
    public void foundTeamsArePostedToTheLiveData() {
        TeamSearchViewModel viewModel = new TeamSearchViewModel();
        MutableLiveData<LiveDataResult<List<SearchTeamItem>>> data = new MutableLiveData<>();
        List<SearchTeamItem> found = new ArrayList<>();
        viewModel.appendTeamMemberResult("ab", found, data);
        // postValue only sets the value from a task on the main looper, so it has to be run before
        // getValue can see it.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks identity: the posted result holds the caller's list itself, not a
        // copy.
        assertSame(found, data.getValue().getData());
        assertEquals(0, data.getValue().getCode());
    }
}
