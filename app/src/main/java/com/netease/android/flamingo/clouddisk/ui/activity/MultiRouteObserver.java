/*
 * Forwards LiveData emissions to one of five static handlers across cloud disk, IM, settings and
 * task code. Each handler gets the two stored objects and the emitted value. The route picks the
 * handler, and the casts fix which types target and payload must have for that route.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import android.content.Context;

import androidx.collection.ArraySet;
import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.setting.PushSettingActivity;
import com.netease.android.flamingo.task.TaskCardView;
import com.netease.android.flamingo.todo.videomodel.FailResult;

import java.util.List;

public final class MultiRouteObserver implements Observer {
    public final int route;
    public final Object target;
    public final Object payload;

    /**
     * Stores both objects exactly as given; their roles per route are set only by the casts in
     * onChanged.
     */
    public MultiRouteObserver(Object target, Object payload, int route) {
        this.route = route;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.route) {
            case 0:
                // Route 0 reverses the usual order: the payload is the activity and goes first,
                // while the target is the CloudDiskFile.
                CloudDiskFilePreviewActivity.onUnstarResult((CloudDiskFilePreviewActivity) this.payload, (CloudDiskFile) this.target, (Resource) obj);
                return;
            case 1:
                ForwardActivity.onContactYunxinIdQueried((ForwardActivity) this.target, (List) this.payload, (LiveDataResult) obj);
                return;
            case 2:
                ReplyDetailActivity.onEmojiRepliesQueried((ReplyDetailActivity) this.target, (List) this.payload, (List) obj);
                return;
            case 3:
                PushSettingActivity.onFolderListChanged((PushSettingActivity) this.target, (ArraySet) this.payload, (List) obj);
                return;
            default:
                // Any route other than 0 to 3 lands here and needs a TaskCardView target, a
                // Context payload and a FailResult value.
                TaskCardView.handleFailure((TaskCardView) this.target, (Context) this.payload, (FailResult) obj);
                return;
        }
    }
}
