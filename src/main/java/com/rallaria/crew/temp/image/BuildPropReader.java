/*
 * Loads the system partition's build.prop into a Properties object and answers key lookups from
 * it, falling back to a caller-supplied default. getInstance reads the file anew on each call and
 * throws IOException if the file cannot be opened or read; the stream is closed even when loading
 * fails.
 */
package com.rallaria.crew.temp.image;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * Description: 获得系统属性类
 *
 *
 */
public class BuildPropReader {
    private final Properties props;

    /**
     * 构造函数
     *
     * @throws IOException
     */
    private BuildPropReader() throws IOException {
        File file = new File(Environment.getRootDirectory(), "build.prop");
        props = new Properties();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            props.load(fileInputStream);
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * 获得系统属性
     *
     * @param key         属性名
     * @param defaultProp 默认值
     * @return 属性值
     */
    public String getProp(String key, String defaultProp) {
        return props.getProperty(key, defaultProp);
    }

    public static BuildPropReader getInstance() throws IOException {
        return new BuildPropReader();
    }

}
