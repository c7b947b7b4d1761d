/*
 * Drives a full address-book sync through ContactManager against a local MockWebServer and checks
 * both the requests sent and the rows written to ContactDatabase. The dispatcher answers the unit,
 * company-contact and personal-contact endpoints with canned JSON and records each request under
 * its path plus page number. setUp installs a logged-in user by reflection before the sync reads
 * it. The test pumps the main looper until the expected requests have arrived and the database
 * holds the expected rows, and only then asserts.
 */
package com.netease.android.flamingo.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.data.ContactDatabase;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Sync the address book: units, company contacts (all pages) and personal contacts land in the contact DB. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressBookSyncTest {
    /**
     * Static, so one server serves the whole class; started once in startServer and shut down in
     * stopServer.
     */
    private static final MockWebServer server = new MockWebServer();
    /**
     * Keyed by encoded path with the page_index value appended, so page 1 and page 2 of the
     * company list are kept apart; a repeated request to the same key overwrites the earlier one.
     * Concurrent because the dispatcher runs on server threads while the test thread reads it.
     */
    private static final Map<String, RecordedRequest> asked = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String path = r.getRequestUrl().encodedPath();
                // Null when the request has no page_index, and then nothing is appended to the
                // key.
                String page = r.getRequestUrl().queryParameter("page_index");
                asked.put(path + (page == null ? "" : page), r);
                // Paths not matched below, such as getContactGroups, get null data inside an
                // otherwise successful envelope.
                String data = "null";
                if (path.endsWith("/unitList")) {
                    data = "{\"statusCode\":0,\"lastUpdateTime\":7,\"extVersion\":\"3\",\"unitVOList\":["
                            + "{\"unitId\":\"u1\",\"unitName\":\"Sales\",\"orgId\":\"o1\"}]}";
                } else if (path.endsWith("/enterpriseContactList")) {
                    data = "{\"statusCode\":0,\"lastUpdateTime\":9,\"totalPage\":2,\"pageIndex\":" + page + ",\"source\":\"s\","
                            + "\"contactVOList\":[{\"qiyeAccountId\":\"q" + page + "\",\"unitIdList\":[\"u1\"],\"orgId\":1,"
                            + "\"email\":\"p" + page + "@corp.example\",\"qiyeNickName\":\"Peer" + page + "\",\"enableIM\":true,\"showCode\":0}]}";
                } else if (path.endsWith("/personContactList")) {
                    data = "{\"statusCode\":0,\"lastUpdateTime\":5,\"personContactVOList\":[{\"qiyeAccountId\":\"m1\","
                            + "\"qiyeAccountName\":\"Mia\",\"email\":[\"mia@else.example\"],\"enableIM\":false}]}";
                }
                // Every answer shares this envelope with code 200 and success true; only data
                // differs.
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":" + data + "}");
            }
        });
        server.start();
        // Points the app's server host at the mock server; set after start because the port is
        // assigned only then.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
    }

    private static <T> T off(Callable<T> read) throws Exception {
        // A new single-thread executor per call; get() blocks until the read finishes and rethrows
        // any failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(read).get(); // Room reads stay off the main thread
    }

    @Test
    public void fullSyncStoresUnitsEveryCompanyPageAndPersonalContacts() throws Exception {
        // The sync finishes asynchronously, so nothing is asserted until the loop below sees its
        // results.
        ContactManager.INSTANCE.syncContact("u@corp.example", "full");
        ContactDatabase db = ContactDatabase.Companion.get();
        // Up to 500 rounds of 10 ms, about five seconds, while any check fails: fewer than the
        // five request keys looked up below, fewer than two company contacts in org 1, no personal
        // contact for Mia, or no unit u1. If time runs out the asserts report what is missing.
        for (int i = 0; i < 500 && (asked.size() < 5 || off(() -> db.contactDao().getCompanyContactCount("1")) < 2
                || off(() -> db.contactDao().listPersonalContactByEmail("mia@else.example")).isEmpty()
                || off(() -> db.organizationDao().getOrganizationById("u1")) == null); i++) {
            // Runs work posted to the main thread, where the account observers from setUp live.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        RecordedRequest first = asked.get("/api/biz/pageable/enter/enterpriseContactList1");
        assertEquals("corp.example", first.getRequestUrl().queryParameter("domain"));
        // The first page starts from last_update_time 0, fetch_mode echoes the "full" argument to
        // syncContact, and domain is the part of the user's address after @.
        assertEquals("0", first.getRequestUrl().queryParameter("last_update_time"));
        assertEquals("full", first.getRequestUrl().queryParameter("fetch_mode"));
        // The second page request must carry the source value "s" returned with page 1.
        assertEquals("s", asked.get("/api/biz/pageable/enter/enterpriseContactList2").getRequestUrl().queryParameter("source"));
        assertEquals("corp.example", asked.get("/api/biz/enter/unitList").getRequestUrl().queryParameter("domain"));
        assertEquals("u@corp.example", asked.get("/api/biz/person/personContactList").getRequestUrl().queryParameter("email"));
        // The name Peer2 proves page 2 was stored, not only page 1.
        assertEquals("Peer2", off(() -> db.contactDao().getCompanyContactByEmail("p2@corp.example")).getName());
        assertEquals("Sales", off(() -> db.organizationDao().getOrganizationById("u1")).getName());
        List<ContactUiModel> mine = off(() -> db.contactDao().listPersonalContactByEmail("mia@else.example"));
        assertEquals("Mia", mine.get(0).getName());
        // Only checks that the contact-groups endpoint was called; its null data is not inspected.
        assertNotNull(asked.get("/api/biz/person/getContactGroups"));
    }
}
