/*
 * Wraps Android logcat calls and tags each message with the caller's simple class name, method and
 * line, taken from a fresh stack trace. The static fields are written by getCallerLocation and
 * then read by the Log call that follows, and all threads share them. As written, isLogEnabled
 * returns false, so every method returns at once and logErrorAndReturn returns null.
 */
package com.rallaria.crew.temp.image;

import android.util.Log;

public class LogUtils {

    static String className;
    static String methodName;
    static int lineNumber;
    private static String tag;

    public static boolean isLogEnabled() {
        return false;
    }

    private static String getCallerLocation(StackTraceElement[] stackTrace) {
        String location = "LogUtils.class ==> getMethodNames ==> StringIndexOutOfBoundsException";
        try {
            className = stackTrace[1].getClassName();
            methodName = stackTrace[1].getMethodName();
            lineNumber = stackTrace[1].getLineNumber();
            tag = String.format("%s [%s:%s] ",
                    className.lastIndexOf(".") >= 0 ? className.substring(className.lastIndexOf(".") + 1, className.length()) : className,
                    methodName, lineNumber);
            location = String.format("      at %s.%s(%s:%s)", className, methodName,
                    stackTrace[1].getFileName(), lineNumber);
        } catch (StringIndexOutOfBoundsException e) {
        } catch (Exception e) {
            // For other failures, such as a trace shorter than two frames, the exception message
            // becomes the location.
            location = e.getMessage().toString();
        }
        return location;
    }

    public static String logErrorAndReturn(String message) {
        if (!isLogEnabled()) {
            return null;
        }
        // The caller location is appended to the message, and the combined text is returned.
        message += getCallerLocation(new Throwable().getStackTrace());
        Log.e(tag, message);
        return message;
    }

    public static void logInfo(String message) {
        if (isLogEnabled()) {
            getCallerLocation(new Throwable().getStackTrace());
            Log.i(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (isLogEnabled()) {
            getCallerLocation(new Throwable().getStackTrace());
            Log.d(tag, message);
        }
    }

    public static void logDebug(String message, String content) {
        if (isLogEnabled()) {
            getCallerLocation(new Throwable().getStackTrace());
            Log.d(tag + message, content);
        }
    }


    /**
     * In the two-argument forms the logcat tag is the caller tag plus message, and content is the
     * text. When FileLogger calls these, the caller frame is FileLogger's own method.
     */
    public static void logError(String message, String content) {
        if (isLogEnabled()) {
            getCallerLocation(new Throwable().getStackTrace());
            Log.e(tag + message, content);
        }
    }

    public static void logInfo(String message, String content) {
        if (isLogEnabled()) {
            getCallerLocation(new Throwable().getStackTrace());
            Log.i(tag + message, content);
        }
    }

}
