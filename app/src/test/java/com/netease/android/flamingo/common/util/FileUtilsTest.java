package com.netease.android.flamingo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** File type from a file name, as the attachment lists and previews decide it. */
public class FileUtilsTest {

    @Test
    public void aNameWithSeveralDotsTakesTheLastPartAsItsExtension() {
        assertEquals("pdf", FileUtilsKt.findFileExtension("Report v1.2.pdf"));
        assertTrue(FileUtilsKt.isImageFile("photo.2024.jpg", null));
    }
}
