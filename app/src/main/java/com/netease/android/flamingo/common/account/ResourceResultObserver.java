/*
 * An Observer that dispatches each emitted Resource by the constructor id: 0 to AccountManager, 1
 * to StickerManager, 2 to CancelMessageManager.onReOpenDraftResult, and any other value to the
 * mail-settings item listener. The value is cast to Resource without a check, so the observed
 * source must emit Resource objects.
 */
package com.netease.android.flamingo.common.account;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager;
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager;
import com.netease.android.flamingo.setting.MailSettingActivity$onClick$itemListener$1;

public final class ResourceResultObserver implements Observer {

  public final int id;

  public ResourceResultObserver(int i) {
    this.id = i;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (this.id) {
      case 0: {
        AccountManager.onResourceChanged((Resource) obj);
        return;
      }
      case 1: {
        StickerManager.onResourceChanged((Resource) obj);
        return;
      }
      case 2: {
        CancelMessageManager.onReOpenDraftResult((Resource) obj);
        return;
      }
      default: {
        MailSettingActivity$onClick$itemListener$1.onResourceChanged((Resource) obj);
        return;
      }
    }
  }
}
