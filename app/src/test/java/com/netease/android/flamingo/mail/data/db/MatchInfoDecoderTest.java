package com.netease.android.flamingo.mail.data.db;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

/** Search hits scored from SQLite's full-text match info: phrase count, column count, then a triple per phrase and column. */
public class MatchInfoDecoderTest {

    @Test
    public void hitCountsAbove255AreReadWhole() {
        ByteBuffer info = ByteBuffer.allocate(5 * 4).order(ByteOrder.nativeOrder());
        info.putInt(1).putInt(1).putInt(100).putInt(400).putInt(3);
        assertEquals(0.25, MatchInfoDecoderKt.calculateScore(info.array()), 1e-9);
    }
}
