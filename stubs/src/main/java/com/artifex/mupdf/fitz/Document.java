// Stand-in for MuPDF's Document (com.artifex.mupdf.fitz, Artifex repo only): a PDF opened and rendered with Android's PdfRenderer (PDF only; encrypted files can't be unlocked).
package com.artifex.mupdf.fitz;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Document {
    private final PdfRenderer renderer;
    private final boolean needsPassword;

    private Document(PdfRenderer renderer, boolean needsPassword) {
        this.renderer = renderer;
        this.needsPassword = needsPassword;
    }

    public static Document openDocument(byte[] buffer, String magic) {
        return open(out -> out.write(buffer));
    }

    public static Document openDocument(SeekableInputStream stream, String magic) {
        return open(out -> {
            stream.seek(0, SeekableInputStream.SEEK_SET);
            byte[] chunk = new byte[64 * 1024];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        });
    }

    private interface Writer {
        void write(OutputStream out) throws IOException;
    }

    /** PdfRenderer needs a seekable file: the data goes to a temporary file, which is unlinked once it is open. */
    private static Document open(Writer writer) {
        File file = null;
        try {
            file = File.createTempFile("document", ".pdf");
            try (OutputStream out = new FileOutputStream(file)) {
                writer.write(out);
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                return new Document(new PdfRenderer(fd), false);
            } catch (SecurityException encrypted) {
                fd.close();
                return new Document(null, true);
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + e.getMessage(), e);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    /** The platform renderer cannot decrypt, so no password unlocks an encrypted file. */
    public boolean authenticatePassword(String password) {
        return !needsPassword;
    }

    /** PDF pages have a fixed layout. */
    public boolean isReflowable() {
        return false;
    }

    public void layout(float width, float height, float em) {
    }

    public int countPages() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public Location locationFromPageNumber(int number) {
        return new Location(0, number);
    }

    public int pageNumberFromLocation(Location location) {
        return location.page;
    }

    /** With a fixed layout a page number is a stable bookmark. */
    public long makeBookmark(Location location) {
        return location.page;
    }

    public Location findBookmark(long mark) {
        return new Location(0, (int) mark);
    }

    public Page loadPage(int number) {
        synchronized (this) {
            try (PdfRenderer.Page page = openPage(number)) {
                return new Page(this, number, page.getWidth(), page.getHeight());
            }
        }
    }

    /** Renders a page into the bitmap with the transform, on a white background. */
    void render(Page page, Bitmap bitmap, android.graphics.Matrix transform) {
        bitmap.eraseColor(0xFFFFFFFF);
        synchronized (this) {
            try (PdfRenderer.Page pdfPage = openPage(page.number)) {
                pdfPage.render(bitmap, null, transform, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        }
    }

    private PdfRenderer.Page openPage(int number) {
        if (renderer == null) {
            throw new IllegalStateException("document is locked");
        }
        return renderer.openPage(number);
    }
}
