/*
 * Checks that the static sort on AitChooseActivity.TeamMemberWrapper reorders a list in place, so
 * that names sharing a first character come out ordered by the characters after it.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The @-member picker lists the team's members sorted by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AitChooseSortTest {

    /**
     * Only the name is set, since it is the one field the sort is given to compare in this test.
     */
    private static AitChooseActivity.TeamMemberWrapper member(String name) {
        AitChooseActivity.TeamMemberWrapper wrapper = new AitChooseActivity.TeamMemberWrapper();
        wrapper.setName(name);
        return wrapper;
    }

    @Test
    public void membersWithTheSameSurnameSortByTheRestOfTheName() {
        List<AitChooseActivity.TeamMemberWrapper> list = new ArrayList<>();
        list.add(member("张四"));
        list.add(member("张三"));
        list.add(member("张二"));

        // The names were added in the reverse of the expected order. A sort that left the list as
        // it was, or a stable one that compared only the shared first character, would fail the
        // assertions below.
        AitChooseActivity.TeamMemberWrapper.Companion.sort(list);

        assertEquals("张二", list.get(0).getName());
        assertEquals("张三", list.get(1).getName());
        assertEquals("张四", list.get(2).getName());
    }
}
