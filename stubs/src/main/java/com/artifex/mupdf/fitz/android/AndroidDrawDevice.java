// Stand-in for MuPDF's AndroidDrawDevice (com.artifex.mupdf.fitz.android, Artifex repo only): fits a page to the screen and draws it into a bitmap.
package com.artifex.mupdf.fitz.android;

import android.graphics.Bitmap;

import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;

public class AndroidDrawDevice {
    /** The largest scale at which the whole page fits in fitW × fitH. */
    public static Matrix fitPage(Page page, int fitW, int fitH) {
        Rect bbox = page.getBounds();
        float pageW = bbox.x1 - bbox.x0;
        float pageH = bbox.y1 - bbox.y0;
        float scale = Math.min(fitW / pageW, fitH / pageH);
        return new Matrix((float) Math.floor(pageW * scale) / pageW, (float) Math.floor(pageH * scale) / pageH);
    }

    /** The scale at which the page is fitW wide. */
    public static Matrix fitPageWidth(Page page, int fitW) {
        Rect bbox = page.getBounds();
        float pageW = bbox.x1 - bbox.x0;
        float scale = (float) Math.floor(fitW) / pageW;
        return new Matrix(scale, scale);
    }

    public static Bitmap drawPage(Page page, Matrix ctm) {
        Rect bbox = page.getBounds();
        int width = Math.max(1, Math.round((bbox.x1 - bbox.x0) * Math.abs(ctm.a) + (bbox.y1 - bbox.y0) * Math.abs(ctm.c)));
        int height = Math.max(1, Math.round((bbox.x1 - bbox.x0) * Math.abs(ctm.b) + (bbox.y1 - bbox.y0) * Math.abs(ctm.d)));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Matrix transform = new android.graphics.Matrix();
        transform.setValues(new float[]{ctm.a, ctm.c, ctm.e, ctm.b, ctm.d, ctm.f, 0, 0, 1});
        page.render(bitmap, transform);
        return bitmap;
    }
}
