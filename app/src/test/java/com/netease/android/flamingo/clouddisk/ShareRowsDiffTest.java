/*
 * Checks ShareItemDiffCallback on group rows in the share screen. Placeholder groups with
 * different ids, or a real group and a placeholder, must not count as the same item. A placeholder
 * whose roles change must not count as having the same contents.
 */
package com.netease.android.flamingo.clouddisk;

import static org.junit.Assert.assertFalse;

import com.netease.android.flamingo.common.innershare.Role;
import com.netease.nimlib.sdk.team.model.Team;
import java.lang.reflect.Proxy;
import java.util.Collections;
import org.junit.Test;

/** The share screen's collaborator list: a placeholder group row is rebound when another group takes its place. */
public class ShareRowsDiffTest {
    @Test
    public void aPlaceholderGroupIsNotTakenForAnotherGroup() {
        ShareItem.FakeCollaboratorTeam first = new ShareItem.FakeCollaboratorTeam("t1", null);
        ShareItem.FakeCollaboratorTeam second = new ShareItem.FakeCollaboratorTeam("t2", null);
        // A dynamic proxy stands in for the Team interface, answering getId with "t3" and null for
        // every other method.
        Team team = (Team) Proxy.newProxyInstance(Team.class.getClassLoader(), new Class<?>[]{Team.class},
                (proxy, method, args) -> "getId".equals(method.getName()) ? "t3" : null);
        ShareItem.CollaboratorTeam real = new ShareItem.CollaboratorTeam(team, null, null, false, true);
        assertFalse(ShareItemDiffCallback.INSTANCE.areItemsTheSame(first, second));
        // The real group's id "t3" differs from the placeholder's "t2".
        assertFalse(ShareItemDiffCallback.INSTANCE.areItemsTheSame(real, second));
        ShareItem.FakeCollaboratorTeam reroled = new ShareItem.FakeCollaboratorTeam("t1",
                Collections.singletonList(new Role(2L, "edit")));
        // Both have id "t1", but the added role makes the contents differ, so the row is rebound.
        assertFalse(ShareItemDiffCallback.INSTANCE.areContentsTheSame(first, reroled));
    }
}
