package com.rallaria.crew.temp.image;

import java.io.FileOutputStream;

class LogWriteTask implements Runnable {
    final FileLogger owner;
    final String message;

    LogWriteTask(FileLogger owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Nothing is written until FileLogger.init sets a path.
            if (FileLogger.logFilePath == null) return;
            // Messages that arrive during a trim are lost, not queued.
            if (FileLogger.isTrimming)
                return; // skip writing while the log file is being trimmed

            FileOutputStream stream = new FileOutputStream(FileLogger.logFilePath, true); // append to log file
            // getBytes uses the platform's default charset.
            stream.write((message + "\n").getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
