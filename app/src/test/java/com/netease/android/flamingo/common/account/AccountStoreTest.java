/*
 * Checks the account store in Room: a login writes the account so that reloading the stored users
 * brings it back as current, the latest-signed-in row is picked, and an alias row folds into its
 * main account. Before each test the database singleton is replaced by reflection with a plain
 * Room database. Suspend calls are run from Java through runBlocking, with the continuation passed
 * in by hand.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import androidx.room.Room;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.account.model.data.UserInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Login stores the account in account.db, and the start reads the stored accounts back (accounts stored → multi-account login). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStoreTest {
    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // account.db as DbFactory opens it, less the release build's SQLCipher key (no AndroidKeyStore here)
        java.lang.reflect.Field f = AccountDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        // Planted in the singleton's static field, so the code under test that reads that field
        // uses this unencrypted database.
        f.set(null, Room.databaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class, "account.db").build());
    }

    @Test
    public void aFirstLoginIsStoredAndReadBackAtTheNextStart() throws Exception {
        // A minimal login answer with an empty redirect. Gson's fromJson parses leniently, so the
        // single-quoted JSON with unquoted keys is accepted.
        UserInfo info = new Gson().fromJson("{redirect:'',uid:'ann@corp.example',nickname:'Ann',location:'hz'}", UserInfo.class);
        AccountViewModel vm = AccountManager.INSTANCE.getAccountViewModel();
        // The nulls fill the optional login arguments, and the last argument is the continuation
        // that runBlocking hands in.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                vm.performCommonLogin$app(info, null, MailType.HMAIL, false, null, null, null, null, null, null, null, cont));
        // Reloads the users from the database, as at the next start, before anything is asserted.
        AccountManager.INSTANCE.loadAllUserBlocking();
        assertTrue(AccountManager.INSTANCE.hasUser());
        assertEquals("ann@corp.example", AccountManager.INSTANCE.getAllUser().get(0).getAccountName());
        assertEquals("Ann", AccountManager.INSTANCE.getCurrentUser().getNickname());
    }

    /**
     * Builds a user row from joined JSON. lastLoginTime decides which row counts as the latest.
     */
    private static User user(String accountName, String email, long lastLoginTime) {
        return new Gson().fromJson("{accountName:'" + accountName + "',qiyeAccountId:'',email:'" + email
                + "',mailType:'HMAIL',enable:true,lastLoginTime:" + lastLoginTime + "}", User.class);
    }

    private static void insert(User user) throws InterruptedException {
        // Runs the suspend insert to completion, so each row is stored before the next step.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> AccountDatabase.Companion.get().userDao().insert(user, cont));
    }

    @Test
    public void withNoActiveAccountTheLastSignedInOneIsTaken() throws Exception {
        insert(user("old@corp.example", "old@corp.example", 1000L));
        insert(user("new@corp.example", "new@corp.example", 2000L));
        // Runs on the IO dispatcher. With rows at 1000 and 2000, the row at 2000 must be returned.
        User latest = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> AccountDatabase.Companion.get().userDao().getLatestUser());
        assertEquals("new@corp.example", latest.getAccountName());
    }

    @Test
    public void anAliasRowMergesIntoTheMainAccount() throws Exception {
        insert(user("ann@corp.example", "ann@corp.example", 1000L));
        insert(user("a.nn@corp.example", "ann@corp.example", 2000L)); // signed in later, so listed first
        // Merges the rows: the alias row, which shares the main account's email, is expected to
        // disappear into that account.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> new CombineUserAction().invoke(scope, cont));
        java.util.List<User> users = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> AccountDatabase.Companion.get().userDao().listAll(cont));
        // One row remains, keyed by the main account name, with the alias address first in its
        // alias list.
        assertEquals(1, users.size());
        assertEquals("ann@corp.example", users.get(0).getAccountName());
        assertEquals("a.nn@corp.example", users.get(0).getAliasEmailList().get(0).getEmail());
    }
}
