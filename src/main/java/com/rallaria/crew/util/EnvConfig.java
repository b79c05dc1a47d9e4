package com.rallaria.crew.util;

public class EnvConfig {

    /**
     * The one setting that points the app at another server: the JVM system property
     * "crew.server", a base URL ending in "/". Unset, each caller keeps its own host.
     */
    public static final String SERVER_PROPERTY = "crew.server";

    //是否是测试环境
    public static boolean isTestEnv() {
        return false;
    }

    /**
     * The base URL to call instead of defaultHost, when the setting is given.
     */
    public static String host(String defaultHost) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.length() == 0 ? defaultHost : server;
    }
}
