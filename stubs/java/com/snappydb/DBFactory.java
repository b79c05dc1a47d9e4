// Stand-in for SnappyDB (com.snappydb, a key-value store for Android), written from the project's
// callers: opens a pure-Java store in the directory <files dir>/<name>, so data survives a reopen.
package com.snappydb;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;

import java.io.File;

public class DBFactory {

    /** kryo: the Kryo that writes and reads values; a new Kryo when none is given. */
    public static DB open(Context ctx, String dbName, Kryo... kryo) throws SnappydbException {
        File dir = new File(ctx.getFilesDir(), dbName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("cannot create database directory " + dir);
        }
        return new DirectoryDB(dir, kryo != null && kryo.length > 0 && kryo[0] != null ? kryo[0] : new Kryo());
    }
}
