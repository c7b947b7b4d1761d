/*
 * Checks the cloud attachment flows against one mock server: uploading from
 * CloudAttachmentViewModel and from the attachment page, deleting one, and a compose upload whose
 * finish step is refused. The upload goes token request, then the byte upload to the bucket path,
 * then finishUpload. The dispatcher records each request in a per-path queue and answers by path
 * suffix. Tests use take to wait for a path, and idleUntil to pump the main looper until a
 * condition holds. setUp clears the queues and resets the finish reply before each test, so tests
 * do not see each other's requests.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import androidx.lifecycle.LiveData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.UriUtils;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.ui.activity.AttachmentCloudActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment;
import com.netease.android.flamingo.clouddisk.ui.model.CloudUploadUiModel;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.message.writemessage.CloudFileForUploadInfo;
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState;
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: upload a cloud (big) attachment, from the view model and from its page, and delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudAttachmentUploadTest {
    private static MockWebServer server;
    /**
     * Filled on the server's threads and read on the test thread, hence a concurrent map of
     * blocking queues.
     */
    private static final Map<String, BlockingQueue<RecordedRequest>> byPath = new ConcurrentHashMap<>();
    /**
     * The token reply names bucket "att", fileId 61, nosKey "k61" and token "tok61", which the
     * upload and finish requests must carry.
     */
    private static final String TOKEN = "{\"code\":0,\"success\":true,\"data\":{\"bucketName\":\"att\",\"context\":\"\",\"fileId\":61,"
            + "\"new\":true,\"nosKey\":\"k61\",\"token\":\"tok61\"}}";
    private static final String INFO = "{\"code\":0,\"success\":true,\"data\":{\"identity\":\"a61\",\"fileName\":\"movie.txt\"}}";
    /**
     * Volatile because the test thread writes it and the server thread reads it.
     */
    private static volatile String finishReply;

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
                    // Suffixes are checked in this order, and the first match decides the reply.
                    if (path.endsWith("getUploadToken")) return new MockResponse().setBody(TOKEN);
                    if (path.endsWith("finishUpload")) return new MockResponse().setBody(finishReply);
                    if (path.endsWith("delete")) return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":true}");
                    if (path.endsWith("attachment/getRootDirInfo")) {
                        return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"diskVolume\":{\"sizeLimit\":1000,\"totalSize\":0}}}");
                    }
                    // Any other path, including the byte upload to "/att/k61", gets an offset of
                    // 11, which equals the 11 bytes of the test file.
                    return new MockResponse().setBody("{\"requestID\":\"r1\",\"offset\":11}");
                }
            });
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
        // Resets the shared state each test, since the server itself lives on across tests.
        byPath.clear();
        finishReply = INFO;
    }

    /**
     * Waits up to about 5 s for the path to appear, then up to 5 s for a request on it; returns
     * null if neither happens.
     */
    private static RecordedRequest take(String path) throws InterruptedException {
        for (int i = 0; i < 500 && !byPath.containsKey(path); i++) Thread.sleep(10);
        BlockingQueue<RecordedRequest> q = byPath.get(path);
        return q == null ? null : q.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Stops as soon as the condition holds or after 500 rounds of 10 ms, returning silently in
     * either case.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A picker's content uri for one file: its name, size and bytes. */
    public static class Picked extends ContentProvider {
        /**
         * Static so each test can point the provider at its own temp file before registering it.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // With no projection given, the cursor offers the display name and the size.
            String[] cols = p != null ? p : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
            MatrixCursor c = new MatrixCursor(cols);
            // The SIZE column gets the file's length, and every other column gets "movie.txt".
            c.addRow(java.util.Arrays.stream(cols).map(k -> k.equals(OpenableColumns.SIZE) ? (Object) file.length() : "movie.txt").toArray());
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri u) { return "text/plain"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * observeForever makes the LiveData active so it starts producing values; the result is null
     * if nothing arrives within about 5 s.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        idleUntil(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void anAttachmentGetsATokenIsUploadedAndFinished() throws Exception {
        File file = File.createTempFile("movie", ".txt");
        Files.write(file.toPath(), bytes("hello world"));
        Picked.file = file;
        Robolectric.setupContentProvider(Picked.class, "picked.local");
        // The shadow resolver serves the same 11 bytes as an input stream for that uri.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.parse("content://picked.local/1"), () -> new ByteArrayInputStream(bytes("hello world")));
        CloudAttachmentViewModel vm = new CloudAttachmentViewModel();
        CloudUploadUiModel model = await(vm.getCloudAttachmentToken(java.util.List.of(Uri.parse("content://picked.local/1"))));
        RecordedRequest token = take("/api/biz/attachment/getUploadToken");
        assertEquals("movie.txt", token.getRequestUrl().queryParameter("fileName"));
        // "hello world" is 11 bytes in UTF-8, so fileSize must be "11".
        assertEquals("11", token.getRequestUrl().queryParameter("fileSize"));
        // The md5 parameter must equal this fixed hex digest.
        assertEquals("5eb63bbbe01eeed093cb22bb8f5acdc3", token.getRequestUrl().queryParameter("md5"));
        assertEquals("k61", model.getToken().getNosKey());

        // The upload flow is collected to a list on the IO dispatcher, and the test waits for the
        // whole flow to finish.
        Deferred<Object> uploaded = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (s, c) -> FlowKt.toList(vm.realUploadCloudAttachment(model), new java.util.ArrayList<>(), c));
        idleUntil(uploaded::isCompleted);
        assertEquals(CloudUploadUiModel.UploadState.Success, model.getUploadState());
        // The bytes go to a path made of the bucket and the nosKey from the token: "/att/k61".
        RecordedRequest nos = take("/att/k61");
        assertNotNull(nos);
        assertEquals("tok61", nos.getHeader("x-nos-token"));
        assertEquals("hello world", nos.getBody().readUtf8());

        // Finishing uses the token from the first step, so its fileId and nosKey show up as query
        // parameters.
        assertTrue(await(vm.finishUploadCloudAttachment(model.getToken())).isSuccess());
        RecordedRequest finish = take("/api/biz/attachment/finishUpload");
        assertEquals("POST", finish.getMethod());
        assertEquals("61", finish.getRequestUrl().queryParameter("fileId"));
        assertEquals("k61", finish.getRequestUrl().queryParameter("nosKey"));
    }

    @Test
    public void anAttachmentPickedOnItsPageIsUploadedBeforeItIsFinished() throws Exception {
        File file = File.createTempFile("movie", ".txt");
        Files.write(file.toPath(), bytes("hello world"));
        Picked.file = file;
        Robolectric.setupContentProvider(Picked.class, "picked.local");
        AttachmentCloudActivity activity = Robolectric.buildActivity(AttachmentCloudActivity.class).setup().get();
        // The page is the fragment the activity hosts in fContainer.
        AttachmentCloudFragment page = (AttachmentCloudFragment) activity.getSupportFragmentManager().findFragmentById(com.netease.android.flamingo.clouddisk.R.id.fContainer);

        page.uploadWithSpaceCheck(java.util.List.of(Uri.parse("content://picked.local/1"))); // as the file chooser hands it on
        // Finishing is the last step, so once its request is seen the upload before it must be
        // recorded too.
        idleUntil(() -> byPath.containsKey("/api/biz/attachment/finishUpload"));
        RecordedRequest nos = take("/att/k61");
        assertNotNull(nos);
        assertEquals("hello world", nos.getBody().readUtf8());
        // Sequence numbers follow arrival order, so the upload must have reached the server before
        // finishUpload.
        assertTrue(nos.getSequenceNumber() < take("/api/biz/attachment/finishUpload").getSequenceNumber());
    }

    @Test
    public void deletingAnAttachmentPostsItsIdentity() throws Exception {
        // Deleting goes through CloudDocViewModel and needs no upload first.
        assertTrue(await(new CloudDocViewModel().deleteCloudAttachment("a61")).isSuccess());
        RecordedRequest delete = take("/api/biz/attachment/delete");
        assertEquals("POST", delete.getMethod());
        assertEquals("a61", delete.getRequestUrl().queryParameter("identity"));
    }

    /** From the compose screen: a cloud attachment whose finish the disk refuses is shown failed, not uploaded. */
    @Test
    public void aComposeCloudAttachmentWhoseFinishIsRefusedIsShownFailed() throws Exception {
        // The finish step is refused with success false and code 10001.
        finishReply = "{\"code\":10001,\"success\":false,\"message\":\"refused\"}";
        // ARouter's static hasInit flag is cleared by reflection so init runs again for this
        // test's application.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        // The route tables are registered before ARouter is initialised.
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        File file = File.createTempFile("movie", ".txt");
        Files.write(file.toPath(), bytes("hello world"));
        // The local file info gives size 11, mime type, name and a file uri, and the token repeats
        // the fields of TOKEN.
        CloudFileForUploadInfo upload = new CloudFileForUploadInfo(
                new UriUtils.LocalFileInfo(11, "text/plain", "movie.txt", null, Uri.fromFile(file).toString()),
                new CloudAttachToken("att", "", 61, true, "k61", "tok61"));
        List<AttachmentUploadState> states = new ArrayList<>();
        // Records the state of every emission from the compose upload.
        new MessageComposeViewModel(new MailRepository()).uploadCloudAttachment(List.of(upload)).observeForever(d -> states.add(d.getState()));
        // Waits until one of the two outcomes shows up, or about 5 s pass.
        idleUntil(() -> states.contains(AttachmentUploadState.UpLoaded) || states.contains(AttachmentUploadState.SingleUploadError));
        assertTrue(states.contains(AttachmentUploadState.SingleUploadError));
        // A refused finish must end in SingleUploadError and never reach UpLoaded.
        assertFalse(states.contains(AttachmentUploadState.UpLoaded));
    }
}
