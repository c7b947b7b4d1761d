/*
 * Robolectric tests for CloudDocViewModel's three-step upload: get a token per file, send the
 * file's bytes to the storage path the token names, then call finish for the target folder. One
 * dispatcher answers everything and files each request by path. Token requests get TOKEN (bucket
 * disk, key k41, token tok41, file id 41) unless refuse is set and the file is big.bin. Paths
 * outside /api are the byte uploads, which fail with 500 while refuse is set. finishUpload returns
 * FILE, or a refusal while refuseFinish is set. setUp clears the map and both flags, so each test
 * begins with every step succeeding.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo;
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadState;
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo;
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: upload a file into a personal or corporate folder (token, upload to the NOS server, finish). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskUploadTest {
    private static MockWebServer server;
    /**
     * Path to received requests, written from the server's threads and read by the test, hence the
     * concurrent collections.
     */
    private static final Map<String, BlockingQueue<RecordedRequest>> byPath = new ConcurrentHashMap<>();
    private static final String TOKEN = "{\"code\":0,\"success\":true,\"data\":{\"bucketName\":\"disk\",\"context\":\"\",\"fileId\":41,"
            + "\"new\":true,\"nosKey\":\"k41\",\"token\":\"tok41\"}}";
    /**
     * When true, refuses the token for big.bin and fails every byte upload with HTTP 500.
     */
    private static volatile boolean refuse;
    /**
     * When true, only the finish step is refused; tokens and byte uploads still succeed.
     */
    private static volatile boolean refuseFinish;
    private static final String FILE = "{\"code\":0,\"success\":true,\"data\":{\"id\":41,\"name\":\"notes.txt\"}}";

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest r) {
                    String path = r.getRequestUrl().encodedPath();
                    byPath.computeIfAbsent(path, k -> new LinkedBlockingQueue<>()).add(r);
                    // Checked before the plain token reply; otherwise big.bin would receive a
                    // token too.
                    if (path.endsWith("getUploadToken") && refuse && r.getRequestUrl().queryParameter("fileName").equals("big.bin")) {
                        return new MockResponse().setBody("{\"code\":10010,\"success\":false,\"message\":\"no space\"}");
                    }
                    if (path.endsWith("getUploadToken")) return new MockResponse().setBody(TOKEN);
                    // Any path not under /api is the byte upload to /bucket/key; see
                    // take("/disk/k41") below.
                    if (refuse && !path.startsWith("/api")) return new MockResponse().setResponseCode(500);
                    if (path.endsWith("finishUpload") && refuseFinish) {
                        return new MockResponse().setBody("{\"code\":10011,\"success\":false,\"message\":\"exists\"}");
                    }
                    if (path.endsWith("finishUpload")) return new MockResponse().setBody(FILE);
                    // Reply to a successful byte upload. Its offset of 11 matches the 11 bytes of
                    // "hello world" written to every local file.
                    return new MockResponse().setBody("{\"requestID\":\"r1\",\"offset\":11,\"context\":\"c1\"}");
                }
            });
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
        byPath.clear();
        refuse = false;
        refuseFinish = false;
    }

    /**
     * Waits up to about 5 s for the path to be seen, then polls for up to 5 s; returns null if the
     * path never received a request.
     */
    private static RecordedRequest take(String path) throws InterruptedException {
        for (int i = 0; i < 500 && !byPath.containsKey(path); i++) Thread.sleep(10);
        BlockingQueue<RecordedRequest> q = byPath.get(path);
        return q == null ? null : q.poll(5, TimeUnit.SECONDS);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static FileUploadInfo localFile() throws Exception {
        return localFile("notes.txt");
    }

    /**
     * Every file holds the same 11 bytes. name only sets the reported file name, which can differ
     * from the temp file's own name.
     */
    private static FileUploadInfo localFile(String name) throws Exception {
        File file = File.createTempFile("notes", ".txt");
        Files.write(file.toPath(), "hello world".getBytes(StandardCharsets.UTF_8));
        // The length, MIME type, name, an open stream and the file's URI string go into
        // LocalFileInfo, which the upload reads from.
        return new FileUploadInfo(new LocalFileInfo(file.length(), "text/plain", name,
                new FileInputStream(file), Uri.fromFile(file).toString()));
    }

    /** Asks for a token, uploads, finishes; returns the token request and the finish request. */
    private RecordedRequest[] upload(BizCode biz, String prefix) throws Exception {
        CloudDocViewModel vm = new CloudDocViewModel();
        // Folder id 3 is later expected as dirId on both the token and finish requests.
        LiveData<Resource<List<FileUploadInfo>>> tokens = vm.getCloudDocUploadToken(biz, 3L, List.of(localFile()), false);
        tokens.observeForever(v -> { });
        idleUntil(() -> tokens.getValue() != null);
        // One accepted file must yield exactly one token-bearing entry.
        assertEquals(1, tokens.getValue().getData().size());

        // Records every state pushed to the observer, in order; a list that can be read while it
        // is being appended to.
        List<FileUploadState> states = new CopyOnWriteArrayList<>();
        // Uploads the entries returned by the token step, which carry the bucket, key and token.
        LiveData<UpLoadStateData> progress = vm.uploadCloudFiles(biz, 3L, tokens.getValue().getData(), false);
        progress.observeForever(s -> states.add(s.getState()));
        idleUntil(() -> states.contains(FileUploadState.UpLoaded));

        // The byte upload goes to /bucket/key from TOKEN, that is /disk/k41.
        RecordedRequest nos = take("/disk/k41");
        assertNotNull(nos);
        // The token travels in a header, the body is the raw file content, and complete=true is
        // expected on the query.
        assertEquals("tok41", nos.getHeader("x-nos-token"));
        assertEquals("hello world", nos.getBody().readUtf8());
        assertEquals("true", nos.getRequestUrl().queryParameter("complete"));
        assertTrue(states.toString(), states.contains(FileUploadState.UpLoaded));
        // Fetched last because each step has finished by now; index 0 is the token request and
        // index 1 the finish request.
        return new RecordedRequest[]{take(prefix + "getUploadToken"), take(prefix + "finishUpload")};
    }

    @Test
    public void aPersonalUploadGetsATokenSendsTheBytesAndFinishesInThatFolder() throws Exception {
        RecordedRequest[] r = upload(BizCode.PERSONAL, "/api/biz/personal/file/");
        assertEquals("3", r[0].getRequestUrl().queryParameter("dirId"));
        assertEquals("notes.txt", r[0].getRequestUrl().queryParameter("fileName"));
        // 11 is the byte length of the file content.
        assertEquals("11", r[0].getRequestUrl().queryParameter("fileSize"));
        // The md5 the token request must carry for the file content, compared as a fixed hex
        // string.
        assertEquals("5eb63bbbe01eeed093cb22bb8f5acdc3", r[0].getRequestUrl().queryParameter("md5"));
        assertEquals("3", r[1].getRequestUrl().queryParameter("dirId"));
        // The finish request echoes fileId 41 and nosKey k41 from TOKEN.
        assertEquals("41", r[1].getRequestUrl().queryParameter("fileId"));
        assertEquals("k41", r[1].getRequestUrl().queryParameter("nosKey"));
    }

    @Test
    public void aCorporateUploadUsesTheCorporateEndpoints() throws Exception {
        // Corporate uploads use the /api/biz/file/ root instead of the personal one.
        RecordedRequest[] r = upload(BizCode.QIYE, "/api/biz/file/");
        assertEquals("3", r[0].getRequestUrl().queryParameter("dirId"));
        assertEquals("41", r[1].getRequestUrl().queryParameter("fileId"));
    }

    @Test
    public void aRefusedTokenIsReportedAndARefusedUploadMarksTheFileFailed() throws Exception {
        refuse = true;
        CloudDocViewModel vm = new CloudDocViewModel();
        LiveData<Resource<List<FileUploadInfo>>> tokens = vm.getCloudDocUploadToken(BizCode.PERSONAL, 3L,
                List.of(localFile("big.bin"), localFile()), false);
        tokens.observeForever(v -> { });
        vm.getUploadErrorLiveData().observeForever(v -> { });
        // Waits for both results, since the refusal is reported on a separate LiveData.
        idleUntil(() -> tokens.getValue() != null && vm.getUploadErrorLiveData().getValue() != null);
        // Only the accepted file stays in the token result; the refused one is reported with the
        // server's message.
        assertEquals(1, tokens.getValue().getData().size());
        assertEquals("notes.txt", tokens.getValue().getData().get(0).getLocalFileInfo().getFileName());
        Resource<List<FileUploadInfo>> refused = vm.getUploadErrorLiveData().getValue();
        assertEquals("big.bin", refused.getData().get(0).getLocalFileInfo().getFileName());
        assertEquals("no space", refused.getMessage());

        List<FileUploadState> states = new CopyOnWriteArrayList<>();
        // refuse is still set, so this byte upload gets HTTP 500.
        vm.uploadCloudFiles(BizCode.PERSONAL, 3L, tokens.getValue().getData(), false).observeForever(s -> states.add(s.getState()));
        idleUntil(() -> states.contains(FileUploadState.SingleUploadError));
        // Exactly one state is expected, the error, and no UpLoaded.
        assertEquals(List.of(FileUploadState.SingleUploadError), states);
        // No finish request may follow a failed byte upload, so that path never appears in the
        // map.
        assertEquals(null, byPath.get("/api/biz/personal/file/finishUpload"));
    }

    @Test
    public void aRefusedFinishMarksTheUploadedFileFailed() throws Exception {
        // Token and byte upload succeed; only finishUpload returns a refusal.
        refuseFinish = true;
        CloudDocViewModel vm = new CloudDocViewModel();
        LiveData<Resource<List<FileUploadInfo>>> tokens = vm.getCloudDocUploadToken(BizCode.PERSONAL, 3L, List.of(localFile()), false);
        tokens.observeForever(v -> { });
        idleUntil(() -> tokens.getValue() != null);

        List<FileUploadState> states = new CopyOnWriteArrayList<>();
        vm.uploadCloudFiles(BizCode.PERSONAL, 3L, tokens.getValue().getData(), false).observeForever(s -> states.add(s.getState()));
        idleUntil(() -> states.contains(FileUploadState.SingleUploadError));
        // Proves the finish call was made before the file was marked failed.
        assertNotNull(take("/api/biz/personal/file/finishUpload"));
        assertTrue(states.toString(), states.contains(FileUploadState.SingleUploadError));
    }
}
