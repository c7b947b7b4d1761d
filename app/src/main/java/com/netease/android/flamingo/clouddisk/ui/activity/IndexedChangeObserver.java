package com.netease.android.flamingo.clouddisk.ui.activity;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityApplyAuthBinding;
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile;
import com.netease.android.flamingo.common.innershare.Role;
import com.netease.android.flamingo.mail.calendar.CalendarInfoModel;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.export.clientwanglai.ClientMailEventRegisity;
import com.netease.android.flamingo.mail.export.clientwanglai.CustomerMailAdapter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity$initUploadFile$4;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment;
import com.netease.android.flamingo.task.TaskCardView;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;
import com.netease.android.flamingo.todo.videomodel.TodoActionResult;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

/* Forwards an observed value, together with two captured objects, to the handler selected by routeId. */
public final class IndexedChangeObserver implements Observer {
    public final int routeId;

    public final Object target;

    public final Object extra;

    /**
     * Target and extra have no declared types; their meaning depends entirely on routeId.
     */
    public IndexedChangeObserver(Object _target, Object _extra, int _routeId) {
        routeId = _routeId;
        target = _target;
        extra = _extra;
    }

    @Override
    public final void onChanged(Object value) {
        switch (routeId) {
            case 0: {
                // Target is the view binding and extra is the activity, passed in that order.
                CloudApplyAuthActivity.bindAuthRoleView(
                        (CloudActivityApplyAuthBinding) target,
                        (CloudApplyAuthActivity) extra, (Role) value);
                break;
            }
            case 1: {
                // In this route target holds the file and extra holds the activity. The handler
                // takes the activity first, so the two are passed in reverse order.
                final CloudDiskFile cloudDiskFile = (CloudDiskFile) target;
                CloudDiskFilePreviewActivity.onStarResult((CloudDiskFilePreviewActivity) extra,
                        cloudDiskFile, (Resource) value);
                break;
            }
            case 2: {
                // The value must be an UpLoadStateData, not a Resource.
                CloudDocListFragment.onUploadStateUpdated(
                        (CloudDocListFragment) target,
                        (CloudDocListFragment.UploadCallback) extra,
                        (UpLoadStateData) value);
                break;
            }
            case 3: {
                // The value is a MessageEvent, and extra is ClientMailEventRegisity's own
                // ITrimFilterMessage type.
                ClientMailEventRegisity.handleMessageEvent(
                        (CustomerMailAdapter) target,
                        (ClientMailEventRegisity.ITrimFilterMessage) extra,
                        (MessageEvent) value);
                break;
            }
            case 4: {
                // Extra is a String here; any other captured type throws ClassCastException at
                // emission time.
                MessageIcsPresenter.onIcsInfoLoaded(
                        (MessageIcsPresenter) target,
                        (String) extra,
                        (CalendarInfoModel) value);
                break;
            }
            case 5: {
                MailMessageAdapter.onMessageResult(
                        (MailMessageAdapter) target,
                        (MessageListModel) extra,
                        (Resource) value);
                break;
            }
            case 6: {
                // Extra is cast to a raw List, so its element type is not checked at this point.
                MessageListFragment.onMailDeleteResult(
                        (MessageListFragment) target,
                        (List) extra, (Resource) value);
                break;
            }
            case 7: {
                // The handler lives on the class named MessageComposeActivity$initUploadFile$4,
                // while target is the MessageComposeActivity itself.
                MessageComposeActivity$initUploadFile$4.handleCloudDetachResult(
                        (MessageComposeActivity) target,
                        (EditAttachment) extra, (Resource) value);
                break;
            }
            case 8: {
                TaskCardView.renderTodoDetail(
                        (TaskCardView) target,
                        (Context) extra,
                        (TodoDetailModel) value);
                break;
            }
            default: {
                // Extra is a Kotlin Function0 handed to the handler as is; this class never
                // invokes it.
                TodoDetailActivity.onEditResult(
                        (TodoDetailActivity) target,
                        (Function0) extra,
                        (TodoActionResult) value);
                break;
            }
        }
    }
}
