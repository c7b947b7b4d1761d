/*
 * Parses a stored .eml file with JavaMail into an EMLMsgWithAttachment, and later writes an
 * attachment's stream to disk. parserFile builds a MimeMessage and hands it to parseEml, which
 * copies the address headers, subject and sent date, then walks the body. reMultipart recurses
 * depth-first into nested multiparts and passes each leaf to rePart. rePart sorts each leaf into
 * one of four outcomes: an attachment, a plain-text body, an inline image spliced into the body as
 * a data URI, or a replacement body. Attachments keep an open stream plus its transfer encoding,
 * which saveAttachments later reads, base64-decodes when needed and closes.
 */
package com.netease.android.flamingo.mail.util;

import android.text.TextUtils;
import android.util.Base64;

import kotlin.io.ByteStreamsKt;
import com.netease.android.core.extension.StringExtensionKt;
import com.netease.android.core.util.TimeFormatter;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.common.storage.SiriusStorage;
import com.netease.android.flamingo.mail.viewmodels.EMLViewModel.EMLAttachment;
import com.netease.android.flamingo.mail.viewmodels.EMLViewModel.EMLMessage;
import com.netease.android.flamingo.mail.viewmodels.EMLViewModel.EMLMsgWithAttachment;
import com.sun.mail.util.BASE64DecoderStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

public class EMLUtil {

    /**
     * Prefix an HTML body uses to reference an inline part by Content-ID; rePart searches the body
     * for this prefix joined to the bare id.
     */
    private static final String CID = "cid:";

    /**
     * Data URI template: the first %s takes the MIME type text, the second the base64 payload.
     */
    private static final String DATA_S_BASE_64 = "data:%s;base64,%s";

    /**
     * Strips the angle brackets from a Content-ID value, e.g. "<img01@host>" gives "img01@host".
     * An empty or null value, or one not wrapped in both brackets, yields null, which makes rePart
     * skip that inline part.
     */
    private static String parseCid(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }

