/*
 * Routes each observed value to one of six static result handlers, passing a receiver and an extra
 * argument captured at construction, each cast to the handler's expected type. The cases differ in
 * what they carry. Case 2 passes a list and a two-argument callback instead of a screen. Case 4
 * passes a message model first and the fragment second.
 */
package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.model.CatalogParam;
import com.netease.android.flamingo.feedback.LogUploadResult;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.setting.FeedBackActivity;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function2;

/** Shared observer that forwards the value, with a target and an extra argument, to the handler selected by caseIndex. */
public final class DispatchObserverTwo implements Observer {

    public final int caseIndex;

    public final Object target;

    public final Object extra;

    public DispatchObserverTwo(Object target, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object value) {
        // Indices 0 to 4 select a handler directly. Every other value, including negatives,
        // reaches FeedBackActivity.onLogUploadFinished, with extra cast to File and the value cast
        // to LogUploadResult.
        switch (caseIndex) {
            case 0:
                NewCalendarActivity.onUpdateCalendarResult((NewCalendarActivity) target, (CatalogParam) extra, (Resource) value);
                return;
            case 1:
                ChatFragment.onPrepareChatAccountResult((ChatFragment) target, (List) extra, (LiveDataResult) value);
                return;
            case 2:
                ChatFragment.onRequestDataResult((List) target, (Function2) extra, (LiveDataResult) value);
                return;
            case 3:
                MailSearchActivity.onSearchResult((MailSearchActivity) target, (MessageListModel) extra, (Resource) value);
                return;
            case 4:
                MessageListFragment.onTaskItemReadResult((MessageListModel) target, (MessageListFragment) extra, (Resource) value);
                return;
            default:
                FeedBackActivity.onLogUploadFinished((FeedBackActivity) target, (File) extra, (LogUploadResult) value);
        }
    }
}
