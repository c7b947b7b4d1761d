package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import androidx.lifecycle.MutableLiveData;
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
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: upload a file to a personal folder (upload token, the file to the storage server, then finish). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskUploadTest {

    @Test
    public void aFileIsSentWithItsTokenAndFinishedInTheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", app);
        AppContext.INSTANCE.setApplication(app);
        AccountManager.INSTANCE.getEmail();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/getUploadToken")) {
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"bucketName\":\"disk\","
                            + "\"context\":\"\",\"fileId\":77,\"new\":true,\"nosKey\":\"u1/plan.txt\",\"token\":\"tok77\"}}");
                }
                if (path.endsWith("/finishUpload")) {
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"id\":77,\"name\":\"plan.txt\"}}");
                }
                return new MockResponse().setBody("{\"context\":\"c1\",\"offset\":9}"); // the storage server
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());

        File local = new File(app.getCacheDir(), "plan.txt");
        Files.write(local.toPath(), "road map!".getBytes());
        FileUploadInfo upload = new FileUploadInfo(new LocalFileInfo(9, "text/plain", "plan.txt",
                new FileInputStream(local), Uri.fromFile(local).toString()));
        CloudDocViewModel model = new CloudDocViewModel();

        Resource<List<FileUploadInfo>> tokens = CloudDiskQuotaAndOpenTest.await(
                model.getCloudDocUploadToken(BizCode.PERSONAL, 5L, List.of(upload), false));
        MutableLiveData<UpLoadStateData> states = model.uploadCloudFiles(BizCode.PERSONAL, 5L, tokens.getData(), false);
        states.observeForever(v -> { });
        for (int i = 0; i < 500 && (states.getValue() == null || states.getValue().getState() != FileUploadState.UpLoaded); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        RecordedRequest token = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/file/getUploadToken", token.getRequestUrl().encodedPath());
        assertEquals("5", token.getRequestUrl().queryParameter("dirId"));
        assertEquals("plan.txt", token.getRequestUrl().queryParameter("fileName"));
        assertEquals("9", token.getRequestUrl().queryParameter("fileSize"));
        RecordedRequest nos = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("tok77", nos.getHeader("x-nos-token"));
        assertEquals("road map!", nos.getBody().readUtf8());
        RecordedRequest finish = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/file/finishUpload", finish.getRequestUrl().encodedPath());
        assertEquals("77", finish.getRequestUrl().queryParameter("fileId"));
        assertEquals("u1/plan.txt", finish.getRequestUrl().queryParameter("nosKey"));
        assertEquals(FileUploadState.UpLoaded, states.getValue().getState());
    }
}
