/*
 * Checks that ImagesBrowseActivity, opened with one image message in its intent, pages over only
 * the image messages of that message's chat and starts at the tapped one. image() writes a small
 * file and saves an image message into the local IM store at a chosen time. The test logs in,
 * saves four images across two chats, starts the activity and pumps the main looper before reading
 * its ViewPager.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Viewing chat images: tapping one opens a pager over every image of the chat, at the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatImagesTest {

    /**
     * Builds a P2P image message from the peer over a three-byte cache file of the given name and
     * saves it to the local store at the given time rather than at the current time.
     */
    private static IMMessage image(String peer, String name, long time) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        IMMessage m = MessageBuilder.createImageMessage(peer, SessionTypeEnum.P2P, file, name);
        m.setFromAccount(peer);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(m, false, time);
        return m;
    }

    @Test
    public void theTappedImageOpensAmongAllImagesOfTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        long now = System.currentTimeMillis();
        // Three images come from one peer, one second apart and oldest first, and the tapped one
        // is the middle one. The fourth and newest belongs to another chat and must be left out.
        image("gina", "a.jpg", now - 3000);
        IMMessage tapped = image("gina", "b.jpg", now - 2000);
        image("gina", "c.jpg", now - 1000);
        image("hank", "other.jpg", now);

        Intent intent = new Intent(app, ImagesBrowseActivity.class).putExtra("INTENT_EXTRA_IMAGE", tapped);
        ImagesBrowseActivity activity = Robolectric.buildActivity(ImagesBrowseActivity.class, intent).setup().get();
        // About 300 ms of alternately running the main looper and sleeping lets the activity's
        // background loading post its result and have it run.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        ViewPager pager = activity.findViewById(activity.getResources().getIdentifier("view_pager_image", "id", activity.getPackageName()));
        // Worked case: the tapped chat has three images, giving 3 pages. The tapped image is the
        // second oldest, so it sits at index 1 when pages run oldest first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
