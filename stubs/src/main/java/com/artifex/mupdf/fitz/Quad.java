// Stand-in for MuPDF's Quad (com.artifex.mupdf.fitz, Artifex repo only): the four corners of a search hit on a page.
package com.artifex.mupdf.fitz;

public class Quad {
    public float ul_x, ul_y;
    public float ur_x, ur_y;
    public float ll_x, ll_y;
    public float lr_x, lr_y;
}
