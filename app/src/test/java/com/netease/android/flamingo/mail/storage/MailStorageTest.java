/*
 * Checks that the per-account file folder follows the signed-in account. The signIn helper writes
 * the static current user by reflection, and the test reads MailStorage's user file directory
 * after each of two sign-ins. Both times the directory's parent folder must be named after the
 * current email, so the folder is resolved from the current user on each call rather than fixed
 * after the first.
 */
package com.netease.android.flamingo.mail.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Mail files are kept per account: each account's files go to the folder named after its address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailStorageTest {

    /**
     * Replaces the static current user by reflection; the email serves as both the account name
     * and the address.
     */
    private static void signIn(String email) throws Exception {
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'" + email + "',email:'" + email + "',mailType:'hmail'}", User.class));
    }

    @Test
    public void afterAnAccountSwitchFilesGoToTheNewAccountsFolder() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        signIn("alice@corp.example");
        // The folder named after the address is the parent of the user file directory.
        assertEquals("alice@corp.example", MailStorage.INSTANCE.getUserFileDir().getParentFile().getName());
        signIn("bob@corp.example");
        // The second read reflects the switch made by the second signIn.
        assertEquals("bob@corp.example", MailStorage.INSTANCE.getUserFileDir().getParentFile().getName());
    }
}
