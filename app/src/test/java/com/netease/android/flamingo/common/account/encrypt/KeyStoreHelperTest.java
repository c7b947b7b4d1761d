package com.netease.android.flamingo.common.account.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import device.keystore.AndroidKeyStoreProvider;
import java.security.Security;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Passwords kept for sign-in: every storage wraps its AES key with the key store's one pair. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyStoreHelperTest {
    private static final class Storage implements KeyStorage {
        private String aesKey;
        private String iv;
        @Override public String getAESKey() { return aesKey; }
        @Override public void setAESKey(String value) { aesKey = value; }
        @Override public String getIV() { return iv; }
        @Override public void setIV(String value) { iv = value; }
        @Override public String getKeyStoreAlias() { return "key_store_helper_test"; }
    }

    /** A storage that makes its key later (the shared-mailbox switch's) leaves the sign-in's key readable. */
    @Test
    public void aKeyMadeForAnotherStorageLeavesTheFirstUsable() {
        Security.addProvider(new AndroidKeyStoreProvider());
        KeyStoreHelper signIn = new KeyStoreHelper(RuntimeEnvironment.getApplication(), new Storage());
        String token = signIn.encrypt("Alice-2026");
        new KeyStoreHelper(RuntimeEnvironment.getApplication(), new Storage()).decrypt(token);
        assertEquals("Alice-2026", signIn.decrypt(token));
        assertEquals("Alice-2026", signIn.decrypt(signIn.encrypt("Alice-2026")));
    }

    /** Two accounts with the same password keep different tokens, and each still reads back. */
    @Test
    public void theSameSecretEncryptsToDifferentTexts() {
        Security.addProvider(new AndroidKeyStoreProvider());
        KeyStoreHelper helper = new KeyStoreHelper(RuntimeEnvironment.getApplication(), new Storage());
        String first = helper.encrypt("Bob-2026");
        String second = helper.encrypt("Bob-2026");
        assertNotEquals(first, second);
        assertEquals("Bob-2026", helper.decrypt(first));
        assertEquals("Bob-2026", helper.decrypt(second));
    }
}
