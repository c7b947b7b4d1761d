/*
 * Checks the KV key-value facade after KVConfig.init, using the same store name as the other
 * tests. One test writes one value of each supported type and reads each back with its typed
 * getter. The other checks the defaults returned for absent keys and that a second write to a key
 * replaces the first.
 */
package com.netease.android.core.util.mmkv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The key-value store that settings and caches go through, set up as the application does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KVStoreTest {

    @Before
    public void setUp() {
        // Runs before each test, so every KV call comes after this init.
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesWrittenAreReadBackByKeyAndType() {
        KV.put("name", "alice");
        KV.put("count", 7);
        // A value beyond int range, which checks that longs are stored without truncation.
        KV.put("stamp", 1_700_000_000_000L);
        KV.put("ratio", 0.5f);
        KV.put("exact", 2.25d);
        KV.put("on", true);
        KV.put("raw", new byte[] {1, 2, 3});

        assertEquals("alice", KV.getString("name", ""));
        assertEquals(7, KV.getInteger("count", 0));
        assertEquals(1_700_000_000_000L, KV.getLong("stamp", 0L));
        assertEquals(0.5f, KV.getFloat("ratio", 0f), 0f);
        assertEquals(2.25d, KV.getDouble("exact", 0d), 0d);
        assertTrue(KV.getBool("on", false));
        // Compares contents rather than identity, since the returned array need not be the one
        // that was written.
        assertArrayEquals(new byte[] {1, 2, 3}, KV.getBytes("raw"));
    }

    @Test
    public void missingKeysGiveTheDefaultAndALaterWriteWins() {
        // The key absent is never written, so each getter must return the default it is given.
        assertFalse(KV.containsKey("absent"));
        assertEquals("fallback", KV.getString("absent", "fallback"));
        assertEquals(-1, KV.getInteger("absent", -1));

        KV.put("name", "alice");
        // Overwrites the same key; the read must return the later value, bob.
        KV.put("name", "bob");
        assertTrue(KV.containsKey("name"));
        assertEquals("bob", KV.getString("name", ""));
    }
}
