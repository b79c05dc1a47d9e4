package com.rallaria.crew.temp.image;

import android.os.Build;

/**
 * Facts about the device sent in request headers.
 */
public class DeviceInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }
}
