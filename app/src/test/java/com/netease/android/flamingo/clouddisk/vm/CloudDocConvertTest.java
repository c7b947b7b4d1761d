/*
 * Robolectric tests for turning attachments into online documents: a start call returns a task id,
 * and a status call polled with that id reports the result. The first two tests queue replies on
 * the shared static server and read the LiveData results with await. The third swaps in a
 * path-based dispatcher and launches CloudLxPreviewActivity with extras asking it to convert a
 * cloud attachment. It then waits for the activity to finish after the status call reports
 * failure. Finally it restores the queue dispatcher and drains the recorded requests, so tests
 * that run later see only their own requests.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.PollingConvertResponse;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: open a cloud attachment as an online document (start the conversion, then poll its state). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDocConvertTest {
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Adds a no-op observer to activate the LiveData, then pumps the main looper for up to about 5
     * s until a value appears; returns null if none does.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void conversionStartsForTheAttachmentAndIsPolledByItsTask() throws Exception {
        CloudDocViewModel vm = new CloudDocViewModel();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"taskId\":\"t-42\"}}"));
        // The task id is read from the start reply and then used to poll, which is the order the
        // view model needs.
        String taskId = await(vm.convertCloudAttachmentToDoc("att-1")).getData().getTaskId();
        RecordedRequest start = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/covertCloudAttachment2Doc", start.getRequestUrl().encodedPath());
        assertEquals("att-1", start.getRequestUrl().queryParameter("identity"));
        assertEquals("t-42", taskId);

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"taskId\":\"t-42\",\"status\":\"SUCCESS\",\"fileId\":55,"
                + "\"dirId\":2,\"spaceId\":1,\"userId\":1,\"fileType\":\"doc\",\"failureReason\":\"\"}}"));
        // A SUCCESS status carrying fileId 55, the id asserted below.
        PollingConvertResponse state = await(vm.getConvertState(taskId)).getData();
        RecordedRequest poll = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/getMailAttachmentDocCovertStatus", poll.getRequestUrl().encodedPath());
        assertEquals("t-42", poll.getRequestUrl().queryParameter("taskId"));
        assertEquals(55L, state.getFileId());
    }

    /** Open a mail attachment as an online doc: the mail's id and the attachment's part are sent with the mail host. */
    @Test
    public void aMailAttachmentIsConvertedByItsMailIdAndPart() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"taskId\":\"t-7\"}}"));
        // Arguments are mail id, part, size and file name; the test checks every one except the
        // size in the query.
        String taskId = await(new CloudDocViewModel().convertAttachmentToDoc("mid-1", "3", 2048L, "plan.docx")).getData().getTaskId();
        RecordedRequest start = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/covertMailAttachment2Doc", start.getRequestUrl().encodedPath());
        assertEquals("mid-1", start.getRequestUrl().queryParameter("mid"));
        assertEquals("3", start.getRequestUrl().queryParameter("part"));
        assertEquals("plan.docx", start.getRequestUrl().queryParameter("fileName"));
        // The host sent must equal the mock server's host name, which comes from the configured
        // server host.
        assertEquals(server.getHostName(), start.getRequestUrl().queryParameter("host"));
        assertEquals("t-7", taskId);
    }

    /** The server fails the conversion of a cloud attachment: polling stops and the page closes with the failure toast. */
    @Test
    public void aConversionTheServerFailsClosesThePage() throws Exception {
        // Kept so it can be put back in the finally block, since the server is shared across
        // tests.
        Dispatcher queue = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Matched by path suffix, so the order in which the page makes its calls does not
                // matter.
                if (path.endsWith("/covertCloudAttachment2Doc")) {
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"taskId\":\"t-9\"}}");
                }
                if (path.endsWith("/getMailAttachmentDocCovertStatus")) {
                    // A refused status reply; the page is expected to close on it.
                    return new MockResponse().setBody("{\"code\":10500,\"success\":false,\"message\":\"conversion failed\",\"data\":null}");
                }
                // Any other request the page makes gets a success with null data.
                return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":null}");
            }
        });
        // Extras that ask the page to convert a cloud attachment, identified by att-9 and named
        // plan.docx.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CloudLxPreviewActivity.class)
                .putExtra("resource_convert_to_lx", true)
                .putExtra("cloud_preview_cloud_attachment_identity", "att-9")
                .putExtra("cloud_preview_cloud_attachment_name", "plan.docx");
        // setup() takes the activity through create, start and resume, which sets off the
        // conversion.
        ActivityController<CloudLxPreviewActivity> page = Robolectric.buildActivity(CloudLxPreviewActivity.class, open).setup();
        try {
            // Up to 300 rounds of 10 ms, about 3 s, for the page to finish itself.
            for (int i = 0; i < 300 && !page.get().isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(page.get().isFinishing());
        } finally {
            // Runs even if the assertion fails, so the activity is destroyed and the dispatcher
            // restored for later tests.
            page.destroy();
            server.setDispatcher(queue);
            // takeRequest returns null after 100 ms with nothing left, which ends the loop.
            while (server.takeRequest(100, TimeUnit.MILLISECONDS) != null) { } // this page's own requests
        }
    }
}
