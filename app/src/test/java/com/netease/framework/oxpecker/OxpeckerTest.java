/*
 * Enables the analytics SDK with a client that answers 200 without sending anything. It then
 * tracks events through HubbleDotClient before and after initHubble and reads back what reached
 * the SDK's SQLite event table. storedEvents is polled until a row appears, and exactly one stored
 * row, for app_open, is expected.
 */
package com.netease.framework.oxpecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;
import com.netease.android.core.AppContext;
import com.netease.android.core.base.dot.HubbleDotClient;
import com.netease.mobidroid.DAConfiguration;
import com.netease.mobidroid.DATracker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Event tracker: the app's events are stored in the tracker's SQLite; blank ids and events before init are not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OxpeckerTest {

    /**
     * Returns the json_str column of every row in the events table, or an empty list while the
     * database file or its table does not exist yet. It opens the file read-only and closes the
     * cursor and database on exit.
     */
    private static List<String> storedEvents(Application app) {
        List<String> rows = new ArrayList<>();
        if (!app.getDatabasePath("mobidroid.sqlite").exists()) return rows;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mobidroid.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT json_str FROM events", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        } catch (SQLiteException notCreatedYet) {
        }
        return rows;
    }

    @Test
    public void trackedEventsAreStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        // Oxpecker.init has no setting for the upload host, so the SDK is first enabled with a client that sends nothing.
        DATracker.enableWithConfiguration(app, new DAConfiguration().setClient((url, headers, body) -> new Pair<>(200, "ok")));

        // Tracked before initHubble, and expected not to be stored.
        HubbleDotClient.INSTANCE.trackEvent("before_init", null);
        HubbleDotClient.INSTANCE.initHubble("mail-product");
        // A blank id after init, also expected not to be stored.
        HubbleDotClient.INSTANCE.trackEvent(" ", null);
        HubbleDotClient.INSTANCE.trackEvent("app_open", Collections.singletonMap("tab", "mail"));

        List<String> rows = storedEvents(app);
        // Polls every 50 ms for up to 10 s and stops at the first non-empty read.
        for (long end = System.currentTimeMillis() + 10_000; rows.isEmpty() && System.currentTimeMillis() < end; rows = storedEvents(app)) {
            Thread.sleep(50);
        }
        // The row list itself is the failure message, so any extra stored event shows up in the
        // output.
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("\"eventId\":\"app_open\"") && rows.get(0).contains("\"tab\":\"mail\""));
    }
}
