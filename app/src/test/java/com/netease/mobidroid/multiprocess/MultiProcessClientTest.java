/*
 * Registers a Messenger whose main-looper handler records each message's what, as the binder
 * Robolectric returns when MultiProcessService is bound. Once the client is built and the looper
 * has run, the test takes the binding's ServiceConnection and reports a disconnect. It then sends
 * message 5 and reports the reconnect. The message must reach the handler exactly once.
 */
package com.netease.mobidroid.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Multi-process SDK: messages from another process reach the main process's service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiProcessClientTest {

    @Test
    public void aMessageSentWhileTheServiceReconnectsIsDelivered() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> received = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        });
        ComponentName name = new ComponentName(app, MultiProcessService.class);
        // Any bindService to this component is answered with this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.getBinder());

        MultiProcessClient client = new MultiProcessClient(app);
        // Running the main looper lets the bind complete, so its connection is listed.
        shadowOf(Looper.getMainLooper()).idle();
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);

        // Calling the callbacks by hand simulates the service dropping and coming back; the
        // message is sent while no binder is connected.
        connection.onServiceDisconnected(name);
        Message msg = Message.obtain();
        msg.what = 5;
        client.sendMsg(msg);
        connection.onServiceConnected(name, service.getBinder());
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing to List.of(5) also fails if the message was lost or delivered twice.
        assertEquals(List.of(5), received);
    }
}
