/*
 * Supplies user data to the NIM SDK's message notifier. User info is delegated to the UI kit's
 * provider. For one-to-one chats, the notification name is built from the local contact matched by
 * Yunxin id.
 */
package com.netease.android.flamingo.im.push;

import android.graphics.Bitmap;

import com.netease.android.flamingo.contact.ContactManager;
import com.netease.android.flamingo.contact.data.Contact;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NotifyUserInfoProvider implements UserInfoProvider {
    @Override
    public UserInfo getUserInfo(String account) {
        return NimUIKit.getUserInfoProvider().getUserInfo(account);
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                   SessionTypeEnum sessionType) {
        // Team and other session types, and P2P accounts with no matching contact, fall through to
        // null.
        if (sessionType == SessionTypeEnum.P2P) {
            Contact contact = ContactManager.INSTANCE.getContactByYunxinId(account);
            if (contact != null) {
                return "消息：" + contact.getName();
            }
        }
        return null;
    }


    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        // No custom avatar is given for any session.
        return null;
    }
}
