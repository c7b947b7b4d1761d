/*
 * Checks that an .eml file on disk is parsed into a MessageWithAttachment with its subject,
 * sender, body text and one attachment. The attachment's decoded bytes are written under the
 * download directory for the given id and the attachment's id. Each test writes a variant of one
 * MIME template into the app's files directory and calls parseEML with a distinct id. It then
 * polls the returned LiveData while idling the main looper. The variants are built by string
 * replacement on the template, swapping the body to plain text or the attachment to
 * quoted-printable.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.storage.SiriusStorage;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Open an .eml file: the file is parsed locally into the mail the preview shows, and its attachment written out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenEmlTest {
    /**
     * A multipart/mixed message with boundary b1: an HTML body part, then a base64 attachment
     * named plan.txt, then the closing boundary. Lines end in CRLF as the mail message format
     * requires. The other tests replace exact substrings of this text, so an edit here can make a
     * replace silently stop matching and leave the template unchanged.
     */
    private static final String EML = "From: Ann <ann@corp.example>\r\nTo: me@corp.example\r\nSubject: Offsite agenda\r\n"
            + "Date: Thu, 2 May 2024 10:00:00 +0800\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
            + "--b1\r\nContent-Type: text/html; charset=utf-8\r\n\r\n<p>See you at nine</p>\r\n"
            + "--b1\r\nContent-Type: text/plain; name=\"plan.txt\"\r\nContent-Disposition: attachment; filename=\"plan.txt\"\r\n"
            + "Content-Transfer-Encoding: base64\r\n\r\nYnJpbmcgc2hvZXM=\r\n--b1--\r\n";

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // currentUser is written by reflection so the parse runs with a signed-in account and no
        // login.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @Test
    public void theFileBecomesAMailWithItsAttachmentSaved() throws Exception {
        File eml = new File(RuntimeEnvironment.getApplication().getFilesDir(), "agenda.eml");
        Files.write(eml.toPath(), EML.getBytes(StandardCharsets.UTF_8));
        // This id is the one the attachment directory is looked up by further down, so the two
        // must match.
        LiveData<MessageWithAttachment> data = new EMLViewModel().parseEML("eml1", eml.getAbsolutePath());
        data.observeForever(v -> { });
        // Up to 400 rounds of 25 ms, about ten seconds. On timeout mail is null and the next line
        // throws.
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        MessageWithAttachment mail = data.getValue();
        assertEquals("Offsite agenda", mail.getMessage().getSubject());
        // The parsed content doubles as the assertion message, so a failure prints what was
        // actually extracted.
        assertTrue(mail.getMessage().getContent(), mail.getMessage().getContent().contains("See you at nine"));
        // from is a list. Only its first entry is checked, and only for containing the sender's
        // address, so a display name kept beside it still passes.
        assertTrue(String.valueOf(mail.getMessage().getFrom()), mail.getMessage().getFrom().get(0).contains("ann@corp.example"));
        assertEquals("plan.txt", mail.getAttachments().get(0).getFilename());
        // The path is rebuilt from the eml id and the parsed attachment's id. This checks that the
        // file was written exactly where the download directory for that pair points.
        File saved = new File(SiriusStorage.INSTANCE.getMailAttachmentDownloadDir("eml1", mail.getAttachments().get(0).getId()), "plan.txt");
        // The expected text is what the assertion states the base64 payload must yield. Raw
        // base64, or a kept line break, would fail here.
        assertEquals("bring shoes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aPlainTextBodyBesideAnAttachmentIsShown() throws Exception {
        File eml = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain.eml");
        // Two replacements make the body a plain text part with the same words and no paragraph
        // tag. Both must match the template exactly, or the test would run on the HTML body
        // instead.
        Files.write(eml.toPath(), EML.replace("text/html", "text/plain").replace("<p>See you at nine</p>", "See you at nine")
                .getBytes(StandardCharsets.UTF_8));
        LiveData<MessageWithAttachment> data = new EMLViewModel().parseEML("eml2", eml.getAbsolutePath());
        data.observeForever(v -> { });
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        String content = data.getValue().getMessage().getContent();
        // The null check comes first, so a missing body fails the assertion instead of throwing.
        assertTrue(content, content != null && content.contains("See you at nine"));
    }

    /** A quoted-printable attachment is saved as its decoded bytes, nothing more. */
    @Test
    public void aQuotedPrintableAttachmentIsSavedWhole() throws Exception {
        File eml = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qp.eml");
        // Under quoted-printable, =20 stands for a space, so the expected file text is identical
        // to the base64 case.
        Files.write(eml.toPath(), EML.replace("base64\r\n\r\nYnJpbmcgc2hvZXM=", "quoted-printable\r\n\r\nbring=20shoes")
                .getBytes(StandardCharsets.UTF_8));
        LiveData<MessageWithAttachment> data = new EMLViewModel().parseEML("eml3", eml.getAbsolutePath());
        data.observeForever(v -> { });
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        File saved = new File(SiriusStorage.INSTANCE.getMailAttachmentDownloadDir("eml3", data.getValue().getAttachments().get(0).getId()), "plan.txt");
        assertEquals("bring shoes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
