/*
 * Routes LiveData updates to static handlers. Each instance holds one owner object and a type
 * code, and onChanged casts the owner and the incoming value to the classes the chosen handler
 * declares, then calls it. Because it implements the raw Observer, values arrive as Object and are
 * checked only by these casts. A type code registered on LiveData of the wrong value class
 * therefore fails with ClassCastException at delivery time. Codes 0 to 28 have their own branch;
 * every other code goes to the stranger-tip handler.
 */
package com.netease.android.flamingo;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.event.SwitchCalendarViewEvent;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.MonthCalendarFragment;
import com.netease.android.flamingo.clouddisk.event.RefreshCollectionListEvent;
import com.netease.android.flamingo.clouddisk.modeldata.LxPermissions;
import com.netease.android.flamingo.clouddisk.ui.SearchFragment;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CollectionFilesFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.ShareFilesFragment;
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel;
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent;
import com.netease.android.flamingo.contact.ContactSelectFragment;
import com.netease.android.flamingo.contact.business.PersonalContactFragment;
import com.netease.android.flamingo.contact.business.group.GroupMembersFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerFragment;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.DeleteMsgNotInChatEvent;
import com.netease.android.flamingo.im.event.MsgEmojiReplyMoreEvent;
import com.netease.android.flamingo.im.event.TotalUnreadCountEvent;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;
import com.netease.android.flamingo.im.ui.activity.TestUrlParseActivity;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.ui.fragment.IMTabFragment;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.mail.export.clientwanglai.ClientContractMailsFragment;
import com.netease.android.flamingo.mail.export.clientwanglai.CustomerViewModel;
import com.netease.android.flamingo.mail.message.contacmessage.ClientMailEventRegistry;
import com.netease.android.flamingo.mail.message.detail.EmlMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.event.LoadFolderEvent;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.mailsearch.SearchResultMailMessageAdapter;
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.SearchResult;
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel;
import com.netease.android.flamingo.mail.message.writemessage.FileChooser;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.signature.SignatureEditActivity;
import com.netease.android.flamingo.mail.stanger.CloseStrangerTipEvent;
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip;

import java.util.List;

public final class RouterLiveDataObserver implements Observer {
    /**
     * Picks the handler; set once at construction and never changed.
     */
    public final int type;
    /**
     * Usually the fragment or activity that owns the observation, cast per branch; in some
     * branches it is an adapter or a model instead.
     */
    public final Object wrapper;

