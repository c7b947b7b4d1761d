/*
 * Turns each value emitted to a lifecycle Observer into a call on one of many screen, view,
 * adapter or dialog handlers, so one class can stand in for many single-purpose observers. The
 * constructor stores a target and a route number, and onChanged uses the number to choose a
 * handler and casts both the target and the value to the types that handler takes. The only state
 * is those two final fields. A router must be built with a matching target and route before it is
 * handed anywhere that will emit values to it.
 */
package com.netease.android.core.base.ui.fragment;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.MainFragment;
import com.netease.android.flamingo.calender.ui.detail.AddressBookBusyPattenActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.viewmodels.DataResult;
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityApplyAuthBinding;
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent;
import com.netease.android.flamingo.clouddisk.modeldata.LxError;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel;
import com.netease.android.flamingo.common.event.ThumbCountEvent;
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudMoveFinishEvent;
import com.netease.android.flamingo.common.globalevent.DeferStateChangeEvent;
import com.netease.android.flamingo.common.globalevent.SingleCountNumber;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.ContactHomeTabFragment;
import com.netease.android.flamingo.contact.business.PersonalContactFragment;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerFragment;
import com.netease.android.flamingo.customer.business.ui.wa.WaHomeFragment;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.CloseChatEvent;
import com.netease.android.flamingo.im.event.MsgOpItemClickEvent;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.login.verify.MobileVerifyActivity;
import com.netease.android.flamingo.mail.calendar.CalendarIcsView;
import com.netease.android.flamingo.mail.medal.CommendCheckStatus;
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity;
import com.netease.android.flamingo.mail.message.contacmessage.ClientMailEventRegistry;
import com.netease.android.flamingo.mail.message.detail.FolderUnlockDialog;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.moremenu.ShareBottomDialog;
import com.netease.android.flamingo.mail.message.detail.presenter.EmoticonPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.event.MailTagChange;
import com.netease.android.flamingo.mail.message.mailsearch.SearchResultMailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;
import com.netease.android.flamingo.mail.viewmodels.QuickReplyViewModel;

/**
 * One Observer shared by many screens: routeIndex picks which static handler receives each emitted
 * value, and target goes in as that handler's first argument (route 0 hands the value to the
 * target's paging adapter). Each index must be paired with a
 * target of the type its case casts to, or onChanged throws ClassCastException on the first
 * emission.
 */
public final class ObserverRouter implements Observer {
    /**
     * Fixed at construction. Cases 0 to 28 each map to one handler, and every other value,
     * negatives included, falls to the default case.
     */
    public final int routeIndex;
    /**
     * Not always a screen: route 4 expects a CloudActivityApplyAuthBinding, route 5 a
     * CloudDiskFile and route 22 a SearchResultMailMessageAdapter.
     */
    public final Object target;

    /**
     * Nothing is checked here. A null target passes every cast: route 0 then throws
     * NullPointerException at once when it calls getPagingDataAdapter on it, and every other route
     * passes null into its handler.
     */
    public ObserverRouter(Object target, int routeIndex){
       // Both fields are final, so a router cannot be re-pointed after it is built; observing a
       // different target or route needs a new instance.
       this.target=target;
       this.routeIndex=routeIndex;
    }

