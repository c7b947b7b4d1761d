/*
 * Checks that getDynamicTeamName returns null for a team whose methods all return default answers.
 */
package com.netease.android.flamingo.contact.im;

import static org.junit.Assert.assertNull;

import android.app.Application;
import com.netease.nimlib.sdk.team.model.Team;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Team server extension: a team without one has no dynamic name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteExtManagerTest {

    @Test
    public void aTeamWithoutServerExtensionHasNoDynamicName() {
        // A dynamic proxy implements Team: methods returning boolean answer false and all other
        // methods answer null, so the team has no server extension.
        Team team = (Team) Proxy.newProxyInstance(Team.class.getClassLoader(), new Class<?>[] {Team.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) false : null);
        assertNull(RemoteExtManager.TeamExt.INSTANCE.getDynamicTeamName(team));
    }
}
