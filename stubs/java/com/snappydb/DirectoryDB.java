// Stand-in for SnappyDB (com.snappydb, a key-value store for Android), written from the project's
// callers: the pure-Java store behind DB. Each key is one file in the database directory (the file
// name is the key with every character outside [A-Za-z0-9_-] written as %XX of its UTF-8 bytes);
// the file holds the value written by Kryo with its class. Calls are serialised, since Kryo is not
// thread-safe and the app writes from a background thread.
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DirectoryDB implements DB {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String HEX = "0123456789ABCDEF";

    private final File dir;
    private final Kryo kryo;
    private boolean open = true;

    DirectoryDB(File dir, Kryo kryo) {
        this.dir = dir;
        this.kryo = kryo;
    }

    @Override
    public void put(String key, String value) throws SnappydbException {
        // Strings are written through Kryo with their class like any other value, whereas SnappyDB
        // keeps a String value as its text.
        write(key, value);
    }

    @Override
    public void put(String key, Object value) throws SnappydbException {
        write(key, value);
    }

    @Override
    public synchronized String get(String key) throws SnappydbException {
        Object value = read(key);
        if (value != null && !(value instanceof String)) {
            throw new SnappydbException("value of " + key + " is not a String");
        }
        return (String) value;
    }

    @Override
    public synchronized <T> T getObject(String key, Class<T> className) throws SnappydbException {
        Object value = read(key);
        if (value != null && !className.isInstance(value)) {
            throw new SnappydbException("value of " + key + " is not a " + className.getName());
        }
        return className.cast(value);
    }

    @Override
    public synchronized boolean exists(String key) throws SnappydbException {
        return fileOf(key).isFile();
    }

    @Override
    public synchronized void del(String key) throws SnappydbException {
        File file = fileOf(key);
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("cannot delete " + key);
        }
    }

    @Override
    public synchronized String[] findKeys(String prefix) throws SnappydbException {
        List<String> keys = keysWith(prefix);
        return keys.toArray(new String[keys.size()]);
    }

    @Override
    public synchronized int countKeys(String prefix) throws SnappydbException {
        return keysWith(prefix).size();
    }

    @Override
    public synchronized void close() throws SnappydbException {
        // Only a flag is set, since each read and write opens and closes its own file; SnappyDB
        // releases its native database here.
        open = false;
    }

    private synchronized void write(String key, Object value) throws SnappydbException {
        File file = fileOf(key);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Output output = new Output(bytes);
        try {
            kryo.writeClassAndObject(output, value);
            output.close();
        } catch (RuntimeException e) {
            throw new SnappydbException("cannot serialize value of " + key, e);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes.toByteArray());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new SnappydbException("cannot write " + key, e);
        }
    }

    private Object read(String key) throws SnappydbException {
        File file = fileOf(key);
        if (!file.isFile()) {
            throw new SnappydbException("Key not found: " + key);
        }
        try {
            Input input = new Input(new FileInputStream(file));
            try {
                return kryo.readClassAndObject(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            throw new SnappydbException("cannot read " + key, e);
        } catch (RuntimeException e) {
            throw new SnappydbException("cannot deserialize value of " + key, e);
        }
    }

    private List<String> keysWith(String prefix) throws SnappydbException {
        checkOpen();
        List<String> keys = new ArrayList<String>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                String key = decode(name);
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
        }
        // Keys sort by Java string order; LevelDB, under SnappyDB, orders keys by their bytes,
        // which agrees for ASCII keys.
        Collections.sort(keys);
        return keys;
    }

    private File fileOf(String key) throws SnappydbException {
        checkOpen();
        if (key == null || key.length() == 0) {
            throw new SnappydbException("empty key");
        }
        return new File(dir, encode(key));
    }

    private void checkOpen() throws SnappydbException {
        if (!open) {
            throw new SnappydbException("database is closed");
        }
    }

    private static String encode(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(UTF8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                name.append(c);
            } else {
                name.append('%').append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
            }
        }
        return name.toString();
    }

    private static String decode(String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '%' && i + 2 < name.length()) {
                bytes.write(Integer.parseInt(name.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(c);
            }
        }
        return new String(bytes.toByteArray(), UTF8);
    }
}
