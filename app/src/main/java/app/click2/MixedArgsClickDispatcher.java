/*
 * Forwards a View click to one of five static handlers that each need three captured values plus
 * the clicked view. The constructor stores target, extra1 and extra2 as Object. The branch picked
 * by caseIndex casts all three to the handler's parameter types, so every one must match the index
 * or the click throws ClassCastException. Indexes 0 to 3 are explicit; every other value reaches
 * the attachment handler.
 */
package app.click2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.brametra.sdk.openadsdk.ad.AdConfig;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.ui.SplashView;

import com.netease.android.flamingo.calender.databinding.CalendarItemThirdBinding;
import com.netease.android.flamingo.calender.model.ThirdPartyCalendar;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.clouddisk.ui.view.ConfirmOptBottomDialog;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.mail.message.detail.otherdetail.SimpleMessageAttachmentHelper;
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.MailAttachmentWrapper;

import kotlin.jvm.functions.Function1;

// Shared view click listener for handlers that take three captured values.
public final class MixedArgsClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final Object extra1;
    public final Object extra2;
    public final int caseIndex;

    /**
     * The index is the third argument, between extra1 and extra2, not the last one.
     */
    public MixedArgsClickDispatcher(Object target, Object extra1, int caseIndex, Object extra2) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                // In case 0 the target is the AdvertItem, with the SplashView and AdConfig in the
                // extras, so the owning view is not the first value here.
                SplashView.onSplashImageClick((AdvertItem) target, (SplashView) extra1, (AdConfig) extra2, v);
                break;
            case 1:
                CalendarSettingActivity.onThirdCalendarRemoveClick((CalendarSettingActivity) target, (ThirdPartyCalendar) extra1,
                        (CalendarItemThirdBinding) extra2, v);
                break;
            case 2:
                // Case 2 uses a plain View as target and calls a handler on the nested
                // DialogAdapter class.
                ConfirmOptBottomDialog.DialogAdapter.onItemClick((View) target, (ConfirmOptBottomDialog) extra1, (MenuItem) extra2, v);
                break;
            case 3:
                // Function1 is cast as a raw type, so the callback's argument and result types are
                // not checked here.
                SiriusDialog.onInputCancel((EditText) target, (Function1) extra1, (Dialog) extra2, v);
                break;
            default:
                SimpleMessageAttachmentHelper.onMailAttachmentClicked((Context) target, (MailAttachmentWrapper) extra1,
                        (SimpleMessageAttachmentHelper) extra2, v);
                break;
        }
    }
}
