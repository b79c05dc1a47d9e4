/*
 * Default uncaught-exception handler installed by CrewApp. In any process not named
 * com.rallaria.crew it kills the current process at once. In that process it logs the device
 * model, OS release, app version and the exception to the file logger, then passes the crash to
 * the handler that was the default before installation.
 */
package com.rallaria.crew;

import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.FileLogger;

class CrashReporter implements Thread.UncaughtExceptionHandler {

    final CrewApp app;

    CrashReporter(final CrewApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The name comes from CrewApp's lookup by pid, so an empty name found there also takes the
        // kill branch.
        String processName = app.getCurrentProcessName();

        if (!processName.equals("com.rallaria.crew")) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            FileLogger logger = FileLogger.forClass(ex.getClass());
            logger.logDebug("---闪退异常版本信息---"
                    + "\n-----MODELTYPE：" + android.os.Build.MODEL
                    + "\n-----SYSVERSION："
                    + android.os.Build.VERSION.RELEASE
                    + "\n-----APPVERSION："
                    + AppManager.getVersionName());

            logger.logError("", ex);

            app.defaultCrashHandler.uncaughtException(thread, ex);
        }
    }
}
