/*
 * Keeps a size record of each file in a cache folder, in access order, so the least recently used
 * file is deleted first once the total size or count goes over the limits. The constructor
 * registers the files already in the folder. newFile names a key's file, the caller writes it, and
 * put then records it and checks the limits.
 */
package com.rallaria.crew.temp.image;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The files of one FileCache: one file per key in its folder, the least recently used removed
 * when the total size or count goes over the limits.
 */
public class DiskStorage {

    private final File dir;
    private final long maxSize;
    private final int maxCount;
    /**
     * The third argument true makes this an access-ordered map, so the first key is always the
     * least recently used.
     */
    private final Map<File, Long> files = new LinkedHashMap<File, Long>(16, 0.75f, true);
    private long totalSize;

    public DiskStorage(FileCache cache, File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        File[] existing = dir.listFiles();
        if (existing != null) {
            for (File file : existing) {
                put(file);
            }
        }
    }

    public File newFile(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public File getFile(String key) {
        File file = newFile(key);
        synchronized (files) {
            // The lookup only moves the file to the newest end of the access order.
            files.get(file);
        }
        return file;
    }

    public void put(File file) {
        synchronized (files) {
            Long old = files.put(file, file.length());
            totalSize += file.length() - (old == null ? 0 : old);
            // At least one file is kept, even when that file alone is over maxSize.
            while (files.size() > 1 && (totalSize > maxSize || files.size() > maxCount)) {
                File eldest = files.keySet().iterator().next();
                totalSize -= files.remove(eldest);
                eldest.delete();
            }
        }
    }

    public boolean remove(String key) {
        File file = newFile(key);
        synchronized (files) {
            Long size = files.remove(file);
            if (size != null) {
                totalSize -= size;
            }
        }
        return file.delete();
    }
}
