/*
 * Keys under which AppManager.getVersionInfo stores the version code and name.
 */
package com.rallaria.crew.temp.image;

/**
 *
 * 所需的AppManager中的keys
 *
 */
public class VersionKeys {
    public static String versionCodeKey = "version_code";
    public static String versionNameKey = "version_name";

}
