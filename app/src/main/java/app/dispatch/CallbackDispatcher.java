/*
 * Adapts five callback interfaces onto static helpers. An instance holds an owner object and an
 * integer kind, and each callback casts the owner to the type its helper expects and passes its
 * own arguments through unchanged. The kind matters only in attachCompleter and onLoadMore, and
 * the other callbacks ignore it. The owner is untyped, so a mismatch is not caught at construction
 * and shows up as a ClassCastException when the callback fires.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog;
import com.netease.android.flamingo.mail.message.waimao.CustomerExchangesActivity;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerView;

import com.google.common.util.concurrent.ListenableFuture;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver,
        InputConnectionCompat.OnCommitContentListener, AccessibilityViewCommand,
        BasePickerView.OnSelectedListener, OnLoadMoreListener {
    /**
     * Zero picks the first target in attachCompleter and onLoadMore; every other value, negatives
     * included, picks the second.
     */
    public final int kind;
    public final Object owner;

    public CallbackDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * CallbackToFutureAdapter receives the helper's return value and uses it as the debug tag of
     * the future it creates.
     */
    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 0 expects a Camera2CameraControl owner; any nonzero kind expects a ListenableFuture.
        return kind != 0
                ? Futures.a((ListenableFuture) owner, completer)
                : Camera2CameraControl.h((Camera2CameraControl) owner, completer);
    }

    @Override public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        // Ignores kind and requires a View owner; the helper's boolean is the reply the input
        // connection receives for the commit.
        return InputConnectionCompat.a((View) owner, info, flags, opts);
    }

    @Override public void onLoadMore(RefreshLayout h) {
        // Kind 0 expects a ThumbsListDialog owner, and any other kind expects a
        // CustomerExchangesActivity.
        if (kind != 0) {
            CustomerExchangesActivity.onSmartLoadMore((CustomerExchangesActivity) owner, h);
        } else {
            ThumbsListDialog.onLoadMoreRequested((ThumbsListDialog) owner, h);
        }
    }

    @Override public void onSelected(BasePickerView v, int p) {
        AllDayAlertTimePickerView.onAlertTipSelected((AllDayAlertTimePickerView) owner, v, p);
    }

    /**
     * The boolean result tells the accessibility framework whether the action was handled.
     */
    @Override public boolean perform(View v, AccessibilityViewCommand.CommandArguments args) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) owner, v, args);
    }
}
