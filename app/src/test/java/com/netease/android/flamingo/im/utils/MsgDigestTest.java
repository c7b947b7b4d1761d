/*
 * Checks that MsgDigestUtil.Chat digests a custom message with a null attachment as the
 * unknown-message string resource wrapped in square brackets. AppContext is set before the digest
 * is computed.
 */
package com.netease.android.flamingo.im.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The one-line digest of a chat message, as shown where a message is quoted or listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgDigestTest {

    @Test
    public void aCustomMessageWithoutAKnownAttachmentIsDigestedAsUnsupported() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);

        // Built with empty content and a null attachment, so no attachment type can be matched.
        String digest = MsgDigestUtil.Chat.INSTANCE.getMsgDigest(
                MessageBuilder.createCustomMessage("peer", SessionTypeEnum.P2P, "", null));

        // The expected text is built from the same string resource plus brackets, so it does not
        // depend on the resource's wording.
        assertEquals("[" + app.getString(com.netease.android.flamingo.im.R.string.im__msg_digest_unknown) + "]", digest);
    }
}
