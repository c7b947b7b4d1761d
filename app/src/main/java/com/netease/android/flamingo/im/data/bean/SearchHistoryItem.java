/*
 * Display row for a message search result, built from a SearchViewModel.MsgIndexRecord. build maps
 * each record to one item in the same order, resolving avatar, name, email and a relative time
 * string through helper classes. It also keeps the record itself next to these derived values. All
 * other fields are set through chainable setters that return this.
 */
package com.netease.android.flamingo.im.data.bean;

import com.netease.android.core.util.TimeFormatter;
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.android.flamingo.im.utils.AvatarUtil;
import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.viewmodel.SearchViewModel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryItem {
    public String sessionId;
    public SessionTypeEnum sessionType;
    public String avatar;
    public String name;
    public String email;
    public String content;
    public String time;

    /**
     * The source record, kept alongside the derived display fields.
     */
    public SearchViewModel.MsgIndexRecord record;

    /**
     * Null or empty input returns Collections.emptyList, which is immutable, so callers must not
     * add to the result. Otherwise the new list is pre-sized to the input.
     */
    public static List<SearchHistoryItem> build(List<SearchViewModel.MsgIndexRecord> list) {
        if (CommonUtil.INSTANCE.isEmpty(list)) return Collections.emptyList();

        List<SearchHistoryItem> data = new ArrayList<>(list.size());
        for (SearchViewModel.MsgIndexRecord it : list) {
            SearchHistoryItem item = new SearchHistoryItem();
            item.setRecord(it);
            item.setSessionId(it.getSessionId());
            item.setSessionType(it.getSessionType());
            // The avatar is looked up from the session id and type for every kind of session.
            item.setAvatar(AvatarUtil.getAvatarUrlFromYunxin(it.getSessionId(), it.getSessionType()));

            // P2P sessions get the user's name and email. Team sessions only get the team name,
            // leaving email null, and any other session type leaves both null.
            if (it.getSessionType() == SessionTypeEnum.P2P) {
                item.setName(UserInfoHelper.getUserName(it.getSessionId()));
                item.setEmail(UserInfoHelper.getUserEmail(it.getSessionId()));
            } else if (it.getSessionType() == SessionTypeEnum.Team) {
                item.setName(TeamHelperEx.getTeamName(it.getSessionId()));
            }

            // The record's text is shown as is.
            item.setContent(it.getText());
            // The time is turned into a description relative to now when the list is built, so it
            // does not update afterwards.
            item.setTime(TimeFormatter.INSTANCE.timeDescriptionFromNow(it.getTime()));

            data.add(item);
        }

        return data;
    }

    public String getAvatar() {
        return avatar;
    }

    public SearchHistoryItem setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SearchHistoryItem setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public SearchHistoryItem setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public String getName() {
        return name;
    }

    public SearchHistoryItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public SearchHistoryItem setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchHistoryItem setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTime() {
        return time;
    }

    public SearchHistoryItem setTime(String time) {
        this.time = time;
        return this;
    }

    public SearchViewModel.MsgIndexRecord getRecord() {
        return record;
    }

    public SearchHistoryItem setRecord(SearchViewModel.MsgIndexRecord record) {
        this.record = record;
        return this;
    }
}
