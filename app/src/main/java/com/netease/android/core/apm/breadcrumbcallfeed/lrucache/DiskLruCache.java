package com.netease.android.core.apm.breadcrumbcallfeed.lrucache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded cache of string values on disk. Each entry holds {@code valueCount} values kept
 * in the files {@code <key>.<index>} of the cache directory; when the total size passes
 * {@code maxSize} the least recently written entries are removed first. The order survives a
 * restart through the files' modification times. A file {@code version} holds the app version:
 * opening with another version empties the cache.
 */
public final class DiskLruCache {

    private static final String VERSION_FILE = "version";
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    /** Keys, least recently written first, with each entry's size in bytes. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) throw new IllegalArgumentException("maxSize <= 0");
        if (valueCount <= 0) throw new IllegalArgumentException("valueCount <= 0");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        boolean sameVersion = versionFile.isFile()
                && version.equals(new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8));
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files == null) files = new File[0];
        if (!sameVersion) {
            for (File f : files) if (!f.equals(versionFile)) f.delete();
            Files.write(versionFile.toPath(), version.getBytes(StandardCharsets.UTF_8));
            return cache;
        }
        // Entries whose value files are all there, oldest first; leftovers of unfinished edits go.
        Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(TMP)) { f.delete(); continue; }
            int dot = name.lastIndexOf('.');
            if (f.equals(versionFile) || dot <= 0 || !name.endsWith(".0")) continue;
            String key = name.substring(0, dot);
            long entrySize = 0;
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File value = cache.valueFile(key, i);
                if (!value.isFile()) { complete = false; break; }
                entrySize += value.length();
            }
            if (complete) {
                cache.entries.put(key, entrySize);
                cache.size += entrySize;
            } else {
                cache.remove(key);
            }
        }
        cache.trimToSize();
        return cache;
    }

    /** Starts writing the entry {@code key}; its values replace the old ones on commit. */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** Every entry in the cache, least recently written first. */
    public synchronized List<Snapshot> fetchAll() {
        List<Snapshot> all = new ArrayList<>();
        for (String key : new ArrayList<>(entries.keySet())) {
            String[] values = new String[valueCount];
            try {
                for (int i = 0; i < valueCount; i++) {
                    values[i] = new String(Files.readAllBytes(valueFile(key, i).toPath()), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                continue;
            }
            all.add(new Snapshot(values));
        }
        return all;
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private void remove(String key) {
        Long old = entries.remove(key);
        if (old != null) size -= old;
        for (int i = 0; i < valueCount; i++) valueFile(key, i).delete();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            it.remove();
            size -= eldest.getValue();
            for (int i = 0; i < valueCount; i++) valueFile(eldest.getKey(), i).delete();
        }
    }

    private synchronized void commit(String key, String[] values) throws IOException {
        File[] tmp = new File[valueCount];
        long entrySize = 0;
        for (int i = 0; i < valueCount; i++) {
            if (values[i] == null) {
                for (int j = 0; j < i; j++) tmp[j].delete();
                throw new IllegalStateException("entry " + key + " has no value for index " + i);
            }
            tmp[i] = new File(directory, key + "." + i + TMP);
            byte[] bytes = values[i].getBytes(StandardCharsets.UTF_8);
            Files.write(tmp[i].toPath(), bytes);
            entrySize += bytes.length;
        }
        remove(key);
        for (int i = 0; i < valueCount; i++) {
            Files.move(tmp[i].toPath(), valueFile(key, i).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        entries.put(key, entrySize);
        size += entrySize;
        trimToSize();
    }

    /** The values of one entry as read by {@link #fetchAll()}. */
    public static final class Snapshot {
        private final String[] values;

        private Snapshot(String[] values) {
            this.values = values;
        }

        public String getString(int index) {
            return values[index];
        }
    }

    /** Collects the values of one entry; nothing is written before {@link #commit()}. */
    public final class Editor {
        private final String key;
        private final String[] values = new String[valueCount];

        private Editor(String key) {
            this.key = key;
        }

        public void set(int index, String value) {
            values[index] = value;
        }

        public void commit() throws IOException {
            DiskLruCache.this.commit(key, values);
        }
    }
}
