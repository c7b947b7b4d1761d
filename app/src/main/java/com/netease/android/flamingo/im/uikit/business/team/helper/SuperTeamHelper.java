/*
 * Resolves display names for super teams and their members from the UI kit's providers. Each
 * lookup falls back to a plainer value when the richer one is missing or empty.
 */
package com.netease.android.flamingo.im.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

public class SuperTeamHelper {

    public static String getTeamName(String teamId) {
        SuperTeam team = NimUIKit.getSuperTeamProvider().getTeamById(teamId);
        // An unknown team gives back the id passed in, and a known team with an empty name gives
        // its own id.
        if (team != null) {
            if (TextUtils.isEmpty(team.getName())) {
                return team.getId();
            } else {
                return team.getName();
            }
        }

        return teamId;
    }


    public static String getTeamNick(String teamId, String account) {
        SuperTeam team = NimUIKit.getSuperTeamProvider().getTeamById(teamId);
        // Team nicknames are only read for teams of type Advanced; any other case, or an empty
        // nickname, gives null.
        if (team != null && team.getType() == TeamTypeEnum.Advanced) {
            SuperTeamMember member = NimUIKit.getSuperTeamProvider().getTeamMember(teamId, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                return member.getTeamNick();
            }
        }

        return null;
    }


    /**
     * Picks the first non-empty value of contact alias, team nickname, then the user name from
     * UserInfoHelper, without treating the current user differently.
     */
    public static String getDisplayNameWithoutMe(String teamId, String account) {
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

    public static String getTeamMemberDisplayNameYou(String teamId, String uid) {
        // uid must be non-null. The current user's own account is shown as "你" instead of a name.
        if (uid.equals(IMAccountManager.INS.getYunxinId())) {
            return "你";
        } else {
            return getDisplayNameWithoutMe(teamId, uid);
        }
    }
}
