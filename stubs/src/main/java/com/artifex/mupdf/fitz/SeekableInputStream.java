// Stand-in for MuPDF's SeekableInputStream (com.artifex.mupdf.fitz, Artifex repo only): a stream a document can be read from at any offset.
package com.artifex.mupdf.fitz;

import java.io.IOException;

public interface SeekableInputStream {
    int SEEK_SET = 0;
    int SEEK_CUR = 1;
    int SEEK_END = 2;

    /** Moves to offset from whence (SEEK_*) and returns the new position. */
    long seek(long offset, int whence) throws IOException;

    long position() throws IOException;

    /** Reads up to b.length bytes; -1 at the end. */
    int read(byte[] b) throws IOException;
}
