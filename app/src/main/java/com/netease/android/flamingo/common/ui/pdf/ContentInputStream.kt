package com.netease.android.flamingo.common.ui.pdf

import com.artifex.mupdf.fitz.SeekableInputStream
import java.io.RandomAccessFile

/**
 * A file read at any offset, for documents too big to be read into memory.
 */
class ContentInputStream(filePath: String) : SeekableInputStream {

    private val file = RandomAccessFile(filePath, "r")

    override fun seek(offset: Long, whence: Int): Long {
        val position = when (whence) {
            SeekableInputStream.SEEK_CUR -> file.filePointer + offset
            SeekableInputStream.SEEK_END -> file.length() + offset
            else -> offset
        }
        file.seek(position)
        return position
    }

    override fun position(): Long = file.filePointer

    override fun read(b: ByteArray): Int = file.read(b)
}
