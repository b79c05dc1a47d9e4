package com.rallaria.crew;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * Routes push SDK log output to Logcat under the tag "com.rallaria.crew". Tags set by the SDK are
 * ignored.
 */
class MiPushLogger implements LoggerInterface {

    final CrewApp app;

    MiPushLogger(final CrewApp app) {
        this.app = app;
    }

    @Override
    public void setTag(String tag) {
        // ignore
    }

    @Override
    public void log(String content, Throwable t) {
        Log.d("com.rallaria.crew", content, t);
    }

    @Override
    public void log(String content) {
        Log.d("com.rallaria.crew", content);
    }
}
