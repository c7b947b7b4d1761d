/*
 * Forwards each value emitted to this Observer to one of twelve static handlers, chosen by kind.
 * Each handler receives the two objects captured at construction along with the emitted value. The
 * three fields are final and set once in the constructor, so an instance always dispatches to the
 * same handler. Types are checked only at dispatch time, when first, second and the emitted value
 * are cast to what the chosen handler expects, so the creator must pair kind with objects of
 * matching types.
 */
package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel;
import com.netease.android.flamingo.customer.ui.WorkBenchFragment;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;
import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData;
import com.netease.android.flamingo.mail.task.InProgressTaskActivity;
import com.netease.android.flamingo.qrcode.activity.ScanQRCodeActivity;
import com.netease.android.flamingo.qrcode.tools.ScanQRResource;
import com.netease.android.flamingo.setting.BlackWhiteListActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.task.TaskForCreate;
import com.netease.android.flamingo.todo.databinding.TodoActivityCreateTaskBinding;

import java.util.List;

// Shared observer with two captured values; kind selects which handler receives the changed value.
public final class CapturingChangeObserver implements Observer {
    /**
     * Second captured object, whose role depends on kind: for example a NewScheduleModel for kind
     * 0, but the owning activity for kinds 1 and 8.
     */
    public final Object second;
    public final int kind;
    /**
     * First captured object, which for most kinds is the screen or adapter that owns the handler;
     * for kinds 1, 8 and the default it is instead a data item or view binding.
     */
    public final Object first;

    /**
     * Arguments are stored as given, with obj becoming first, obj2 becoming second and i becoming
     * kind; nothing is validated here, so a mismatched pairing only fails later in onChanged.
     */
    public CapturingChangeObserver(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The emitted value's expected type varies by case: Resource for most, but LiveDataResult,
        // MessageEvent, UpLoadAttachStateData, ScanQRResource or TaskForCreate for others. A value
        // of another type throws ClassCastException at the cast, before the handler runs.
        switch (kind) {
            case 0:
                NewSchedulerActivity.onScheduleResult((NewSchedulerActivity) this.first, (NewScheduleModel) this.second, (Resource) obj);
                return;
            case 1:
                CloudLxPreviewActivity.onUnstarResult((ListShowItem) this.first, (CloudLxPreviewActivity) this.second, (Resource) obj);
                return;
            case 2:
                OcrActivity.handlePreOcrResult((OcrActivity) this.first, (String) this.second, (Resource) obj);
                return;
            case 3:
                WorkBenchFragment.onMyPanelLoaded((WorkBenchFragment) this.first, (DateRangeUiModel) this.second, (Resource) obj);
                return;
            // The handler takes the message item before the fragment, so the fragment read from
            // first is passed second, the reverse of the captured order.
            case 4:
                ChatFragment chatFragment = (ChatFragment) this.first;
                ChatFragment.onChatMsgResult((ChatMsgItem) this.second, chatFragment, (LiveDataResult) obj);
                return;
            case 5:
                MessageEventDispatcher.dispatchSingleInThreads((MailMessageAdapter) this.first, (MessageEventDispatcher.ITrimFilterMessage) this.second, (MessageEvent) obj);
                return;
            case 6:
                MessageComposeActivity.onCloudTokenResource((MessageComposeActivity) this.first, (AttachUploadCallback) this.second, (Resource) obj);
                return;
            case 7:
                MessageComposeActivity.onAttachmentUploadState((MessageComposeActivity) this.first, (List) this.second, (UpLoadAttachStateData) obj);
                return;
            case 8:
                InProgressTaskActivity.readClickResult((MessageListModel) this.first, (InProgressTaskActivity) this.second, (Resource) obj);
                return;
            case 9:
                ScanQRCodeActivity.onCheckResult((ScanQRCodeActivity) this.first, (String) this.second, (ScanQRResource) obj);
                return;
            case 10:
                BlackWhiteListActivity.onListResult((BlackWhiteListActivity) this.first, (String) this.second, (Resource) obj);
                return;
            // Reached by every kind other than 0 to 10, including 11, 12 and negative values, so
            // any unlisted kind must be built with a view binding as first and a
            // CreateTaskActivity as second.
            default:
                CreateTaskActivity.bindTaskData((TodoActivityCreateTaskBinding) this.first, (CreateTaskActivity) this.second, (TaskForCreate) obj);
                return;
        }
    }
}
