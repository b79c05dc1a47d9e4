package com.rallaria.crew.util;

public class EnvConfig {

    //是否是测试环境
    public static boolean isTestEnv() {
        return false;
    }
}
