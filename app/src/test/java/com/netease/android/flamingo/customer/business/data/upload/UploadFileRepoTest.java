/*
 * Checks that uploading a file URI that points to no readable file gives a flow that emits a
 * single failure with state FetchFileError. The route tables are registered and ARouter is
 * initialised again with this test's application. uploadFile is then called, and its flow is
 * collected into a list.
 */
package com.netease.android.flamingo.customer.business.data.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.core.AppContext;
import com.netease.android.flamingo.router.RouteTables;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A file attached to a customer page on the web container, uploaded to the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class UploadFileRepoTest {

    @Test
    public void aFileThatCannotBeReadEndsTheUploadWithItsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        RouteTables.INSTANCE.register();
        Field hasInit = ARouter.class.getDeclaredField("hasInit"); // ARouter keeps an earlier test's application otherwise
        hasInit.setAccessible(true);
        // Clearing the flag lets init run again instead of returning early.
        hasInit.set(null, false);
        ARouter.init(app);
        UploadFileRepo repo = new UploadFileRepo();

        // uploadFile is a suspend call that returns the flow; the flow is then collected in a
        // second blocking run.
        Flow flow = (Flow) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.uploadFile(Uri.parse("file:///sdcard/gone.pdf"), (Continuation) c));
        List<Object> events = (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.toList(flow, new ArrayList<>(), (Continuation) c));

        // Exactly one event: the failure ends the flow, with no progress or success emitted before
        // it.
        assertEquals(1, events.size());
        assertEquals(UploadErrorState.FetchFileError, ((FailHolder) events.get(0)).getErrorState());
    }
}
