/*
 * Opens the attachment preview screen for attachment "3" of mail m1 against a mock mail server. It
 * checks that the file the storage layer names for this attachment ends up holding the served
 * part, and that the download request used the expected path and query. setUp installs a
 * dispatcher that serves PART whole or by byte range, points the host property at the server,
 * resets the mail client, reports free disk space and injects the current user. The test then
 * polls that file until its content matches PART.
 */
package com.netease.android.flamingo.mail.message.detail.attachment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.storage.SiriusStorage;
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** Preview / download a mail attachment: the preview screen fetches the part from the mail server into the attachment's file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentDownloadTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server's threads and read by the test thread afterwards.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * 22 characters long, matching the 22 passed to the attachment and the "/22" total in
     * Content-Range.
     */
    private static final String PART = "minutes of the meeting";

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                if ("mbox:getMessageData".equals(request.getRequestUrl().queryParameter("func"))) {
                    String range = request.getHeader("Range"); // the downloader asks by range: "bytes=0-21"
                    // With no Range header, the whole part is returned with status 200.
                    if (range == null) return new MockResponse().setBody(PART);
                    // substring(6) drops "bytes=". For "bytes=0-21" this gives from 0 and to 21,
                    // and the reply is a 206 with the inclusive slice PART.substring(0, 22), which
                    // is the whole text.
                    String[] ends = range.substring(6).split("-");
                    int from = Integer.parseInt(ends[0]), to = Integer.parseInt(ends[1]);
                    return new MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/22")
                            .setBody(PART.substring(from, to + 1));
                }
                // Any other func gets an empty success body.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000); // free space for the downloader
        // currentUser is static and set by reflection, so the download runs as a logged-in hmail
        // account.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void openingAnAttachmentDownloadsItsPartIntoTheAttachmentFile() throws Exception {
        // Attachment "3" of mail "m1", text/plain, named minutes.txt. Both numeric arguments are
        // 22, the length of PART.
        MailAttachment attachment = new MailAttachment("3", "m1", 22, null, "text/plain", "7bit", 22, "minutes.txt",
                false, false, null);
        // The extras the preview screen is started with: the mail id, the attachment as a
        // Parcelable, view type "cloud", and not in compose.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentPreviewActivity.class)
                .putExtra("mail_id", "m1").putExtra("MAIL_ATTACHMENT", (android.os.Parcelable) attachment)
                .putExtra("VIEW_TYPE", "cloud").putExtra("IS_COMPOSE", false);
        Robolectric.buildActivity(AttachmentPreviewActivity.class, intent).setup();
        // The expected path is asked from the storage layer with the same mail id, part id and
        // file name, so the test follows whatever layout that layer uses.
        File file = SiriusStorage.INSTANCE.getMailAttachFile("m1", "3", "minutes.txt");
        String saved = "";
        // Up to 400 rounds of 25 ms (about 10 s). Each round drains the main looper and rereads
        // the whole file; a file of the right length that is not yet written keeps the loop going.
        for (int i = 0; i < 400 && !saved.equals(PART); i++) { // the file may be pre-allocated before it is written
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            saved = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        // On failure, the message lists every recorded request.
        assertEquals(requests.toString(), PART, saved);
        // Takes the first getMessageData request; get() throws if there was none.
        RecordedRequest get = requests.stream()
                .filter(r -> "mbox:getMessageData".equals(r.getRequestUrl().queryParameter("func"))).findFirst().get();
        assertEquals("/js6/s", get.getRequestUrl().encodedPath());
        assertEquals("m1", get.getRequestUrl().queryParameter("mid"));
        assertEquals("3", get.getRequestUrl().queryParameter("part"));
        assertEquals("download", get.getRequestUrl().queryParameter("mode"));
    }
}
