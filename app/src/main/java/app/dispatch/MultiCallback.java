/*
 * Serves seven callbacks, from a camera future resolver and Sentry options setup to calendar,
 * album, picker and network events. Each one is forwarded, together with the single stored owner,
 * to a static handler. The class keeps no state beyond that owner and checks nothing at
 * construction. An instance therefore works only for the callbacks whose expected owner type it
 * was built with; the rest throw ClassCastException when invoked.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.NCalendar;
import com.netease.android.flamingo.common.ui.calender_widget.listener.OnMWDateChangeListener;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.BottomSheetRecentDialogFragment;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerView;
import com.netease.nimlib.d.b.h.k_2;
import com.netease.nimlib.network.NetworkBroadcastReceiver;
import com.netease.nimlib.network.a_2;
import com.netease.nimlib.r.e_2;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

// One class serving several callback interfaces; each callback casts the shared owner to its own type.
public final class MultiCallback implements CallbackToFutureAdapter.Resolver,
        e_2.a,
        Sentry.OptionsConfiguration,
        OnMWDateChangeListener,
        OnQueryAllAlbumListener,
        BasePickerView.OnSelectedListener,
        NetworkBroadcastReceiver.a {
    /**
     * Cast per callback to Camera2CameraControl, String, BottomSheetRecentDialogFragment,
     * NCalendar, a_2, AllDayAlertTimePickerView or ArrayList.
     */
    public final Object owner;

    public MultiCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CameraControl.f((Camera2CameraControl) owner, completer);
    }

    @Override
    public void configure(SentryOptions opt) {
        // Sentry invokes this during initialization with the options object it will use, and the
        // owner string is passed alongside it.
        Sentry.a((String) owner, opt);
    }

    @Override
    public void onComplete(List list) {
        BottomSheetRecentDialogFragment.onFirstAlbumLoaded((BottomSheetRecentDialogFragment) owner, list);
    }

    @Override
    public void onMwDateChange(BaseCalendar view, LocalDate date, List dates) {
        NCalendar.dispatchMwDateChange((NCalendar) owner, view, date, dates);
    }

    @Override
    public void onNetworkBroadcastCallback(boolean available, com.netease.nimlib.network.a.a type) {
        a_2.b((a_2) owner, available, type);
    }

    @Override
    public void onSelected(BasePickerView view, int pos) {
        AllDayAlertTimePickerView.onAlertTipSelected((AllDayAlertTimePickerView) owner, view, pos);
    }

    @Override
    public Object transform(Object value) {
        // The incoming value is cast to the packet type first, so any other object throws
        // ClassCastException before the helper runs.
        return k_2.d((ArrayList) owner, (com.netease.nimlib.push.packet.b.c) value);
    }
}
