/*
 * An androidx Observer whose action depends on the constructor id. Id 0 casts each emitted value
 * to User for AccountManager.onUserChanged; any other id casts it to LiveDataResult for
 * ChatFragment.onImgTxtMixBtnOpResult.
 */
package com.netease.android.flamingo.common.account;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;

public final class AccountChangeObserver implements Observer {

  public final int id;

  public AccountChangeObserver(int i) {
    this.id = i;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (this.id) {
      case 0: {
        AccountManager.onUserChanged((User) obj);
        return;
      }
      default: {
        ChatFragment.onImgTxtMixBtnOpResult((LiveDataResult) obj);
        return;
      }
    }
  }
}
