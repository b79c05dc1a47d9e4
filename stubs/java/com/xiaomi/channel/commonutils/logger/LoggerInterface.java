// Stand-in for the Xiaomi push SDK (MiPush): the log sink interface an app hands to
// com.xiaomi.mipush.sdk.Logger.setLogger. Written from the project's MiPushLogger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
