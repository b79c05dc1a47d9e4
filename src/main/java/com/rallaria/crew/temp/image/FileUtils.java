/*
 * Reads a whole asset as UTF-8 text, and copies a file into a directory under a new name.
 * readAssetFile returns an empty string when the asset cannot be read. copyFile checks its inputs
 * and reports the first problem to the callback as a localised message; otherwise it copies
 * through file channels, passes the destination path to the callback and returns the byte count.
 */
package com.rallaria.crew.temp.image;

import android.content.Context;

import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
    public static String readAssetFile(Context context, String filename) {
        String res = "";

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            // The buffer is sized by available() and filled by a single read call, so the text is
            // whatever that one read returns.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * @param srcFile Copy file
     * @param destDir Destination path
     * @return The number of bytes copied
     */
    public static long copyFile(File srcFile, File destDir, String newFileName, TextCallback callback) {
        // Returns -1 when an input check fails, 0 on an I/O error, and otherwise the source size
        // in bytes, e.g. 2048 for a 2048-byte file.
        long copySizes = -1;

        // Checks run in order (source exists, destination directory exists, name given), and only
        // the first failure is reported.
        if (!srcFile.exists()) {
            if (callback != null)
                callback.onSuccess(CrewApp.getInstance().getResources().getString(R.string.source_file_not_exist));
        } else if (!destDir.exists()) {
            if (callback != null)
                callback.onSuccess(CrewApp.getInstance().getResources().getString(R.string.destination_dir_not_exist));
        } else if (newFileName == null){
            if (callback != null)
                callback.onSuccess(CrewApp.getInstance().getResources().getString(R.string.filename_null));
        } else {

            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            try {
                File destFile = new File(destDir, newFileName);
                inputChannel = new FileInputStream(srcFile).getChannel();
                // FileOutputStream creates the destination file or truncates an existing one
                // before the copy starts.
                outputChannel = new FileOutputStream(destFile).getChannel();
                copySizes = inputChannel.size();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                // The channels are closed here and again in finally; closing a channel that is
                // already closed has no effect.
                inputChannel.close();
                outputChannel.close();

                if (callback != null)
                    callback.onFailure(destFile.getPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                copySizes = 0;
            } catch (IOException e) {
                e.printStackTrace();
                copySizes = 0;
            } finally {
                try {
                    if (inputChannel != null) inputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (outputChannel != null) outputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copySizes;
    }
}
