/*
 * Runs one privilege sync against a mock server, then checks the edition and the authority answers
 * the manager gives. The single queued reply names the free edition and one resource, IM, whose
 * SHOW access is false. The sync runs to completion with runBlocking before anything is read, so
 * the asserts see its results.
 */
package com.netease.android.flamingo.common.account.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.config.model.ProductVersion;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Authority and product edition: the privileges of the account's edition fetched, and what the app then allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductPrivilegeTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        AccountManager.INSTANCE.getCurrentUser(); // set up on the main thread, as the app's start does
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theFetchedEditionAndPrivilegesAreWhatTheAppReads() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"productId\":\"fastmail\","
                + "\"productVersionId\":\"free\",\"productVersionName\":\"Free\",\"privileges\":[{\"resourceId\":\"1\","
                + "\"resourceLabel\":\"IM\",\"resourceName\":\"im\",\"accessList\":[{\"accessLabel\":\"SHOW\",\"accessName\":\"show\","
                + "\"accessValueType\":\"BOOL\",\"accessValue\":false}]}]}}"));

        // The three nulls are passed as given; runBlocking returns only once the suspend call has
        // finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> AuthorityManager.INSTANCE.syncAuthoritySuspend(null, null, null, cont));

        assertEquals("/api/biz/product/version/feature/privilege/getAll/v2",
                server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // productVersionId free in the reply is read as ProductVersion.FREE.
        assertEquals(ProductVersion.FREE, AuthorityManager.INSTANCE.getProductVersion());
        // The listed value false wins over the fallback true passed in.
        assertFalse(AuthorityManager.INSTANCE.hasAuthority("IM", "SHOW", true));
        // DISK is not in the reply, so the fallback true is what comes back.
        assertTrue(AuthorityManager.INSTANCE.hasAuthority("DISK", "SHOW", true));
    }
}
