// Stand-in for MuPDF's Matrix (com.artifex.mupdf.fitz, Artifex repo only): the page-to-pixel transform [a b c d e f].
package com.artifex.mupdf.fitz;

public class Matrix {
    public float a, b, c, d, e, f;

    public Matrix(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public Matrix(float sx, float sy) {
        this(sx, 0, 0, sy, 0, 0);
    }

    /** Scales this matrix by s in both directions and returns it. */
    public Matrix scale(float s) {
        a *= s;
        b *= s;
        c *= s;
        d *= s;
        return this;
    }
}
