/*
 * Forwards a dialog button click, with the stored context object, to a static handler picked by
 * mode: 0 casts the context to BaseFilePreviewActivity, any other value casts it to
 * CaptureManager.
 */
package com.netease.android.flamingo.common.ui;

import android.content.DialogInterface;

import com.netease.android.flamingo.qrcode.tools.CaptureManager;

/**
 * 按 mode 分发对话框点击事件
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    // mode: 0 -> BaseFilePreviewActivity; 其他 -> CaptureManager
    public DialogClickListener(Object _context, int mode) {
        this.mode = mode;
        context = _context;
    }

    public final Object context;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException unless the context matches the mode, so
                // constructor arguments must be paired accordingly.
                BaseFilePreviewActivity.onConfirmDownloadClick((BaseFilePreviewActivity) context, dialog, which);
                break;
            default:
                CaptureManager.onDialogClick((CaptureManager) context, dialog, which);
        }
    }
}
