/*
 * Serves two unrelated callbacks, a future resolver and a picker selection listener, from one
 * owner reference that each casts to its own type. An instance therefore fits only one role: with
 * a Camera2CameraControl owner, onSelected throws ClassCastException, and the reverse also holds.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.netease.android.flamingo.calender.ui.views.RuleNumberPickerView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;

public final class PickerResolver implements CallbackToFutureAdapter.Resolver,
        BasePickerView.OnSelectedListener {
    public final Object owner;

    public PickerResolver(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CameraControl.e((Camera2CameraControl) owner, completer);
    }

    @Override
    public void onSelected(BasePickerView view, int pos) {
        RuleNumberPickerView.notifySelected((RuleNumberPickerView) owner, view, pos);
    }
}
