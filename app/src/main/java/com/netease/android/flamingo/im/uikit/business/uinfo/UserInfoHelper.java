/*
 * Looks up display details for an IM account: avatar, avatar decoration, email and name. Each
 * lookup returns an empty string for a null or empty account, then asks the contact manager first
 * and uses its value when it is non-empty. Avatar, email and name then fall back to the NIM user
 * info provider. Decoration has no fallback.
 */
package com.netease.android.flamingo.im.uikit.business.uinfo;

import android.text.TextUtils;
import android.util.Log;

import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 用户信息工具类
 */
public class UserInfoHelper {
    private static final String TAG = "UserInfoHelper";

    /**
     * Example: with no contact avatar and a NIM record, the NIM avatar is returned even if it is
     * empty or null, because it is not checked before returning.
     */
    public static String getUserAvatar(String account) {
        String result = "";
        if (TextUtils.isEmpty(account)) {
            return result;
        }
        // 优先从联系人中查询用户头像
        String avatar = IMContactManager.INSTANCE.getUserAvatar(account);
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        // 若查不到就从 NIM 查询
        UserInfo info = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null) {
            Log.i(TAG, "getUserAvatar from yunxin: " + info.getAvatar());
            return info.getAvatar();
        }
        return result;
    }

    /**
     * Only the contact manager is consulted, so an account without a contact decoration yields an
     * empty string.
     */
    public static String getUserAvatarDecorate(String account) {
        String result = "";
        if (TextUtils.isEmpty(account)) {
            return result;
        }
        String avatar = IMContactManager.INSTANCE.getUserAvatarDecorate(account);
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        return result;
    }

    public static String getUserEmail(String account) {
        String result = "";
        if (TextUtils.isEmpty(account)) {
            return result;
        }
        String email = IMContactManager.INSTANCE.getUserEmail(account);
        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        // As with the avatar, the NIM email is returned unchecked, so it may be empty or null.
        NimUserInfo info = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null) {
            Log.i(TAG, "getUserEmail from yunxin: " + info.getEmail());
            return info.getEmail();
        }
        return result;
    }

    public static String getUserName(final String account) {
        String username = "";
        if (TextUtils.isEmpty(account)) {
            return username;
        }
        // 优先从联系人中查询用户名

        String customName = IMContactManager.INSTANCE.getUserName(account);
        if (!TextUtils.isEmpty(customName)) {
            return customName;
        }

        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);

        // Unlike avatar and email, a NIM name counts only when non-empty; otherwise the empty
        // string is returned.
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            Log.i(TAG, "getUserName from yunxin: " + info.getName());
            return info.getName();
        }

        return username;
    }
}
