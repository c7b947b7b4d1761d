// Stand-in for MuPDF's Page (com.artifex.mupdf.fitz, Artifex repo only): one page of an open document and its size.
package com.artifex.mupdf.fitz;

import android.graphics.Bitmap;

public class Page {
    private final Document document;
    final int number;
    private final Rect bounds;

    Page(Document document, int number, float width, float height) {
        this.document = document;
        this.number = number;
        this.bounds = new Rect(0, 0, width, height);
    }

    public Rect getBounds() {
        return bounds;
    }

    /** Draws this page into the bitmap with the page-to-pixel transform (used by AndroidDrawDevice). */
    public void render(Bitmap bitmap, android.graphics.Matrix transform) {
        document.render(this, bitmap, transform);
    }
}
