/*
 * Tests MixPushActivity, which receives a session id and a session type string as intent extras.
 * setUp resets ARouter's static init flag and registers the app's route tables each time, then
 * builds the IM SDK options, so that routing works against the current test's application. The
 * open helper only runs onCreate, so the checks read the intents started during creation. One test
 * passes the resulting chat intent to a real ChatActivity to check that it keeps the pushed
 * session.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.MainActivity;
import com.netease.android.flamingo.common.TabEnum;
import com.netease.android.flamingo.im.push.ImSDKOptionConfig;
import com.netease.android.flamingo.router.RouteTables;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** Open a chat from a push: /chat/detail switches the main screen to the IM tab and opens the pushed session's chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenChatFromPushTest {
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Field hasInit = ARouter.class.getDeclaredField("hasInit"); // ARouter keeps the first test's application otherwise
        hasInit.setAccessible(true);
        // hasInit is static, hence the null target.
        hasInit.set(null, false);
        RouteTables.INSTANCE.register(); // as the app's start does
        ARouter.init(app);
        ImSDKOptionConfig.getSDKOptions(app); // the IM start-up sets the notification entrance the handler opens
    }

    /**
     * Only create runs, not start or resume, so anything started comes from onCreate. A null id
     * leaves the extra absent rather than set to null, which is the case the no-session test
     * covers.
     */
    private static void open(String sessionId, String sessionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixPushActivity.class);
        if (sessionId != null) intent.putExtra("sessionId", sessionId);
        // The type is a string: with "1" the test below expects SessionTypeEnum.Team.
        intent.putExtra("sessionType", sessionType);
        Robolectric.buildActivity(MixPushActivity.class, intent).create();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPushedTeamSessionOpensTheImTabThenItsChat() {
        // Starts are read from the application's shadow, which also sees activities started with
        // the application context.
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        open("team42", "1");

        Intent chat = shadow.getNextStartedActivity(); // the latest first: the chat, started after the main screen
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen learns its tab from the "extra_select_tab_tag" extra, which must equal
        // the IM tab's tag.
        assertEquals(TabEnum.IM.getTag(), main.getStringExtra("extra_select_tab_tag"));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the session as a list of IMMessage under the SDK's notify-content
        // extra rather than as plain id and type extras, and the first message carries the
        // session.
        List<IMMessage> messages = (List<IMMessage>) chat.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        assertEquals("team42", messages.get(0).getSessionId());
        assertEquals(SessionTypeEnum.Team, messages.get(0).getSessionType());
    }

    @Test
    public void aPushWithoutSessionOpensNothing() {
        open(null, "0");
        // Without a session id, neither the main screen nor a chat is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theChatAPushOpensStaysOnThePushedSession() throws Exception {
        com.netease.android.flamingo.common.account.AccountManager.INSTANCE.getEmail();
        // The chat screen is opened with the SDK logged in as "me".
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo("me", "token"));
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        open("team43", "1");
        Intent chat = shadow.getNextStartedActivity();

        // The chat is built from the intent the push produced. Its lifecycle runs through resume,
        // so the screen reads those extras as it would in use.
        org.robolectric.android.controller.ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, chat);
        ChatActivity activity = controller.create().start().postCreate(null).resume().get();
        // One pass of the main looper lets posted start-up work run before the check that the
        // screen did not finish itself.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        org.junit.Assert.assertFalse(activity.isFinishing());
        assertEquals("team43", activity.getSessionId());
        assertEquals(SessionTypeEnum.Team, activity.getSessionType());
        // Tearing the activity down keeps it from outliving the test.
        controller.pause().stop().destroy();
    }
}
