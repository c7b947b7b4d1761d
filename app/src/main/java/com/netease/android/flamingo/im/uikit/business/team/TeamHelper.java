/*
 * Resolves display names, nicknames, team names and default avatars for members of normal and
 * super teams. Name lookups try sources in a fixed order: the contact manager's user name, the
 * contact alias, the member's team nickname, then the name from UserInfoHelper. The first
 * non-empty result wins. Team and member data come from NimUIKit's team and super-team providers.
 * The logged-in account is shown as a localized "me" or "you" string. Default avatars are picked
 * from six tinted variants by digesting the account id.
 */
package com.netease.android.flamingo.im.uikit.business.team;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.DigestUtil;
import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.resource.tool.ResourceExtKt;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.Map;

public class TeamHelper {

    /**
     * Drawable resource that is tinted into each of the six default team avatar colours.
     */
    private static final int DEFAULT_TEAM_AVATAR = R.drawable.im_touxiang_qunzu_default;

    /**
     * Returns the contact manager's name if non-empty, otherwise the super-team member's nickname.
     * Returns null when the team or member is not found or the nickname is empty.
     */
    public static String getSuperTeamNick(String teamId, String account) {
        String fName = IMContactManager.INSTANCE.getUserName(account);
        if (!TextUtils.isEmpty(fName)) {
            return fName;
        }

        String nick = null;
        // The member lookup is skipped entirely when the super team itself is not found.
        if (NimUIKit.getSuperTeamProvider().getTeamById(teamId) != null) {

            SuperTeamMember member = NimUIKit.getSuperTeamProvider().getTeamMember(teamId, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                nick = member.getTeamNick();
            }
        }

        return nick;
    }


    /**
     * 优先显示报备的名称（本地名称 -> 个人别名 -> 高级群成员昵称 -> 昵称）
     *
     * @param teamId  群聊 id
     * @param account 账号 id
     */
    public static String getDisplayName(String teamId, String account) {
        // UserInfoHelper is the last fallback, and its result is returned without an emptiness
        // check.
        String fName = IMContactManager.INSTANCE.getUserName(account);
        if (!TextUtils.isEmpty(fName)) {
            return fName;
        }

        String alias = NimUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }

        // getTeamNick only yields a nickname for Advanced teams, so for other team types this step
        // falls through to the user name.
        String teamNick = getTeamNick(teamId, account);
        if (!TextUtils.isEmpty(teamNick)) {
            return teamNick;
        }

        return UserInfoHelper.getUserName(account);
    }

    /**
     * Uses the same four-step chain as getDisplayName, but the third step reads the nickname from
     * the super-team provider instead of the normal team provider.
     */
    public static String getSuperDisplayName(String teamId, String account) {
        String fName = IMContactManager.INSTANCE.getUserName(account);
        if (!TextUtils.isEmpty(fName)) {
            return fName;
        }

        String alias = NimUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }

        String teamNick = getSuperTeamNick(teamId, account);
        if (!TextUtils.isEmpty(teamNick)) {
            return teamNick;
        }

        return UserInfoHelper.getUserName(account);
    }

    /**
     * All six tinted drawables are built on every call, and one is then chosen from the account
     * id, so a given id maps to a stable colour.
     */
    public static Drawable getTeamDefaultAvatar(String accid) {
        Drawable[] defaultPortrait = new Drawable[6];
        defaultPortrait[0] = ResourceExtKt.tintSvg(DEFAULT_TEAM_AVATAR, R.color.color_avatar_1);
        defaultPortrait[1] = ResourceExtKt.tintSvg(DEFAULT_TEAM_AVATAR, R.color.color_avatar_2);
        defaultPortrait[2] = ResourceExtKt.tintSvg(DEFAULT_TEAM_AVATAR, R.color.color_avatar_3);
        defaultPortrait[3] = ResourceExtKt.tintSvg(DEFAULT_TEAM_AVATAR, R.color.color_avatar_4);
        defaultPortrait[4] = ResourceExtKt.tintSvg(DEFAULT_TEAM_AVATAR, R.color.color_avatar_5);
        defaultPortrait[5] = ResourceExtKt.tintSvg(DEFAULT_TEAM_AVATAR, R.color.color_avatar_6);
        // An empty id, or an empty digest below, falls back to the first colour variant.
        if (TextUtils.isEmpty(accid)) {
            return defaultPortrait[0];
        }
        String accIdMD5 = DigestUtil.md5(accid);
        if (TextUtils.isEmpty(accIdMD5)) {
            return defaultPortrait[0];
        }
        // The index is the last digest character's char code modulo 6, which stays in 0..5 because
        // char codes are non-negative. For example, a digest ending in 'a' (code 97) gives 97 % 6
        // = 1, which selects the color_avatar_2 variant.
        int lastBit = accIdMD5.charAt(accIdMD5.length() - 1) % 6;
        return defaultPortrait[lastBit];
    }

    /**
     * Returns the localized "me" string for the logged-in account's own id, otherwise the
     * getDisplayName chain. The account must be non-null because equals is called on it.
     */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        if (account.equals(IMAccountManager.INSTANCE.getYunxinId())) {
            return AppContext.INSTANCE.getString(R.string.core__t_me);
        } else {
            return getDisplayName(teamId, account);
        }
    }

    /**
     * Behaves like getTeamMemberDisplayName, but shows the "you" string for the current user.
     */
    public static String getTeamMemberDisplayNameYou(String teamId, String account) {
        if (account.equals(IMAccountManager.INSTANCE.getYunxinId())) {
            return AppContext.INSTANCE.getString(R.string.core__t_you);
        } else {
            String fName = IMContactManager.INSTANCE.getUserName(account);
            if (!TextUtils.isEmpty(fName)) {
                return fName;
            }
            return getDisplayName(teamId, account);
        }
    }

    /**
     * Falls back to the team id both when the team is not found and when its name is empty.
     */
    public static String getTeamName(String teamId) {
        String teamName = teamId;
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            if (TextUtils.isEmpty(team.getName())) {
                teamName = team.getId();
            } else {
                teamName = team.getName();
            }
        }

        return teamName;
    }

    /**
     * Returns null unless the contact manager has a name, or the team is Advanced and the member
     * has a non-empty team nickname.
     */
    public static String getTeamNick(String teamId, String account) {
        String fName = IMContactManager.INSTANCE.getUserName(account);
        if (!TextUtils.isEmpty(fName)) {
            return fName;
        }

        String nick = null;
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            if (team.getType() == TeamTypeEnum.Advanced) {
                TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
                if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                    nick = member.getTeamNick();
                }
            }
        }

        return nick;
    }

    /**
     * Maps each member type to a level number: Owner 0, Manager 1, Normal 2, Apply 3. The map is
     * filled once, when the class is initialised.
     */
    private static Map<TeamMemberType, Integer> teamMemberLevelMap = new HashMap<>(4);

    static {
        teamMemberLevelMap.put(TeamMemberType.Owner, 0);
        teamMemberLevelMap.put(TeamMemberType.Manager, 1);
        teamMemberLevelMap.put(TeamMemberType.Normal, 2);
        teamMemberLevelMap.put(TeamMemberType.Apply, 3);
    }

}
