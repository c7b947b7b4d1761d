/*
 * Static entry point that holds the application context, one fixed instance of each provider, and
 * the team-change observable. init must run before the context is read: it stores the application
 * context, passes the options to NimUIKitImpl and registers the TeamDataCache observers.
 * loginSuccess builds the team cache from local data, and logout clears it. User names, avatars,
 * emails and aliases come from IMContactManager. Super team lookups use blocking SDK queries on
 * the calling thread.
 */
package com.netease.android.flamingo.im.uikit.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.im.uikit.api.model.contact.ContactProvider;
import com.netease.android.flamingo.im.uikit.api.model.main.CustomPushContentProvider;
import com.netease.android.flamingo.im.uikit.api.model.superteam.SuperTeamProvider;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamChangedObservable;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamProvider;
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl;
import com.netease.android.flamingo.im.uikit.impl.cache.TeamDataCache;
import com.netease.android.flamingo.im.uikit.impl.provider.DefaultTeamProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 聊天界面组件的入口：初始化、登录登出时的缓存维护，以及用户、群、通讯录的查询服务
 */
public final class NimUIKit {

    /**
     * Null until init has run.
     */
    private static Context context;

    private static final UserInfoProvider userInfoProvider = new DefaultUserInfoProvider();

    private static final TeamProvider teamProvider = new DefaultTeamProvider();

    private static final SuperTeamProvider superTeamProvider = new DefaultSuperTeamProvider();

    /**
     * Implements getAlias as the contact manager's user name; a null account gives null without a
     * lookup.
     */
    private static final ContactProvider contactProvider = account -> account == null ? null : IMContactManager.INSTANCE.getUserName(account);

    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();

    private NimUIKit() {
    }

    public static void init(Context appContext, UIKitOptions options) {
        // Keeps the application context so that the static field does not hold on to an Activity.
        context = appContext.getApplicationContext();
        NimUIKitImpl.setOptions(options);
        TeamDataCache.INSTANCE.registerObservers(true);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The team cache is built from the SDK's local data once the account has logged in.
     */
    public static void loginSuccess(String account) {
        TeamDataCache.INSTANCE.buildCache();
    }

    public static void logout() {
        TeamDataCache.INSTANCE.clear();
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        NimUIKitImpl.setCustomPushContentProvider(provider);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static SuperTeamProvider getSuperTeamProvider() {
        return superTeamProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    /**
     * Users' names and avatars come from the contact cache. A user not cached yet gives null and is
     * queried in the background, so a later call finds it.
     */
    private static class DefaultUserInfoProvider implements UserInfoProvider {

        @Override
        public UserInfo getUserInfo(String account) {
            if (account == null) {
                return null;
            }
            final String name = IMContactManager.INSTANCE.getUserName(account);
            final String avatar = IMContactManager.INSTANCE.getUserAvatar(account);
            // Returns null only when both the name and the avatar are missing. A user with just an
            // avatar still gets an info object whose name is null.
            if (name == null && avatar == null) {
                IMContactManager.INSTANCE.askForContact(account);
                return null;
            }
            // The email is read only once the user is known to the cache, and may itself be null.
            final String email = IMContactManager.INSTANCE.getUserEmail(account);
            return new NimUserInfo() {
                @Override
                public String getEmail() {
                    return email;
                }

                @Override
                public String getAccount() {
                    return account;
                }

                @Override
                public String getName() {
                    return name;
                }

                @Override
                public String getAvatar() {
                    return avatar;
                }
            };
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            // Uses only the account; the session id and type do not change the name shown.
            return account == null ? null : IMContactManager.INSTANCE.getUserName(account);
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
            // Null lets the notification use the app's default icon.
            return null;
        }
    }

    private static class DefaultSuperTeamProvider implements SuperTeamProvider {

        @Override
        public SuperTeam getTeamById(String teamId) {
            // Scans the full super team list on every call, on the calling thread, and returns the
            // first team whose id equals teamId. It returns null when none matches.
            for (SuperTeam team : NIMClient.getService(SuperTeamService.class).queryTeamListBlock()) {
                if (team.getId().equals(teamId)) {
                    return team;
                }
            }
            return null;
        }

        @Override
        public SuperTeamMember getTeamMember(String teamId, String account) {
            // A blocking query on the calling thread.
            return NIMClient.getService(SuperTeamService.class).queryTeamMemberBlock(teamId, account);
        }
    }
}
