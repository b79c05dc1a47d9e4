/*
 * Configures and starts the image pipeline when the application is created. buildPipelineConfig
 * sets fixed bitmap memory-cache limits through MemoryCacheSupplier. It also sets up two disk
 * caches under the fresco cache directory. The resulting config is stored in pipelineConfig and
 * then passed to Fresco.initialize, so the field stays null until onCreate has run.
 */
package com.rallaria.crew;

import android.app.Application;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.rallaria.crew.temp.image.AppManager;

import java.io.File;

public class FrescoApplication extends Application {

    public static final String cacheDir = AppManager.getAppCacheDir("fresco");
    /**
     * 获取到运行时应用内存的最大值,单位字节
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * 可用内存相当于1/4内存大小
     */
    public static final int memoryCacheSize = maxMemory / 4;
    public ImagePipelineConfig pipelineConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built from the application context and kept in the field so that getPipelineConfig can
        // return it later.
        pipelineConfig = buildPipelineConfig(getApplicationContext());
        Fresco.initialize(getApplicationContext(), pipelineConfig);
    }

    public ImagePipelineConfig getPipelineConfig() {
        // Returns the field unchanged, which is null before onCreate.
        return pipelineConfig != null ? pipelineConfig : null;
    }

    /**
     * 图片加载库,内存使用优化
     */
    private ImagePipelineConfig buildPipelineConfig(Context context) {
        // 配置缓存的相关参数
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                50 * ByteConstants.MB,  // 内存缓存中总图片的最大大小,以字节为单位。
                500,                    // 内存缓存中图片的最大数量。
                50 * ByteConstants.MB,  // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                500,                    // 内存缓存中准备清除的总图片的最大数量。
                5 * ByteConstants.MB);  // 内存缓存中单个图片的最大大小。

        // Both disk configs use cacheDir as their base path and differ only in directory name and
        // size limits.
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(new File(cacheDir)) //缓存图片基路径
                .setBaseDirectoryName("fresco/small") //文件夹名
                .setMaxCacheSize(20 * ByteConstants.MB)  //默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB) //缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB) //缓存的最大大小,当设备极低磁盘空间
                .build();

        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(new File(cacheDir)) //缓存图片基路径
                .setBaseDirectoryName("fresco") //文件夹名
                .setMaxCacheSize(Long.MAX_VALUE - 1)  //默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(500 * ByteConstants.MB) //缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(100 * ByteConstants.MB) //缓存的最大大小,当设备极低磁盘空间
                .build();

        // The pipeline asks this supplier for its bitmap cache limits and receives the params
        // built above.
        final MemoryCacheSupplier supplier = new MemoryCacheSupplier(this, bitmapCacheParams);
        return ImagePipelineConfig
                .newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .build();
    }

}
