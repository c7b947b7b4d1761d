/*
 * Adapts LiveData updates for nine unrelated screens into one Observer type: the constructor
 * stores an owner, a payload and a kind, and onChanged casts them and the changed value to the
 * types the selected handler takes. Kinds 0 to 7 pick cloud disk upload, OCR, emoji reply, second
 * sign-in, calendar reply, message list menu, attachment upload and default Cc/Bcc save handlers;
 * any other kind is the task title warning. Most cases expect a Resource value, but kind 2 takes a
 * LiveDataResult, and kind 4 and the default case take a Boolean.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.config.model.DefaultCcBcc;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.login.verify.SecondSignInVerificationActivity;
import com.netease.android.flamingo.mail.calendar.ReplyRequestModel;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter$setIcsListener$1;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity$initUploadFile$4;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment;
import com.netease.android.flamingo.setting.DefaultCcBccSettingActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.todo.databinding.TodoActivityCreateTaskBinding;

import java.util.List;

public final class MultiTargetObserver implements Observer {
    /**
     * Selects the branch in onChanged and stays fixed for the life of the observer.
     */
    public final int kind;
    /**
     * Usually the screen whose handler runs, though in the default case it is a view binding
     * rather than an activity.
     */
    public final Object owner;
    /**
     * Extra context the handler needs beside the new value, for example the attachment being
     * uploaded in kind 6 or the reply request in kind 4.
     */
    public final Object payload;

    public MultiTargetObserver(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                CloudDocListFragment.onViewCreated$lambda28((CloudDocListFragment) this.owner, (CloudDocListFragment.UploadCallback) this.payload, (Resource) value);
                break;
            case 1:
                OcrActivity.handleOcrResult((OcrActivity) this.owner, (List) this.payload, (Resource) value);
                break;
            case 2:
                ReplyDetailActivity.onEmojiReplyAddResult((ReplyDetailActivity) this.owner, (ChatMsgItem) this.payload, (LiveDataResult) value);
                break;
            case 3:
                SecondSignInVerificationActivity.onViewCreated$lambda3((SecondSignInVerificationActivity) this.owner, (String) this.payload, (Resource) value);
                break;
            case 4:
                MessageIcsPresenter messageIcsPresenter = (MessageIcsPresenter) this.owner;
        ReplyRequestModel replyRequestModel = (ReplyRequestModel) this.payload;
        // A null Boolean from the LiveData passes through to the handler unchanged.
        Boolean it2 = (Boolean) value;
        MessageIcsPresenter$setIcsListener$1.onOperateResult$lambda10(messageIcsPresenter, replyRequestModel, it2);
        break;
            case 5:
                MessageListFragment messageListFragment = (MessageListFragment) this.owner;
        List list = (List) this.payload;
        MessageListFragment.onCreateOptionsMenu$lambda19$lambda18$lambda17(messageListFragment, list, (Resource) value);
        break;
            case 6:
                MessageComposeActivity messageComposeActivity = (MessageComposeActivity) this.owner;
        EditAttachment editAttachment = (EditAttachment) this.payload;
        Resource resp = (Resource) value;
        MessageComposeActivity$initUploadFile$4.onReceiveData$lambda0(messageComposeActivity, editAttachment, resp);
        break;
            case 7:
                DefaultCcBccSettingActivity settingActivity = (DefaultCcBccSettingActivity) this.owner;
                DefaultCcBcc defaultCcBcc = (DefaultCcBcc) this.payload;
                // onSaveResult takes the payload before the activity, the reverse of the other
                // cases' argument order.
                DefaultCcBccSettingActivity.onSaveResult(defaultCcBcc, settingActivity, (Resource) value);
                break;
            default:
                // Here the roles swap: owner is the binding and payload is the CreateTaskActivity.
                TodoActivityCreateTaskBinding todoActivityCreateTaskBinding = (TodoActivityCreateTaskBinding) this.owner;
        CreateTaskActivity createTaskActivity = (CreateTaskActivity) this.payload;
        CreateTaskActivity.bindTitleLimitWarning(todoActivityCreateTaskBinding, createTaskActivity, (Boolean) value);
        break;
    }
    }
    }
