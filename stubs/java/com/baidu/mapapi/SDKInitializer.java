// Stand-in for the Baidu Map SDK: com.baidu.mapapi.SDKInitializer. The SDK's start-up entry point,
// written from the project's one call (CrewApp.onCreate). The map stand-in has no engine or key
// check to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** Nothing to load: the stand-in map keeps its state in plain Java objects. */
    public static void initialize(Context context) {
    }
}
