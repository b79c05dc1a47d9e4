/*
 * Writes formatted log lines to the file whose path init sets, and echoes them to LogUtils. Each
 * instance carries a tag built by forClass. Each level method prefixes a timestamp, the tag and
 * the caller's line number, then hands the line to a LogWriteTask on a new thread. init also
 * starts a LogTrimTask when the existing file exceeds the size limit. trimFile then rewrites the
 * file with only the second half of its lines.
 */
package com.rallaria.crew.temp.image;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class FileLogger {

    public static String logFilePath = null;
    private static int maxFileSize = 1000000; // approx 1M
    /**
     * LogTrimTask holds this true only while trimFile runs.
     */
    public static boolean isTrimming = false;
    private String tag;

    /**
     * The size limit is checked only here, so a file that grows past it is trimmed at the next
     * init.
     */
    public static void init(String path, int maxSize) {
        FileLogger.logFilePath = path;
        FileLogger.maxFileSize = maxSize;

        File logFile = new File(path);
        if (logFile.exists() && logFile.isFile() && logFile.length() > FileLogger.maxFileSize) {
            new Thread(new LogTrimTask(logFile)).start();
        }
    }

    public static void trimFile(File file) {
        int lineCount = 0;
        System.out.println("智能清理 start：" + file.length());
        try {
            StringBuilder stringBuffer = new StringBuilder();
            String stringLine = null;

            if (file.isFile() && file.exists()) {
                FileReader fileChars = new FileReader(file);
                LineNumberReader lnr = new LineNumberReader(new FileReader(file));
                int totalLines = 0;
                if (lnr != null) {
                    // Skipping file.length() characters reads to the end, since each character
                    // takes at least one byte. getLineNumber then counts the line terminators
                    // passed.
                    lnr.skip(file.length());
                    totalLines = lnr.getLineNumber();
                }
                System.out.println(totalLines);

                // keep only the second half of the lines
                int middle = totalLines / 2;
                lnr.close();

                lnr = new LineNumberReader(new FileReader(file));
                while ((stringLine = lnr.readLine()) != null) {
                    lineCount++;

                    if (lineCount > middle) {
                        stringBuffer.append(stringLine);
                        stringBuffer.append('\n');
                    }
                }
                lnr.close();
                fileChars.close();

                // FileWriter without append truncates the file. Only the kept lines, each ending
                // in '\n', are written back.
                FileWriter fileWriter = new FileWriter(file);
                BufferedWriter out = new BufferedWriter(fileWriter);
                out.write(stringBuffer.toString());
                out.close();
            } else {
                System.out.println("找不到指定的文件");
            }

        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
        System.out.println("智能清理 end：" + file.length());
    }

    public FileLogger(String tag) {
        this.tag = tag;
    }


    /**
     * Tag examples: com.a.b.Foo gives "b.Foo", a class in package "pkg" gives just "pkg", and a
     * class with no package gives its simple name.
     */
    public static FileLogger forClass(Class debugClass) {
        if (debugClass.getPackage() == null) {
            return new FileLogger(debugClass.getSimpleName());
        }
        String logScope = debugClass.getPackage().getName();
        if (logScope.lastIndexOf(".") < 0) {
            return new FileLogger(logScope);
        } else {
            logScope = logScope.substring(logScope.lastIndexOf(".") + 1, logScope.length()) + "." + debugClass.getSimpleName();
        }
        return new FileLogger(logScope);
    }

    private static int getCallerLineNumber() {
        // Frame 0 is this method and frame 1 is logError, logDebug or logInfo. Frame 2 is whatever
        // called that level method, so logErrorWithTrace reports its own line.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        return stackTraceElement.getLineNumber();
    }

    private static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date());
    }


    public void logError(String message) {
        String logMessage = String.format("%s ERROR  [%s]-[%s] %s", currentTimestamp(), tag, getCallerLineNumber(), message);
        // Unlike logDebug and logInfo, the console gets the bare message here, while the file
        // still gets the formatted line.
        LogUtils.logError(tag, message);
        writeToFile(logMessage);
    }

    public void logDebug(String message) {
        String logMessage = String.format("%s DEBUG  [%s]-[%s] %s", currentTimestamp(), tag, getCallerLineNumber(), message);
        LogUtils.logDebug(tag, logMessage);
        writeToFile(logMessage);
    }

    public void logInfo(String message) {
        String logMessage = String.format("%s INFO   [%s]-[%s] %s", currentTimestamp(), tag, getCallerLineNumber(), message);
        LogUtils.logInfo(tag, logMessage);
        writeToFile(logMessage);
    }

    public void writeToFile(String message) {
        // Every message gets its own thread, and nothing here orders those threads, so lines can
        // reach the file out of call order.
        new Thread(new LogWriteTask(this, message)).start();
    }

    public void logError(String message, Throwable exception) {
        logErrorWithTrace(message, exception);
    }

    private static String formatStackTrace(StackTraceElement[] stackTraceElements) {
        String stackTraceString = "";
        // The loop walks backwards and prepends each line, so the result keeps the original order
        // with frame 0 first.
        for (int i = stackTraceElements.length - 1; i >= 0; i--) {
            StackTraceElement traceElement = stackTraceElements[i];
            stackTraceString = String.format("      at %s.%s(%s:%s)\n", traceElement.getClassName(),
                    traceElement.getMethodName(), traceElement.getFileName(), traceElement.getLineNumber()) + stackTraceString;
        }
        return stackTraceString;
    }

    /**
     * A null object logs nothing.
     */
    public void logError(JSONObject jsonObject) {
        if (jsonObject != null) {
            logError(jsonObject.toString());
        }
    }

    /**
     * The trace goes out as a second, separate error entry. A null exception logs only the
     * message.
     */
    public void logErrorWithTrace(String message, Throwable exception) {
        logError(message);
        if (exception != null)
            logError(formatStackTrace(exception.getStackTrace()));
    }
}
