/*
 * Static image helpers for decoding, resizing, cropping, filtering, saving, EXIF lookup and file
 * copying, plus two Rx chains. loadCrewFace feeds one Crew through FaceBitmapFunc.
 * preparePhotoAsync feeds one path through CrewPhotoCompressFunc on the computation scheduler.
 * Both functions call back into helpers here, such as cropCenterSquare, calculateInSampleSize and
 * createTempImageUri. Most I/O failures are printed rather than thrown, so callers get null, false
 * or the original file instead of an exception.
 */
package com.rallaria.crew.temp.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.rallaria.crew.CrewApp;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.util.DensityUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ImageUtils {
    /**
     * 保存 Bitmap
     *
     * @param b        Bitmap
     * @param fileName 保存文件
     * @return 保存后的文件路径
     */
    public static String saveBitmapAsJpeg(String event_id, Bitmap b, String fileName) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        String path = null;
        try {
            // The output goes into the cache directory AppManager returns for event_id, and an
            // existing file of the same name is overwritten.
            File file = new File(AppManager.getAppCacheDir(event_id), fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            b.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            // path is assigned only after compress returns, so any exception before this point
            // makes the method return null.
            path = file.getAbsolutePath();
            broadcastMediaScan(path, CrewApp.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
                if (fos != null) fos.close();
                // The bitmap is recycled on success and on failure alike, so the caller must not
                // draw or reuse b after this call.
                b.recycle();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return path;
    }

    /**
     * @param quality jpg  0(bad quality, tiny file) to 100 (good quality, large file)
     */
    public static boolean saveBitmapToPath(Bitmap b, String path, int quality) {
        FileOutputStream fos = null;
        boolean isSave = false;
        try {
            fos = new FileOutputStream(new File(path));
            b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            // isSave becomes true once the stream opened and compress returned; a missing
            // directory or unwritable path gives false.
            isSave = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSave;
    }

    public static Bitmap decodeScaledResource(@DrawableRes int resourceId, int reqWidth) {
        Resources res = CrewApp.getAppContext().getResources();
        final BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resourceId, option);
        // Flooring keeps the sampled width at or above reqWidth, so the final step only shrinks: a
        // 1080 px drawable with reqWidth 400 gives 2.7, floored to 2, decodes near 540 px and is
        // then scaled to exactly 400.
        final int scale = calculateSampleRatio(option.outWidth, reqWidth, true);
        option.inSampleSize = scale;
        option.inJustDecodeBounds = false;
        // Decode bitmap with inSampleSize set
        Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId, option);
        //Scale the resize bitmap to the desired size
        return scaleBitmapToWidth(bitmap, reqWidth);
    }

    private static Bitmap scaleBitmapToWidth(Bitmap bitmap, int reqWidth) {
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = reqWidth;
        // Height follows the width factor and is truncated: 540×960 to width 400 gives a factor of
        // about 0.741 and newHeight (int) 711.1 = 711.
        int newHeight = (int) (((float) newWidth / width) * height);
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static int calculateSampleRatio(int w, int reqWidth, boolean floor) {
        int scale = 1;
        // Images no wider than reqWidth keep 1; otherwise floor truncates and the other branch
        // rounds, so 2500 against 1000 gives 2 or 3 respectively.
        if (w > reqWidth) {
            if (floor) {
                scale = (int) ((double) w / reqWidth);
            } else {
                scale = Math.round((float) w / (float) reqWidth);
            }
        }
        return scale;
    }

    public static void broadcastMediaScan(String path, Context context) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
    }

    /**
     * 调用多选器
     */
    public static void openPhotoPicker(Activity target, int requestCode, int maxCount) {
        PhotoPickerIntent intent = new PhotoPickerIntent(target);
        intent.setPhotoCount(maxCount);
        intent.setShowCamera(true);
        intent.setShowGif(true);
        // The picker's result arrives in target's onActivityResult under requestCode.
        target.startActivityForResult(intent, requestCode);
    }

    public static String appendWebpSuffix(String str) {
        if (!UpYunUploader.isUpYunUrl(str)) {
            return str;
        }
        // Only UpYun URLs are changed, and any "!" already present counts as an existing suffix:
        // an UpYun URL ending in a.jpg gains "!webp", while one ending in a.jpg!square200.webp is
        // returned as is.
        boolean contains = str.contains("!");
        if (!contains) {
            return str + "!webp";
        }
        return str;
    }

    public static ImageFileInfo readImageInfo(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only dimensions are read, with no pixel memory allocated; width and height are as
        // stored, before any rotation is applied.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        ImageFileInfo imageInfo = new ImageFileInfo();
        imageInfo.width = options.outWidth;
        imageInfo.height = options.outHeight;
        imageInfo.rotation = readExifRotation(filePath);
        return imageInfo;
    }

    public static int readExifRotation(String filePath) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored or transposed orientations,
            // a missing tag and an unreadable file all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static Observable<Bitmap> loadCrewFace(Crew crew) {
        FileCache fileCache = FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir());
        // The Observable is cold and sets no scheduler, so FaceBitmapFunc's disk reads and blur
        // run on the subscribing thread unless the caller adds subscribeOn.
        return Observable.create(new CrewOnSubscribe(crew))
                .map(new FaceBitmapFunc(fileCache));
    }

    /**
     * 调整亮度：RGB 各通道加上 brightness
     *
     * @param original   原图
     * @param brightness 亮度偏移
     * @return 处理后的图片，出错时可能为 null
     */
    public static Bitmap applyGrayBrightness(Bitmap original, int brightness) {
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap out = null;
        try {

            out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            float[] mArray =
                    {
                            1, 0, 0, 0, brightness,
                            0, 1, 0, 0, brightness,
                            0, 0, 1, 0, brightness,
                            0, 0, 0, 1, 0
                    };
            matrix.setSaturation(0);
            // The filter drawn with is mArray: each RGB channel gets brightness added and is
            // clamped to 0–255, alpha untouched; with -80, a pixel (200, 120, 60) becomes (120,
            // 40, 0).
            matrix.set(mArray);
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(cmcf);
            canvas.drawBitmap(original, 0, 0, paint);
        } catch (Exception e) {
            // If createBitmap fails, null is returned; a later failure returns the blank or partly
            // drawn bitmap.
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 以中心位置裁剪图片，宽高比为2:1，高度不超过dp对应的像素
     *
     * @param bitmap
     * @param dp     裁剪高度上限的dp值
     * @return 裁剪后图片，失败时为 null
     */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int dp) {
        int dp2Px = DensityUtils.dpToPx(CrewApp.getAppContext(), dp);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int h = dp2Px > height ? height : dp2Px;
        int w;
        double b = width / (double) h;//宽高比
        // The 2:1 crop always fits inside the source: with dp2Px 600, 1080×1920 gives ratio 1.8,
        // so w 1080, h 540 at (0, 690). 1600×400 gives h 400 and ratio 4, so w 800 at (400, 0).
        if (b > 2) {//如果比例大于2，高为h，宽为两倍
            w = 2 * h;
        } else {//如果比例不大于2，宽为原图宽，高为宽的一半
            w = width;
            h = width / 2;
        }
        Bitmap cropBitmap;
        try {
            int xTopLeft = (width - w) / 2;
            int yTopLeft = (height - h) / 2;
            LogUtils.logError("xTopLeft==>", "" + xTopLeft);
            LogUtils.logError("yTopLeft ==>", "" + yTopLeft);
            cropBitmap = Bitmap.createBitmap(bitmap, xTopLeft, yTopLeft, w, h);
        } catch (Exception e) {
            LogUtils.logError("getBitmapInHeightSize return null==>", e.getMessage() + "");
            // Sources 0 or 1 px wide, or 0 px high, lead to a zero crop dimension, createBitmap
            // throws, and null is returned.
            cropBitmap = null;
        }

        return cropBitmap;
    }


    /**
     * 压缩图片到1080分辨率
     *
     * @param resolution 分辨率
     * @param path       需要压缩的图片路径
     * @return 压缩后的文件，无需压缩时返回原文件
     */
    public static File compressImageFile(int resolution, String path) {
        // resolution is a target width capped at 1080; images narrower than it are returned
        // untouched, without re-encoding.
        if (resolution > 1080) {
            resolution = 1080;
        }
        File file = new File(path);
        //获取图片宽高信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        if (srcWidth < resolution) {
            return file; // 如果图片小于压缩所需的像素点则不压缩直接返回
        }
        //计算sampleSize
        double nonReniencyRatio = Math.sqrt((float) srcWidth / resolution);
        // Sampling uses the square root of the width ratio, rounded to nearest. 4320 px against
        // 1080 gives sqrt(4) = 2 and sampleSize (int) 2.5 = 2. A width equal to resolution gives 1
        // but is still re-encoded as JPEG quality 90.
        int sampleSize = (int) (0.5 + nonReniencyRatio);
        //目标大小
        int desWidth = (int) (srcWidth / nonReniencyRatio);
        int desHeight = (int) (srcHeight / nonReniencyRatio);
        //目标宽高
        options.outHeight = desHeight;
        options.outWidth = desWidth;
        //SampleSize取样大小
        options.inSampleSize = sampleSize;
        //压缩图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        //执行压缩
        bitmap = BitmapFactory.decodeFile(path, options);
        //写入新的临时文件
        file = new File(createTempImageUri().getPath());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure, the original file is returned instead of the temp one.
            file = new File(path);
        }
        //保存时，如果将jpeg文件的质量压缩，那么文件大小也会跟着变小
        //回收bitmap的内存
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        } else {
            File copyFile = new File(createTempImageUri().getPath());
            copyFile(file, copyFile);
            file = copyFile;
        }
        return file;
    }

    public static Observable preparePhotoAsync(int width, int height, String photoPath, Album.CrewPhoto crewPhoto) {
        // Emits the same CrewPhoto passed in, filled with size, key colour and local URL; decoding
        // and encoding run on the computation scheduler.
        return Observable
                .create(new PathOnSubscribe(photoPath))
                .map(new CrewPhotoCompressFunc(photoPath, width, height, crewPhoto))
                .subscribeOn(Schedulers.computation());
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final double height = options.outHeight;
        final double width = options.outWidth;

        int inSampleSize;

        // reqHeight acts as a pixel-count target: the sample is ceil(sqrt(width × height /
        // reqHeight)), and -1 means no area limit.
        if (reqHeight == -1) {
            inSampleSize = 1;
        } else {
            inSampleSize = (int) Math.ceil(Math.sqrt((width * height) / reqHeight));
        }

        int roundedSize;

        if (reqWidth == -1) {
            roundedSize = 128;
        } else {
            // With reqWidth -1, the 128 ceiling only matters for samples above it, which are
            // returned directly. With a real reqWidth, the smaller per-side ratio wins unless the
            // area needs more: 4000×3000 with reqWidth 500 gives min(8, 6) = 6 over an area value
            // of 4.
            roundedSize = (int) Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));
        }

        if (roundedSize < inSampleSize) {
            return inSampleSize;
        }

        if (reqHeight == -1 && reqWidth == -1) {

            inSampleSize = 1;

        } else if (reqWidth != -1) {

            inSampleSize = roundedSize;
        }

        return inSampleSize;
    }

    public static Uri createTempImageUri() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File dir = new File(AppManager.getAppCacheDir("temp"));
        File image = null;
        try {
            // The name is JPEG_, the date and time, then createTempFile's own unique part and its
            // default .tmp suffix, since the suffix is null.
            image = File.createTempFile(
                    imageFileName,
                    null,
                    dir
            );
            image.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(image);
    }

    public static void copyFile(File src, File dst) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // One transferFrom copies up to the source's size; failures are printed, not thrown,
            // so the caller gets no result to check.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null) inChannel.close();
                if (outChannel != null) outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
