// Stand-in for the IM SDK's large-team service: the app joins no large teams here, so the list is empty.
package com.netease.nimlib.sdk.superteam;

import java.util.ArrayList;
import java.util.List;

public class SuperTeamServiceStandIn implements SuperTeamService {
    @Override
    public List<SuperTeam> queryTeamListBlock() {
        return new ArrayList<>();
    }

    @Override
    public SuperTeamMember queryTeamMemberBlock(String teamId, String account) {
        // No large teams are joined, so no one is a member of any.
        return null;
    }
}
