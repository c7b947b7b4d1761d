/*
 * Tracks and renders @-mentions in team chats. The uuids of messages that mention the current user
 * are kept as a list under the "ait" key of a recent contact's extension map.
 * setRecentContactAited and buildAitExtensionByMessage add to that list, clearRecentContactAited
 * empties it, and hasAitExtension tests it; each change is written back through
 * MsgService.updateRecent. updateOfflineContactAited fills the list from stored unread messages
 * using isAitMeMessage. highlightAit and setAitMembers mark mentions in a message's text with
 * spans and report their positions, and replaceAitForeground colours the alert prefix that
 * getAitAlertString adds.
 */
package com.netease.android.flamingo.im.uikit.business.recent;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.android.flamingo.im.data.bean.ChatMsgItem;
import com.netease.android.flamingo.im.listener.OnChatItemClickListener;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.utils.UserUrlSpan;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 群组成员@辅助类
 */
public class TeamMemberAitHelper {
    public static final String TAG = "TeamMemberAitHelper";

    // ait / list
    public static final String KEY_AIT = "ait";

    /**
     * 清除@消息的标记
     */
    public static void clearRecentContactAited(RecentContact contact) {
        if (contact == null || contact.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        Map<String, Object> extension = contact.getExtension();
        if (extension != null) {
            // The key stays in the map with a null value, which hasAitExtension reads as no
            // mention. When the extension map is null, null is written back and the contact is
            // still updated.
            extension.put(KEY_AIT, null);
        }
        contact.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(contact);
    }

    /**
     * 设置@列表, 只需要传入自己被@的消息
     * 设置@消息标记
     */
    public static void setRecentContactAited(RecentContact contact, Set<IMMessage> messages) {
        if (contact == null || messages == null || contact.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        // Uuids are merged into any list already stored, so earlier mentions stay marked until
        // clearRecentContactAited runs.
        Map<String, Object> extension = contact.getExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }

        for (IMMessage msg : messages) {
            buildAitExtensionByMessage(extension, msg);
        }

        contact.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(contact);
    }

    /**
     * 是否被@
     */
    public static boolean hasAitExtension(RecentContact contact) {
        if (contact == null || contact.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }

        Map<String, Object> map = contact.getExtension();
        if (map == null) {
            return false;
        }

        // Unchecked cast: the value is assumed to be the List<String> stored by
        // buildAitExtensionByMessage. A null value, as left by clearRecentContactAited, gives
        // false.
        List<String> list = (List<String>) map.get(KEY_AIT);
        return list != null && !list.isEmpty();
    }

    /**
     * 设置@消息字符串
     */
    public static String getAitAlertString(String content) {
        // The prefix built here is the one replaceAitForeground looks for at the start of a
        // string.
        return "[有人@我] " + content;
    }

    /**
     * 将消息uuid加入@列表
     */
    public static void buildAitExtensionByMessage(final Map<String, Object> map, IMMessage msg) {
        if (map == null || msg == null || msg.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        // An existing list is modified in place, and each uuid is added only once, so repeated
        // calls with the same message leave the list unchanged.
        List<String> uuids = (List<String>)map.get(KEY_AIT);
        if (uuids == null) {
            uuids = new ArrayList<>();
        }
        if (!uuids.contains(msg.getUuid())) {
            uuids.add(msg.getUuid());
        }
        map.put(KEY_AIT, uuids);
    }

    /**
     * 是否被@
     */
    public static boolean isAitMeMessage(IMMessage msg) {
        boolean isTeamChat =
                msg != null &&
                        msg.getSessionType() == SessionTypeEnum.Team;
        if (!isTeamChat) {
            return false;
        }

        MemberPushOption memberPushOption = msg.getMemberPushOption();
        if (memberPushOption == null) {
            return false;
        }

        // Force push with a null target list means the whole team was mentioned; otherwise the
        // current user's id must be in the target list.
        boolean needAit = memberPushOption.isForcePush() &&
                (memberPushOption.getForcePushList() == null || memberPushOption.getForcePushList().contains(IMAccountManager.INS.getYunxinId()));
        return needAit;
    }

    /**
     * 是否是@消息
     */
    public static boolean isAitMessage(IMMessage msg) {
        boolean isTeamChat = msg != null && msg.getSessionType() == SessionTypeEnum.Team;

        if (!isTeamChat) {
            return false;
        }

        MemberPushOption memberPushOption = msg.getMemberPushOption();

        if (memberPushOption == null) {
            return false;
        }

        // Unlike isAitMeMessage, this does not check the force-push flag or the target list; any
        // team message that carries a push option and has non-empty content counts.
        return !TextUtils.isEmpty(msg.getContent()); // 如果为@消息,则不为空
    }

    /**
     * Builds a clickable span for one mentioned account. It is drawn in the given colour without
     * an underline, and on click it runs the base span's handling, then passes getURL() to the
     * listener if one is given.
     */
    public static URLSpan createSpan(String account, final int color, final OnChatItemClickListener listener) {
        return new UserUrlSpan(account) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                if(listener != null) {
                    listener.onAitMemberClick(getURL());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        };
    }

    public static List<int[]> highlightAit(ChatMsgItem msgItem,
                                           SpannableString spannableString,
                                           int color,
                                           OnChatItemClickListener listener) {
        IMMessage message = msgItem.getImMessage();
        if (!isAitMessage(message)) {
            return null;
        }

        MemberPushOption memberPushOption = message.getMemberPushOption();
        List<int[]> pos = new ArrayList<>();
        if (memberPushOption.getForcePushList() == null && memberPushOption.isForcePush()) {
            // 被@所有人
            String s = message.getContent();
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            // The span starts one character before the match to take in the preceding @, and ends
            // after the three-character word. Example: content "hi @所有人" gives indexOf 4, start 3,
            // end 7, and the recorded range [3, 6]. An absent word gives start -2 and a match at
            // index 0 gives -1, and both return null.
            int start = s.indexOf("所有人") - 1;
            int end = start + 3 + 1;
            // Offsets come from the message content but are applied to spannableString, so end is
            // checked against the spannable's length.
            if (start < 0 || end > spannableString.length()) {
                return null;
            } else {
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                pos.add(new int[]{start, end - 1});
            }
        } else {
            // 被@个人
            pos.addAll(setAitMembers(spannableString, color, msgItem.getAtIdNameMap(), listener));
        }
        return pos;
    }

    public static List<int[]> setAitMembers(SpannableString content,
                                            int color,
                                            Map<String, String> membersMap,
                                            final OnChatItemClickListener listener) {
        if (membersMap == null || membersMap.isEmpty() || TextUtils.isEmpty(content)) {
            return Collections.emptyList();
        }

        String text = String.valueOf(content);

        if (!text.contains("@")) {
            return Collections.emptyList();
        }

        List<int[]> pos = new ArrayList<>();

        int textLen = text.length();
        int index = 0;
        int end;
        // 找出字符串中所有@的位置
        int atIndex;
        Collection<Map.Entry<String, String>> entries = membersMap.entrySet();

        while (index < textLen) {
            atIndex = text.indexOf("@", index);
            // An @ in the last position cannot be followed by a name, so scanning stops there.
            if (atIndex < 0 || atIndex >= textLen - 1) {
                // 未找到@或者@已经是text的最后一个字符了
                break;
            }
            boolean find = false;
            String subStr = text.substring(atIndex + 1);

            for (Map.Entry<String, String> entry : entries) {
                String account = entry.getKey();
                String showName = entry.getValue();
                if (!TextUtils.isEmpty(showName) && subStr.startsWith(showName)) {
                    end = atIndex + showName.length() + 1; // end为indexOf最后一个字符的下一个,所以要加1
                    if (content != null) {
                        content.setSpan(createSpan(account, color, listener), atIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    find = true;
                    pos.add(new int[]{atIndex, end - 1});
                    // Resuming after the matched name keeps an @ inside that name from being
                    // matched again.
                    index = end; // 设置index
                    break;
                }
            }

            if (!find) {
                // With no matching name, scanning moves one past this @, so an @ not followed by a
                // member name is skipped.
                index = atIndex + 1;
            }
        }
        return pos;
    }

    public static void replaceAitForeground(String content, SpannableString spn) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(spn)) {
            return;
        }

        String pattern = "(\\[有人@我\\])";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        // Only a match that starts at index 0 is coloured; later occurrences are skipped. Offsets
        // found in content are applied to spn, so the two are expected to hold the same text.
        while (m.find()) {
            int start = m.start();
            if (start != 0) {
                continue;
            }
            int end = m.end();
            spn.setSpan(new ForegroundColorSpan(Color.parseColor("#CCF74F4F")),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    public static void updateOfflineContactAited(RecentContact contact) {
        // Nothing is done unless the team contact has unread messages.
        if (contact == null || contact.getSessionType() != SessionTypeEnum.Team || contact.getUnreadCount() <= 0) {
            return;
        }

        List<String> uuidList = new ArrayList<>(1);
        uuidList.add(contact.getRecentMessageId());
        // The contact's most recent message, looked up by uuid, is the anchor for reading older
        // unread messages.
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuidList);
        if (messages == null || messages.size() < 1) {
            return;
        }

        IMMessage anchor = messages.get(0);
        // Asks for unreadCount - 1 messages older than the anchor; with the anchor put in front at
        // index 0, at most unreadCount messages are checked. Example: 3 unread messages give the
        // anchor plus up to 2 older ones.
        List<IMMessage> offline = NIMClient.getService(MsgService.class).queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, contact.getUnreadCount() - 1, false);
        if (offline == null) {
            return;
        }
        offline.add(0, anchor);

        // Stays null until a mention of the current user is found, so the contact is only
        // rewritten when there is something to mark.
        Set<IMMessage> aitMsgItems = null;
        for (IMMessage message : offline) {
            if (isAitMeMessage(message)) {
                if (aitMsgItems == null) {
                    aitMsgItems = new HashSet<>();
                }
                aitMsgItems.add(message);
            }
        }

        if (aitMsgItems != null) {
            setRecentContactAited(contact, aitMsgItems);
            String log = "aitinfo: update, hash: " + hasAitExtension(contact);
        }
    }
}
