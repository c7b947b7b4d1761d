/*
 * Adapts five unrelated callback interfaces onto the single object held in target. Each method
 * casts target to the type it expects and forwards the call to a static helper on that type. An
 * instance therefore works only through the methods whose cast matches its target; a method with a
 * non-matching cast throws ClassCastException.
 */
package com.netease.android.flamingo.common.account;

import android.widget.LinearLayout;

import com.netease.android.flamingo.mail.stickydecoration.library.listener.GroupListener;
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView;
import com.netease.android.flamingo.mail.message.detail.MessageWebEvent;
import com.netease.android.flamingo.mail.message.detail.previewwebimg.LingxiAtSelfInterface;
import com.netease.android.flamingo.mail.views.MessageWebView;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerView;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;
import com.netease.nimlib.r.e_2;

import java.util.Set;

public final class CallbackDelegate implements GroupListener, LingxiAtSelfInterface, BasePickerView.OnSelectedListener, BasePicker.Interceptor, e_2.a {

  public final Object target;

  public CallbackDelegate(Object obj) {
    this.target = obj;
  }

  @Override // com.netease.android.flamingo.common.ui.library.stickydecoration.listener.GroupListener
  public final String getGroupName(int i) {
    return AreaCodeSelectActivity.getGroupNameForPosition((AreaCodeSelectActivity) this.target, i);
  }

  @Override // com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker.Interceptor
  public final void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
    DeadlinePickerContainer.applyPickerStyle((DeadlinePickerContainer) this.target, pickerView, layoutParams);
  }

  @Override // com.netease.android.flamingo.mail.message.detail.previewwebimg.LingxiAtSelfInterface
  public final void onAtSelfClick() {
    MessageWebView.onAtSelfClick((MessageWebEvent) this.target);
  }

  @Override // com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView.OnSelectedListener
  public final void onSelected(BasePickerView basePickerView, int i) {
    AllDayAlertTimePickerView.onAlertTipSelected((AllDayAlertTimePickerView) this.target, basePickerView, i);
  }

  @Override // com.netease.nimlib.r.e_2.a
  public final Object transform(Object obj) {
    // Treats target as a Set and returns, boxed as a Boolean, whether it contains obj. An obj that
    // is not a String throws ClassCastException.
    return ((Set) this.target).contains((String) obj);
  }
}
