/*
 * Looks up a super team and one of its members; NimUIKit's default does this with blocking SDK
 * queries.
 */
package com.netease.android.flamingo.im.uikit.api.model.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;

/**
 * 超大群查询服务
 */
public interface SuperTeamProvider {

    SuperTeam getTeamById(String teamId);

    SuperTeamMember getTeamMember(String teamId, String account);
}