    /**
     * Both casts happen on every call, so a value of the wrong type for the route fails here, not
     * when the observer is registered. A null value passes the casts and reaches the handler as
     * null.
     */
    @Override
    public void onChanged(Object obj) {
        // Every case ends in break, so exactly one handler runs per emission. A new case that
        // leaves out its break would also run the handler below it.
        switch (routeIndex) {
            // Only this route calls instance methods on the target instead of a static handler. It
            // passes the fragment's own Lifecycle to submitData, which ties paging collection to
            // that lifecycle. For example, a BasePagingFragment f with PagingData p becomes
            // f.getPagingDataAdapter().submitData(f.getLifecycle(), p).
            case 0:
                ((BasePagingFragment) target).getPagingDataAdapter().submitData(((BasePagingFragment) target).getLifecycle(), (PagingData) obj);
                break;
            // Routes are grouped by the handler's package: 1 is MainFragment, 2 to 3 calendar, 4
            // to 9 cloud disk, 10 to 13 contact, 14 to 15 customer, 16 to 18 IM, 19 login, and 20
            // to 28 plus the default are mail. This grouping only orders the cases; no logic
            // depends on it.
            case 1:
                MainFragment.handleMailCount((MainFragment) target, (SingleCountNumber) obj);
                break;
            // Routes 2 and 20 both take TimeZoneChangedEvent, and routes 13, 15, 19, 23, 25, 26
            // and 27 all take Resource. The value's type alone cannot tell these routes apart, so
            // the index is what decides which handler runs.
            case 2:
                AddressBookBusyPattenActivity.onTimeZoneChanged((AddressBookBusyPattenActivity) target, (TimeZoneChangedEvent) obj);
                break;
            case 3:
                CalendarSettingActivity.onDataResultLoaded((CalendarSettingActivity) target, (DataResult) obj);
                break;
            // Routes 4, 7 and 10 cast to Boolean, not boolean, and this class does no unboxing. A
            // null emission therefore arrives at the handler as a null Boolean.
            case 4:
                CloudApplyAuthActivity.onLoadingStateChanged((CloudActivityApplyAuthBinding) target, (Boolean) obj);
                break;
            // Here the handler receives the file object itself as its first argument, not a
            // screen. Any effect on a view must come from the handler.
            case 5:
                CloudDiskFilePreviewActivity.onCloudMoveFinish((CloudDiskFile) target, (CloudMoveFinishEvent) obj);
                break;
            case 6:
                CloudLxPreviewActivity.onLxError((CloudLxPreviewActivity) target, (LxError) obj);
                break;
            case 7:
                CloudShareActivity.handleLoadingState((CloudShareActivity) target, (Boolean) obj);
                break;
            // Casts to the nested LoadResult type, so a plain value emitted by another
            // CloudDocViewModel stream would fail this cast.
            case 8:
                CloudDocListFragment.onPersonalLoaded((CloudDocListFragment) target, (CloudDocViewModel.LoadResult) obj);
                break;
            case 9:
                RecentlyFilesFragment.handleRenameLxFileEvent((RecentlyFilesFragment) target, (RenameLxFileEvent) obj);
                break;
            case 10:
                ContactDetailsActivity.applyStarState((ContactDetailsActivity) target, (Boolean) obj);
                break;
            case 11:
                // Routes 11, 12 and 14 hand the value on uncast, so whatever type is emitted
                // reaches the handler.
                ContactHomeTabFragment.onAddStarContactRequested((ContactHomeTabFragment) target, obj);
                break;
            case 12:
                PersonalContactFragment.onSyncResultChanged((PersonalContactFragment) target, obj);
                break;
            case 13:
                // Resource is cast as a raw type, so its payload type is not checked here. A
                // Resource carrying the wrong payload gets past this line and can only fail inside
                // the handler.
                StarContactManagerActivity.onSaveResult((StarContactManagerActivity) target, (Resource) obj);
                break;
            case 14:
                CustomerFragment.onUpdateCustomerEvent((CustomerFragment) target, obj);
                break;
            case 15:
                WaHomeFragment.onSyncResult((WaHomeFragment) target, (Resource) obj);
                break;
            case 16:
                ChatActivity.onCloseChatEvent((ChatActivity) target, (CloseChatEvent) obj);
                break;
            case 17:
                ReplyDetailActivity.onMsgOpItemEvent((ReplyDetailActivity) target, (MsgOpItemClickEvent) obj);
                break;
            case 18:
                // LiveDataResult is also cast raw, so, as with Resource, the type of its contents
                // is only checked by the handler.
                TeamSettingFragment.onTeamQuitted((TeamSettingFragment) target, (LiveDataResult) obj);
                break;
            case 19:
                MobileVerifyActivity.onVerifyCodeResult((MobileVerifyActivity) target, (Resource) obj);
                break;
            case 20:
                CalendarIcsView.rebindOnTimeZoneChange((CalendarIcsView) target, (TimeZoneChangedEvent) obj);
                break;
            case 21:
                CommendatoryComposeActivity.onCheckStatusChanged((CommendatoryComposeActivity) target, (CommendCheckStatus) obj);
                break;
            case 22:
                // The handler's class and the target's class need not match: this handler belongs
                // to ClientMailEventRegistry while the target is a search adapter. The pairing
                // follows the handler's parameter types, not the class that declares it.
                ClientMailEventRegistry.handleSearchTagChange((SearchResultMailMessageAdapter) target, (MailTagChange) obj);
                break;
            case 23:
                FolderUnlockDialog.handleVerifyResult((FolderUnlockDialog) target, (Resource) obj);
                break;
            case 24:
                // Like route 8, this expects a nested view-model type; a bare reply payload would
                // fail the cast.
                MessageDetailActivity.onThumbMailSendResult((MessageDetailActivity) target, (QuickReplyViewModel.ReplyViewResponse) obj);
                break;
            case 25:
                SingleMessageFragment.bindContactInfo((SingleMessageFragment) target, (Resource) obj);
                break;
            case 26:
                ShareBottomDialog.handleShareResult((ShareBottomDialog) target, (Resource) obj);
                break;
            case 27:
                EmoticonPresenter.handleEmoticonLoaded((EmoticonPresenter) target, (Resource) obj);
                break;
            case 28:
                ThreadMessageFragment.onDeferStateChange((ThreadMessageFragment) target, (DeferStateChangeEvent) obj);
                break;
            // Catch-all: any routeIndex outside 0 to 28 lands here, so a misnumbered route is cast
            // to MailMessageAdapter and ThumbCountEvent instead of being ignored.
            default:
                // Because every unlisted number reaches this handler, a new route must take a
                // number of 29 or above. Any caller that already uses that number to reach the
                // thumb-count handler would then be sent to the new handler instead.
                MessageEventDispatcher.dispatchThumbCount((MailMessageAdapter) target, (ThumbCountEvent) obj);
                break;
        }
    }
}
