/*
 * Passes raw strings to AttachmentParser.parse and checks the attachment class it picks: a JSON
 * array becomes UndefAttachment, and an object whose type is Integer.MAX_VALUE becomes
 * CompatAttachment.
 */
package com.netease.android.flamingo.im.custommsg;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.flamingo.im.custommsg.compat.CompatAttachment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Custom message attachments read from the JSON the IM service hands over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentParserTest {

    @Test
    public void anAttachmentThatIsNoJsonObjectIsReadAsAnUnknownOne() {
        assertTrue(new AttachmentParser().parse("[]") instanceof UndefAttachment);
    }

    @Test
    public void theCompatTypeIsReadAsACompatAttachment() {
        Object parsed = new AttachmentParser().parse("{\"type\":" + Integer.MAX_VALUE + ",\"data\":{\"msgDigest\":\"Hi\"}}");
        // The failure message is the class actually returned.
        assertTrue(parsed.getClass().getName(), parsed instanceof CompatAttachment);
    }
}
