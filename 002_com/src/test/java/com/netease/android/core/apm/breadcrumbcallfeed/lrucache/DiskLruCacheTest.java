package com.netease.android.core.apm.breadcrumbcallfeed.lrucache;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DiskLruCacheTest {

    private static List<String> values(DiskLruCache cache) {
        List<String> out = new ArrayList<>();
        for (DiskLruCache.Snapshot s : cache.fetchAll()) out.add(s.getString(0));
        return out;
    }

    private static void put(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        editor.set(0, value);
        editor.commit();
    }

    @Test
    public void keepsEntriesInWriteOrderAndDropsTheOldestPastTheBound() throws Exception {
        File dir = Files.createTempDirectory("lru").toFile();
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", "1111");
        put(cache, "b", "2222");
        assertEquals(List.of("1111", "2222"), values(cache));
        put(cache, "c", "3333"); // 12 bytes > 10: "a" goes
        assertEquals(List.of("2222", "3333"), values(cache));
        put(cache, "b", "22"); // rewriting moves "b" to the newest
        assertEquals(List.of("3333", "22"), values(cache));
    }

    @Test
    public void reopeningKeepsEntriesAndAnotherVersionEmptiesTheCache() throws Exception {
        File dir = Files.createTempDirectory("lru").toFile();
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 1024);
        put(cache, "a", "x");
        put(cache, "b", "y");
        assertEquals(2, values(DiskLruCache.open(dir, 1, 1, 1024)).size());
        assertEquals(0, values(DiskLruCache.open(dir, 2, 1, 1024)).size());
        assertEquals(0, values(DiskLruCache.open(dir, 2, 1, 1024)).size());
    }
}
