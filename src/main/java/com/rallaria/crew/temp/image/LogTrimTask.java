/*
 * Runs FileLogger.trimFile on one file, and FileLogger.isTrimming is true only while the trim
 * runs.
 */
package com.rallaria.crew.temp.image;

import java.io.File;

final class LogTrimTask implements Runnable {
    final File file;

    LogTrimTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        FileLogger.isTrimming = true;
        FileLogger.trimFile(file);
        FileLogger.isTrimming = false;
    }
}
