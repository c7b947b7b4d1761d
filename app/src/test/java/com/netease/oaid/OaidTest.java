/*
 * Stores an id under the preferences file and key the OAID manager reads, then expects the
 * singleton's getOAID to return it straight away.
 */
package com.netease.oaid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** OAID: the advertising id saved by an earlier run is handed out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidTest {

    @Test
    public void theSavedOaidIsReturned() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, before getOAID is called.
        app.getSharedPreferences("oaid_confid", Context.MODE_PRIVATE).edit().putString("oaid_key", "oa-123").commit();

        assertEquals("oa-123", OAIDManager.ins().getOAID(app));
    }
}
