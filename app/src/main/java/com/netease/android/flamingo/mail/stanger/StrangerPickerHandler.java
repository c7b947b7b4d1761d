/*
 * Single holder that implements three unrelated callback interfaces over one untyped target. Each
 * method casts the target differently: a DeadlinePickerContainer for picker styling, a String for
 * view binding and for the message transform, so an instance works only through the interfaces its
 * target type fits.
 */
package com.netease.android.flamingo.mail.stanger;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;
import com.netease.nimlib.r.e_2;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.j_2;

import binder.ViewBinder;

public final class StrangerPickerHandler implements ViewBinder, e_2.a, BasePicker.Interceptor {
    public final Object target;

    public StrangerPickerHandler(Object obj) {
        this.target = obj;
    }

    @Override // com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker.Interceptor
    public final void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
        // Forwards the picker view and its layout params so the container can style them before
        // use.
        DeadlinePickerContainer.applyPickerStyle((DeadlinePickerContainer) this.target, pickerView, layoutParams);
    }

    @Override // binder.ViewBinder
    public final void bind(View view) {
        // Target must be a String here; the view and that string go to bindSuccessView.
        ActionOnStrangerDialogKt.bindSuccessView(view, (String) this.target);
    }

    @Override // com.netease.nimlib.r.e_2.a
    public final Object transform(Object obj) {
        // Target is cast to String and the input to IMMessage, and the result of j_2.b is returned
        // unchanged.
        return j_2.b((String) this.target, (IMMessage) obj);
    }
}
