// Stand-in for the IM SDK's SuperTeamService: large-team lookup.
package com.netease.nimlib.sdk.superteam;

import java.util.List;

public interface SuperTeamService {
    List<SuperTeam> queryTeamListBlock();

    SuperTeamMember queryTeamMemberBlock(String teamId, String account);
}
