/*
 * Resolves display names and default avatars for teams and team members from the IM SDK team,
 * super-team and contact providers and from the contact manager. Each name lookup tries its
 * sources in a fixed order and returns the first non-empty one, so the first source to answer
 * wins. getDisplayName and getSuperDisplayName share one chain and differ only in which
 * team-nickname helper they call. All members are static, and the public, non-final
 * teamMemberLevelMap is shared mutable state.
 */
package com.netease.android.flamingo.im.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.android.core.util.DigestUtil;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.Map;

public class TeamHelper {
    /**
     * Order matters here: getTeamDefaultAvatar picks an entry by hash modulo this length, so
     * reordering or adding entries changes the avatar that existing teams get.
     */
    public final static int[] DEFAULT_TEAM_AVATARS = new int[]{
            R.drawable.icon_default_team_avatar_blue,
            R.drawable.icon_default_team_avatar_green,
            R.drawable.icon_default_team_avatar_purple,
            R.drawable.icon_default_team_avatar_orange,
    };

    /**
     * Lower value means higher rank: Owner 0 ranks above Manager 1, Normal 2 and Apply 3.
     */
    public static Map<TeamMemberType, Integer> teamMemberLevelMap =
            new HashMap<TeamMemberType, Integer>(4) {{
                put(TeamMemberType.Owner, 0);
                put(TeamMemberType.Manager, 1);
                put(TeamMemberType.Normal, 2);
                put(TeamMemberType.Apply, 3);
            }};

    /**
     * Never returns an empty team name. When the provider knows the team but its name is empty,
     * the team's own id is used; when the team is unknown, the given id is returned unchanged.
     */
    public static String getTeamName(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            if (TextUtils.isEmpty(team.getName())) {
                return team.getId();
            } else {
                return team.getName();
            }
        }

        return teamId;
    }

    /**
     * Lookup order: contact-manager name, alias, team nickname, then user name. getTeamNick checks
     * the contact-manager name again first.
     */
    public static String getDisplayName(String teamId, String account) {
        String name = IMContactManager.INSTANCE.getUserName(account);

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        String alias = NimUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }

        String nickInTeam = getTeamNick(teamId, account);
        if (!TextUtils.isEmpty(nickInTeam)) {
            return nickInTeam;
        }

        return UserInfoHelper.getUserName(account);
    }

    /**
     * Same chain as getDisplayName, but the team nickname is read through the super-team provider
     * instead of the normal team provider.
     */
    public static String getSuperDisplayName(String teamId, String account) {
        String name = IMContactManager.INSTANCE.getUserName(account);

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        String alias = NimUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }

        String nickInTeam = getSuperTeamNick(teamId, account);
        if (!TextUtils.isEmpty(nickInTeam)) {
            return nickInTeam;
        }

        return UserInfoHelper.getUserName(account);
    }

    /**
     * Returns null when there is no contact name, the super team or member is unknown, or the
     * member's nickname is empty, so callers must handle null.
     */
    public static String getSuperTeamNick(String teamId, String account) {
        String name = IMContactManager.INSTANCE.getUserName(account);

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        // Unlike getTeamNick, the team type is not checked here.
        SuperTeam team = NimUIKit.getSuperTeamProvider().getTeamById(teamId);
        if (team != null) {
            SuperTeamMember member = NimUIKit.getSuperTeamProvider().getTeamMember(teamId, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                return member.getTeamNick();
            }
        }

        return null;
    }

    /**
     * Only advanced teams consult the member's team nickname; for any other team type this falls
     * through to null even when a member record exists.
     */
    public static String getTeamNick(String teamId, String account) {
        String name = IMContactManager.INSTANCE.getUserName(account);

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null && team.getType() == TeamTypeEnum.Advanced) {
            TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                return member.getTeamNick();
            }
        }

        return null;
    }

    public static int getTeamDefaultAvatar(String teamId) {
        if (!TextUtils.isEmpty(teamId)) {
            String hash = DigestUtil.md5(teamId);
            if (!TextUtils.isEmpty(hash)) {
                // Uses the char code of the last hash char modulo 4. For example, 'a' is 97 and 97
                // % 4 = 1, giving the green avatar. The same id always maps to the same avatar.
                int index = hash.charAt(hash.length() - 1) % DEFAULT_TEAM_AVATARS.length;
                // A char code is never negative, so index always falls in 0..3 and stays within
                // the array.
                return DEFAULT_TEAM_AVATARS[index];
            }
        }

        // An empty id or empty hash falls back to the first avatar.
        return DEFAULT_TEAM_AVATARS[0];
    }

    /**
     * 返回格式
     * 我
     * 显示名
     */
    public static String getTeamMemberDisplayName(String teamId, String uid) {
        // uid must be non-null. The current user is shown as "我"; getTeamMemberDisplayNameYou uses
        // "你" instead.
        if (uid.equals(IMAccountManager.INS.getYunxinId())) {
            // If getYunxinId returns null, equals is false and the normal display-name chain is
            // used.
            return "我";
        } else {
            return getDisplayName(teamId, uid);
        }
    }

    /**
     * 返回格式
     * 你
     * 个人资料中名
     * 群昵称
     */
    public static String getTeamMemberDisplayNameYou(String teamId, String uid) {
        if (uid.equals(IMAccountManager.INS.getYunxinId())) {
            return "你";
        } else {
            // This repeats the contact-manager check that getDisplayName makes first, so for other
            // users the result matches getDisplayName; only the self label differs from
            // getTeamMemberDisplayName.
            String name = IMContactManager.INSTANCE.getUserName(uid);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            return getDisplayName(teamId, uid);
        }
    }
}