    /**
     * Neither argument is checked here; a mismatched wrapper surfaces only when the first value is
     * delivered.
     */
    public RouterLiveDataObserver(Object wrapper, int type) {
        this.type = type;
        this.wrapper = wrapper;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Example: new RouterLiveDataObserver(fragment, 6) given a CloudDocViewModel.LoadResult
        // calls CloudDocListFragment's handler with (fragment, result). Given a Resource instead,
        // the cast throws before any handler runs.
        switch (this.type) {
            case 0:
                MainFragment.handleImUnreadCount$lambda$0((MainFragment) this.wrapper, (TotalUnreadCountEvent) value);
                return;
            case 1:
                // The raw List cast checks only that the value is some List; element types are not
                // checked by this cast.
                CalendarSettingActivity.onCreate$lambda$1((CalendarSettingActivity) this.wrapper, (List) value);
                return;
            case 2:
                CalendarTabFragment.handleSwitchViewEvent$lambda$17((CalendarTabFragment) this.wrapper, (SwitchCalendarViewEvent) value);
                return;
            case 3:
                // This branch and branch 12 pass the value on uncast, so no value check happens in
                // this class for them.
                MonthCalendarFragment.onCreate$lambda$1((MonthCalendarFragment) this.wrapper, value);
                return;
            case 4:
                SearchFragment.initData$lambda$9((SearchFragment) this.wrapper, (TimeZoneChangedEvent) value);
                return;
            case 5:
                CloudLxPreviewActivity.initData$lambda$3((CloudLxPreviewActivity) this.wrapper, (LxPermissions) value);
                return;
            case 6:
                CloudDocListFragment.onViewCreated$lambda$1((CloudDocListFragment) this.wrapper, (CloudDocViewModel.LoadResult) value);
                return;
            case 7:
                CollectionFilesFragment.initData$lambda$2((CollectionFilesFragment) this.wrapper, (RefreshCollectionListEvent) value);
                return;
            case 8:
                ShareFilesFragment.onViewCreated$lambda$1((ShareFilesFragment) this.wrapper, (CloudDocViewModel.LoadResult) value);
                return;
            case 9:
                // Branches 9, 10, 11, 15, 21, 23, 27 and 28 all take a Resource, so the type code
                // alone decides which screen handles a given Resource.
                ContactSelectFragment.onViewCreated$lambda$11((ContactSelectFragment) this.wrapper, (Resource) value);
                return;
            case 10:
                PersonalContactFragment.initData$lambda$4((PersonalContactFragment) this.wrapper, (Resource) value);
                return;
            case 11:
                GroupMembersFragment.onViewCreated$lambda$7((GroupMembersFragment) this.wrapper, (Resource) value);
                return;
            case 12:
                CustomerFragment.initOperationListeners$lambda$5((CustomerFragment) this.wrapper, value);
                return;
            case 13:
                ChatActivity.onCreate$lambda$2((ChatActivity) this.wrapper, (MsgEmojiReplyMoreEvent) value);
                return;
            case 14:
                // ForwardActivity also has a Resource handler, reached through
                // RouterLiveDataObserverTwo; this branch is the LiveDataResult one.
                ForwardActivity.initData$lambda$2((ForwardActivity) this.wrapper, (LiveDataResult) value);
                return;
            case 15:
                TestUrlParseActivity.onCreate$lambda$3((TestUrlParseActivity) this.wrapper, (Resource) value);
                return;
            case 16:
                ChatFragment.onCreate$lambda$1((ChatFragment) this.wrapper, (DeleteMsgNotInChatEvent) value);
                return;
            case 17:
                IMTabFragment.initData$lambda$2((IMTabFragment) this.wrapper, (LiveDataResult) value);
                return;
            case 18:
                TeamSettingFragment.onViewCreated$lambda$2((TeamSettingFragment) this.wrapper, (LiveDataResult) value);
                return;
            case 19:
                ClientContractMailsFragment.onViewCreated$lambda$6((ClientContractMailsFragment) this.wrapper, (CustomerViewModel.PageResult) value);
                return;
            case 20:
                // Here the wrapper is the SearchResultMailMessageAdapter, not a fragment or
                // activity, and it is handed each MessageEvent.
                ClientMailEventRegistry.registerFragmentLiveDataObserver$lambda$3$lambda$1((SearchResultMailMessageAdapter) this.wrapper, (MessageEvent) value);
                return;
            case 21:
                EmlMessageFragment.onViewCreated$lambda$3((EmlMessageFragment) this.wrapper, (Resource) value);
                return;
            case 22:
                ThreadMessageFragment.onCreate$lambda$0((ThreadMessageFragment) this.wrapper, (TranslateEvent) value);
                return;
            case 23:
                FolderCreateOrEditActivity.onCreate$lambda$9((FolderCreateOrEditActivity) this.wrapper, (Resource) value);
                return;
            case 24:
                FolderManagementActivity.onCreate$lambda$6((FolderManagementActivity) this.wrapper, (LoadFolderEvent) value);
                return;
            case 25:
                MailSearchActivity.onCreate$lambda$3((MailSearchActivity) this.wrapper, (SearchResult) value);
                return;
            case 26:
                // The wrapper is an EditableMailModel and the value a String; any non-String value
                // fails the cast.
                FileChooser.deleteTagData$lambda$0$lambda$1((EditableMailModel) this.wrapper, (String) value);
                return;
            case 27:
                MessageComposeActivity.onCreate$lambda$3((MessageComposeActivity) this.wrapper, (Resource) value);
                return;
            case 28:
                SignatureEditActivity.onCreate$lambda$1((SignatureEditActivity) this.wrapper, (Resource) value);
                return;
            default:
                // Reached by every code outside 0 to 28, so a mistyped code lands here. It throws
                // unless the wrapper is a StrangerInSenderTip and the value a
                // CloseStrangerTipEvent.
                StrangerInSenderTip.onAttachedToWindow$lambda$0((StrangerInSenderTip) this.wrapper, (CloseStrangerTipEvent) value);
                return;
        }
    }
}