        if (cid.startsWith("<") && cid.endsWith(">")) {
            return cid.substring(1, cid.length() - 1);
        }
        return null;
    }

    /**
     * Each header sits in its own try, so one unreadable header is logged and skipped without
     * stopping the rest; the body is parsed last.
     */
    private static void parseEml(Message message, EMLMsgWithAttachment attachmentMsg) {
        try {
            Address[] addresses = message.getFrom();
            if (addresses != null) {
                // Only the first From address is kept; any further senders are dropped.
                InternetAddress address = (InternetAddress) addresses[0];
                MailAddress mailAddress = new MailAddress(
                        address.getPersonal(),
                        address.getAddress(),
                        true,
                        false,
                        false,
                        false
                );
                attachmentMsg.getMessage().addFrom(mailAddress.toComposeAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Address[] addresses = message.getRecipients(Message.RecipientType.TO);
            if (addresses != null) {
                for (Address address : addresses) {
                    InternetAddress internetAddress = ((InternetAddress) address);
                    MailAddress mailAddress = new MailAddress(
                            internetAddress.getPersonal(),
                            internetAddress.getAddress(),
                            true,
                            false,
                            false,
                            false
                    );
                    attachmentMsg.getMessage().addTo(mailAddress.toComposeAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Address[] addresses = message.getRecipients(Message.RecipientType.CC);
            if (addresses != null) {
                for (Address address : addresses) {
                    InternetAddress internetAddress = ((InternetAddress) address);
                    MailAddress mailAddress = new MailAddress(
                            internetAddress.getPersonal(),
                            internetAddress.getAddress(),
                            true,
                            false,
                            false,
                            false
                    );
                    attachmentMsg.getMessage().addCC(mailAddress.toComposeAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Address[] addresses = message.getRecipients(Message.RecipientType.BCC);
            if (addresses != null) {
                for (Address address : addresses) {
                    InternetAddress internetAddress = ((InternetAddress) address);
                    MailAddress mailAddress = new MailAddress(
                            internetAddress.getPersonal(),
                            internetAddress.getAddress(),
                            true,
                            false,
                            false,
                            false
                    );
                    attachmentMsg.getMessage().addBCC(mailAddress.toComposeAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            attachmentMsg.getMessage().setSubject(message.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Stored as a server mail's sentDate (GMT+8), which the detail header reads back with dateToMillis.
            attachmentMsg.getMessage().setSentDate(message.getSentDate() == null ? "" : TimeFormatter.INSTANCE.fetchGMT8SimpleDateFormat().format(message.getSentDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A multipart body is walked part by part, a non-multipart Part goes straight to rePart,
        // and anything else becomes the body as text with the message's own Content-Type.
        try {
            Object content = message.getContent();
            if (content instanceof Multipart) {
                reMultipart((Multipart) content, attachmentMsg);
            } else if (content instanceof Part) {
                rePart((Part) content, attachmentMsg);
            } else {
                attachmentMsg.getMessage().setContentType(message.getContentType());
                attachmentMsg.getMessage().setContent(message.getContent().toString());
            }
        } catch (Exception e) {
            // If reading the body fails, the message still gets an empty plain-text body rather
            // than leaving content and type unset.
            attachmentMsg.getMessage().setContentType("text/plain");
            attachmentMsg.getMessage().setContent("");
            e.printStackTrace();
        }
    }

    /*
     * 解析邮件
     * */
    public static EMLMsgWithAttachment parserFile(String filePath) {
        // The wrapper is created before parsing and returned whatever happens, so a file that
        // fails to open or parse yields a message holding only the fields filled before the
        // failure.
        EMLMessage message = new EMLMessage();
        EMLMsgWithAttachment attachmentMsg = new EMLMsgWithAttachment(
                message,
                null
        );

        Properties props = new Properties();
        // Empty properties suffice here because the session is only used to parse the file, never
        // to connect.
        Session mailSession = Session.getDefaultInstance(props, null);

        try (FileInputStream stream = new FileInputStream(filePath)) {
            Message msg = new MimeMessage(mailSession, stream);
            parseEml(msg, attachmentMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachmentMsg;
    }


    /*
     * 解析正文
     * */
    private static void reMultipart(Multipart ap, EMLMsgWithAttachment attachmentMsg) throws Exception {
        // Visits body parts in order and recurses into nested multiparts, so rePart sees every
        // leaf depth-first in document order. That order matters because an inline image can only
        // be spliced into a body that an earlier leaf has already set.
        int partCount = ap.getCount();
        for (int i = 0; i < partCount; i++) {
            Part part = ap.getBodyPart(i);
            if (part.getContent() instanceof Multipart) {
                Multipart p = (Multipart) part.getContent();    // 递归解析
                reMultipart(p, attachmentMsg);
            } else {
                rePart(part, attachmentMsg);
            }
        }
    }

    /**
     * 解析部件的头部信息和内容
     *
     * @param part 部件 Part
     * @throws Exception
     */
    private static void rePart(Part part, EMLMsgWithAttachment attachmentMsg) throws Exception {
        // Parts are sorted by three checks in turn: an attachment disposition (case-insensitive),
        // then a Content-Type starting with text/plain (case-sensitive), then everything else.
        if ("attachment".equalsIgnoreCase(part.getDisposition())) {// 附件
            // 获取附件文件名
            String file = part.getFileName();
            // getFileName gives null when the part has no name. A name in RFC 2047 encoded-word
            // form is decoded to readable text, and null is stored as an empty filename.
            if (file != null) {
                // 解码附件名
                file = javax.mail.internet.MimeUtility.decodeText(file);
            }

            EMLAttachment attachment = new EMLAttachment();
            attachment.setFilename(file == null ? "" : file);

            try {
                // 获取第一层次的类型，格式如：Content-Type: text/plain;charset=ISO8859-1
                attachment.setContentType(javax.mail.internet.MimeUtility.decodeText(part.getContentType()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Part.getSize returns -1 when the size cannot be determined, so contentLength is
                // not always a byte count.
                attachment.setContentLength(part.getSize());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The stream is kept and not read here. saveAttachments consumes and closes it, decoding
                // base64 itself, so a base64 part hands over its raw (still encoded) stream.
                attachment.setInStream(part instanceof MimeBodyPart && "base64".equalsIgnoreCase(((MimeBodyPart) part).getEncoding())
                        ? ((MimeBodyPart) part).getRawInputStream() : part.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The transfer encoding is recorded only for MimeBodyPart. saveAttachments
            // base64-decodes exactly when this is base64, which matches the raw stream chosen
            // above; streams with other encodings were already decoded by getInputStream.
            if (part instanceof MimeBodyPart) {
                try {
                    attachment.setEncoding(((MimeBodyPart) part).getEncoding());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            attachmentMsg.addAttachment(attachment);
        } else if (part.getContentType().startsWith("text/plain")) {
            System.out.println("文本内容：" + part.getContent());
            // Only the first text/plain leaf fills the body; later plain parts are ignored once
            // the content is non-empty.
            if (TextUtils.isEmpty(attachmentMsg.getMessage().getContent())) {
                attachmentMsg.getMessage().setContent(part.getContent().toString());
            }
        } else {
            // 内嵌图片信息
            if (part.getContent() instanceof BASE64DecoderStream) { // 图片
                // Inline images are matched by Content-ID; a part without a bracketed id is
                // dropped entirely.
                String cid = parseCid(((MimeBodyPart) part).getContentID());
                if (TextUtils.isEmpty(cid)) {
                    return;
                }

                String content = attachmentMsg.getMessage().getContent();
                String flag = CID + cid;
                // The image is inlined only if the body already holds "cid:" plus the id, so the
                // HTML part must precede its images in document order; otherwise the image is not
                // inlined.
                if (content != null && content.contains(flag)) {
                    try {
                        // The size check uses available(): a stream reporting more than 20 * 1024
                        // * 1024 = 20,971,520 bytes leaves the cid reference unchanged.
                        BASE64DecoderStream mimeBodyPart = (BASE64DecoderStream) part.getContent();
                        // 加入过滤
                        if (mimeBodyPart.available() > 20 * 1024 * 1024) {
                            return;
                        }
                        byte[] bytes = ByteStreamsKt.readBytes(mimeBodyPart);
                        String encodeToString = Base64.encodeToString(bytes, Base64.DEFAULT);

                        // The URI is filled with the primary type of the part's Content-Type and
                        // the decoded bytes re-encoded with Android Base64.
                        String realImageCode = String.format(
                                DATA_S_BASE_64,
                                MimeUtility.decodeText(new ContentType(part.getContentType()).getPrimaryType()),
                                encodeToString
                        );

                        // String.replace swaps every occurrence of the reference, so an image
                        // referenced twice is embedded twice.
                        attachmentMsg.getMessage().setContent(content.replace(flag, realImageCode));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Any other non-image, non-plain part with string content replaces the body outright,
                // so the last such part in document order wins.
                Object body = part.getContent();
                if (body instanceof String) {
                    attachmentMsg.getMessage().setContent((String) body);
                }
            }
        }
    }

    /**
     * 将输入流中的数据保存至指定目录
     *
     * @param is       输入流
     */
    public static void saveAttachments(
            String accountId,
            String folderId,
            String fileName,
            InputStream is,
            String encoding) {
        if (is == null) {
            return;
        }

        // The target file sits in the account and folder download directory, named by fileName
        // with characters invalid in file names removed; an existing file of that name is
        // overwritten.
        File mailDir = SiriusStorage.INSTANCE.getMailAttachmentDownloadDir(accountId, folderId);
        File file = new File(mailDir, StringExtensionKt.filterInvalidCharsForFileName(fileName));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The stream is read to its end, so an empty stream writes an empty file.
            byte[] bytes = ByteStreamsKt.readBytes(is);

            // The encoding check is case-insensitive. If base64 decoding throws, the undecoded
            // bytes are written instead, so a file is still produced.
            if (encoding != null && TextUtils.equals(encoding.toLowerCase(Locale.getDefault()), "base64")) {
                try {
                    fos.write(Base64.decode(bytes, Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                    fos.write(bytes);
                }
            } else {
                fos.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both streams are closed here, so the caller's stream cannot be read again after
                // this call.
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
