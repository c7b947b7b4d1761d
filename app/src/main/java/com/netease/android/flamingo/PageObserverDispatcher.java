package com.netease.android.flamingo;

import com.netease.android.flamingo.calender.ui.create.NewCalendarActivity;
import com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity;
import com.netease.android.flamingo.calender.ui.create.meetingroom.AvailableRoomListFragment;
import com.netease.android.flamingo.calender.ui.detail.ScheduleDetailFragment;
import com.netease.android.flamingo.calender.ui.home.SubscribeCalendarActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.CorporateSpaceFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.contact.ContactSelectFragment;
import com.netease.android.flamingo.contact.CustomerContactSelectFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerFragment;
import com.netease.android.flamingo.login.FirstLoginVerifyFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.mail.medal.MultiMedalActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment$initThreadMsgOpt$1;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity$showMarkMailDialog$1;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity$initUploadFile$4;
import com.netease.android.flamingo.mail.template.TemplateFragment;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;

// Forwards a LiveData change to the static handler selected by kind.
public final class PageObserverDispatcher implements androidx.lifecycle.Observer {
    /**
     * Kinds 0 through 18 map to their own cases, and every other int, negative ones included,
     * reaches the default branch.
     */
    public final int kind;
    /**
     * The screen each handler acts on; its runtime class must match the cast in the chosen case,
     * or onChanged throws ClassCastException.
     */
    public final Object target;

    /**
     * Both values are stored once in final fields, so the routing of an instance cannot change
     * after it is built.
     */
    public PageObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called by LiveData with each new value; param may be null, and a null cast passes through to
     * the handler unchanged.
     */
    @Override
    public final void onChanged(Object param) {
        switch (kind) {
            case 0:
            {
                // Kind 0 expects an event object rather than a Resource, so the LiveData it
                // observes must carry VideoStartEvent values.
                EntryActivity.finishOnVideoStart((com.netease.android.flamingo.EntryActivity)target, (com.netease.android.flamingo.IntroductionActivity.VideoStartEvent)param);
                break;
            }
            case 1:
            {
                // Kinds 1, 2, 3, 5, 6, 8, 11, 13, 15 and 16 cast param to the raw Resource type,
                // so these handlers get no checked element type.
                NewCalendarActivity.onDelCalendarResult((com.netease.android.flamingo.calender.ui.create.NewCalendarActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 2:
            {
                NewSchedulerActivity.onScheduleResult((com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 3:
            {
                AvailableRoomListFragment.onFilterParamsLoaded((com.netease.android.flamingo.calender.ui.create.meetingroom.AvailableRoomListFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 4:
            {
                // Here the value is a ScheduleDetailRequestModel itself, not one wrapped in a
                // Resource.
                ScheduleDetailFragment.onDetailLoaded((com.netease.android.flamingo.calender.ui.detail.ScheduleDetailFragment)target, (com.netease.android.flamingo.calender.model.ScheduleDetailRequestModel)param);
                break;
            }
            case 5:
            {
                SubscribeCalendarActivity.onSubscribeResult((com.netease.android.flamingo.calender.ui.home.SubscribeCalendarActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 6:
            {
                CorporateSpaceFragment.handleCorporateRootResource((com.netease.android.flamingo.clouddisk.ui.fragment.CorporateSpaceFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 7:
            {
                // Kind 7 takes a DirVolumeLimit directly rather than a Resource.
                RecentlyFilesFragment.handleDirVolumeLimit((com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment)target, (com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit)param);
                break;
            }
            case 8:
            {
                ContactSelectFragment.submitDepartments((com.netease.android.flamingo.contact.ContactSelectFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 9:
            {
                // Kind 9 forwards PagingData, so this instance must observe a paged source.
                CustomerContactSelectFragment.submitPagingData((com.netease.android.flamingo.contact.CustomerContactSelectFragment)target, (androidx.paging.PagingData)param);
                break;
            }
            case 10:
            {
                // Kind 10 is the only case that passes param uncast, so a value of any type, or
                // null, is accepted here.
                CustomerFragment.onReloadRequested((com.netease.android.flamingo.customer.business.ui.CustomerFragment)target, param);
                break;
            }
            case 11:
            {
                FirstLoginVerifyFragment.onLoginResult((com.netease.android.flamingo.login.FirstLoginVerifyFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 12:
            {
                // Kind 12 expects a Bitmap; any other value type fails at this cast.
                LoginFragment.onVerifyImageLoaded((com.netease.android.flamingo.login.LoginFragment)target, (android.graphics.Bitmap)param);
                break;
            }
            case 13:
            {
                MultiMedalActivity.onSetPendantResult((com.netease.android.flamingo.mail.medal.MultiMedalActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 14:
            {
                MessageDetailActivity.onMessageEvent((com.netease.android.flamingo.mail.message.detail.MessageDetailActivity)target, (com.netease.android.flamingo.mail.message.event.MessageEvent)param);
                break;
            }
            case 15:
            {
                // The handler sits on ThreadMessageFragment$initThreadMsgOpt$1, yet its target is
                // cast to ThreadMessageFragment, so target must hold the fragment itself.
                ThreadMessageFragment$initThreadMsgOpt$1.onMarkRedFlagResult((com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 16:
            {
                // The same holds for kind 16: target must be the MailSearchActivity, not an
                // instance of the handler's class.
                MailSearchActivity$showMarkMailDialog$1.onRedFlagCancelled((com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 17:
            {
                // Kind 17 is the only case that expects a plain String value.
                MessageComposeActivity$initUploadFile$4.applyCloudAttachmentsContent((com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity)target, (java.lang.String)param);
                break;
            }
            case 18:
            {
                TemplateFragment.onTemplateEvent((com.netease.android.flamingo.mail.template.TemplateFragment)target, (com.netease.android.flamingo.mail.template.TemplateEvent)param);
                break;
            }
            default:
            {
                TodoDetailActivity.onCreateTodoResult((com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity)target, (com.netease.android.flamingo.todo.videomodel.TodoActionResult)param);
                break;
            }
        }
    }
}
