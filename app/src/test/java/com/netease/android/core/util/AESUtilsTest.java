package com.netease.android.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log files are encrypted before upload with a key of a date and a suffix, longer than 16 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AESUtilsTest {

    @Test
    public void aKeyLongerThanSixteenCharactersEncryptsAndDecryptsBack() {
        String key = "20261217" + "log-suffix-12345";
        String encrypted = AESUtils.encrypt("12:00 mail sync done", key);

        assertNotEquals("", encrypted);
        assertEquals("12:00 mail sync done", AESUtils.decrypt(encrypted, key));
    }
}
