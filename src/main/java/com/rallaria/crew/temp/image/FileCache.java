/*
 * Keyed disk cache that stores strings, raw bytes, serialized objects and bitmaps as files in one
 * directory, while DiskStorage decides file locations and enforces size and count limits.
 * Instances are shared per directory and process through a static map, so open returns the same
 * object on repeat calls. Writes go to a file from storage.newFile and are then registered with
 * storage.put. Reads fetch storage.getFile, pass the content through CacheCodec, and remove the
 * entry through isExpired when CacheCodec reports it empty.
 */
package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FileCache {
    private DiskStorage storage;
    /**
     * Keyed by absolute directory path plus "_" and the process id, so two processes using one
     * directory get separate instances.
     */
    private static Map<String, FileCache> cache = new HashMap<String, FileCache>();

    private FileCache(File dir, long maxSize, int maxCount) {

        // A directory that cannot be created makes construction fail with a RuntimeException.
        if (!dir.exists()) {
            boolean flag = dir.mkdirs();
            if (!flag) {
                throw new RuntimeException("can't make dirs in "
                        + dir.getAbsolutePath());
            }
        }

        storage = new DiskStorage(this, dir, maxSize, maxCount);
    }

    public static FileCache open(File dir) {
        // Defaults are 50,000,000 bytes and no practical limit on file count.
        return open(dir, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static FileCache open(File dir, long maxSize, int maxCount) {
        // Only the first open for a directory applies maxSize and maxCount; later calls return the
        // existing instance unchanged.
        FileCache ac = cache.get(dir.getAbsoluteFile()+getProcessSuffix());
        if (ac == null) {
            ac = new FileCache(dir, maxSize, maxCount);
            cache.put(dir.getAbsolutePath()+getProcessSuffix(), ac);
        }
        return ac;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * 保存字符串
     */
    public void putString(String key, String value) {
        File file = storage.newFile(key);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file), 1024);
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Sits in finally, so the file is registered with storage even when writing failed.
            storage.put(file);
        }
    }

    public String getString(String key) {
        String result = null;
        File file = storage.getFile(key);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String text = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without line breaks before decoding.
                    text += line;
                }
                if (!CacheCodec.isEmpty(text)) {
                    result = CacheCodec.decode(text);
                } else {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Deletes the entry, and the method returns null for it.
                    isExpired(key);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 保存二进制数据<br>
     */
    public void writeBytes(String key, byte[] bytes) {
        File file = storage.newFile(key);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            storage.put(file);
        }
    }

    /**
     * 保存数据,并设置数据缓存时间<br>
     */
    public void putBytes(String key, byte[] bytes, int maxAge) {
        // CacheCodec.encode wraps the bytes with maxAge before they are written.
        writeBytes(key, CacheCodec.encode(maxAge, bytes));
    }

    public byte[] getBytes(String key) {
        byte[] data = null;
        RandomAccessFile RAFile = null;
        try {
            File file = storage.getFile(key);
            if (!file.exists())
                return null;
            RAFile = new RandomAccessFile(file, "r");
            // The whole file is read into one array sized from its length.
            byte[] byteArray = new byte[(int) RAFile.length()];
            RAFile.read(byteArray);
            if (CacheCodec.isEmpty(byteArray)) {
                if (RAFile != null) {
                    try {
                        RAFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // An entry that CacheCodec reports empty is deleted and yields null; I/O errors
                // also yield null.
                isExpired(key);
                return null;
            }
            data = CacheCodec.decode(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (RAFile != null) {
                try {
                    RAFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Stores without maxAge, so the object is written without CacheCodec wrapping.
     */
    public void putObject(String key, Serializable value) {
        this.putObject(key, value, -1);
    }

    public void putObject(String key, Serializable value, int maxAge) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            byte[] data = baos.toByteArray();
            // -1 means no maxAge, so the serialized bytes are written as they are, without
            // CacheCodec wrapping.
            if (maxAge != -1) {
                putBytes(key, data, maxAge);
            } else {
                writeBytes(key, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The bitmap is turned into bytes by CacheCodec.encode and written without maxAge.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        writeBytes(key, CacheCodec.encode(bitmap));
    }

    public Bitmap getBitmap(String key) {
        byte[] bytes = getBytes(key);
        // Bytes are read through getBytes, so they are CacheCodec-decoded before becoming a
        // bitmap.
        return bytes == null ? null : CacheCodec.decodeBitmap(bytes);
    }

    public boolean isExpired(String key) {
        // Removes the key through storage.remove and returns its result.
        return storage.remove(key);
    }
}
