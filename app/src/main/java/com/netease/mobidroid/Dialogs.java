/*
 * Shows the modal prompts of the visual-tracking connection flow on a given Activity: a
 * connection-failure notice, a disconnect confirmation, a notice that an experiment version was
 * switched, and a prompt about permission to display over other apps. Each method builds an
 * untitled AlertDialog, and all but the disconnect confirmation first check that the Activity is
 * neither finishing nor destroyed before calling show. The disconnect and permission dialogs call
 * back into DATracker.getInstance() from their positive buttons.
 */
package com.netease.mobidroid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.RestrictTo;

import com.netease.mobidroid.visualization.VTrack;

import org.json.JSONObject;

/**
 * TargetApi(17) matches Activity.isDestroyed, which needs API level 17; RestrictTo limits use to
 * this library.
 */
@TargetApi(17)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Dialogs {

    /**
     * Single-button notice that the connection failed and can be retried; acknowledging only
     * dismisses it.
     */
    public static void showConnectErrorInfo(final Activity context) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage("连接失败，请尝试重新连接")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Skipping show on a finishing or destroyed Activity avoids the window-token error that
        // showing a dialog on a closed screen would raise.
        if (!context.isDestroyed() && !context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Asks the user to confirm disconnecting; unlike the other dialogs here it calls show without
     * checking the Activity's state.
     */
    public static void showExitConfirmDialog(final Activity context) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage("您确定要断开连接吗？")
                .setPositiveButton("断开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Disconnect runs only when a VTrack exists and reports itself valid,
                        // finishing the Activity first and then dropping the connection; with no
                        // valid VTrack the button only dismisses.
                        dialog.dismiss();
                        VTrack vTrack = DATracker.getInstance().getVTrack();
                        if (vTrack != null && vTrack.isValid()) {
                            context.finish();
                            vTrack.disconnect();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * The message quotes json's "name" field; opt returns null for a missing key, so the text then
     * reads "null".
     */
    public static void showExperimentVersionSelectedDialog(final Activity context, JSONObject json) {
        String content = "当前版本已经切换到\n\"" + json.opt("name") + "\"";
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage(content)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).create();
        if (!context.isFinishing() && !context.isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * The message names the app by its display label and asks the user to allow it to display over
     * other apps; the Settings button dismisses the dialog and then calls
     * DATracker.showFloatActionButton.
     */
    public static void showRequestPermissionInfo(final Activity context) {
        String content = String.format("打开“权限授予”来允许“%s”在您手机上其他应用显示", getPackageName(context));
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage(content)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        DATracker.getInstance().showFloatActionButton();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).create();
        if(!context.isDestroyed() && !context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns the application's user-visible label from the package manager, not its package name,
     * for use in the permission message.
     */
    private static String getPackageName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

}
