// Stand-in for MuPDF's Location (com.artifex.mupdf.fitz, Artifex repo only): a chapter and page in a document.
package com.artifex.mupdf.fitz;

public class Location {
    public final int chapter;
    public final int page;

    public Location(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
    }
}
