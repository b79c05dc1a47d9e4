/*
 * Fills in the Album.CrewPhoto it was built with and returns that same object, setting height,
 * width, key colour and a local URL. It reads the bounds, picks a sample size that brings the
 * image near reqWidth × reqHeight pixels, decodes at that size and takes a colour from Palette.
 * The bitmap is re-encoded to a temp JPEG only when the sample size exceeds 1. The value emitted
 * upstream is ignored and the constructor's path is used.
 */
package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.graphics.Palette;

import com.rallaria.crew.bean.Album;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Func1;

final class CrewPhotoCompressFunc implements Func1<Object, Object> {

	final int reqWidth;
	final int reqHeight;
	final String path;
	final Album.CrewPhoto photo;

	CrewPhotoCompressFunc(String path, int reqWidth, int reqHeight, Album.CrewPhoto photo) {
		this.path = path;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.photo = photo;
	}

	@Override
	public Object call(Object pathObj) {

		//获取图片宽高信息
		BitmapFactory.Options options = new BitmapFactory.Options();
		//将inJustDecodeBounds设置为true之后，只读取宽高，不生成Bitmap对象
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 目标宽高容器，解压后的宽高将存储在这里
		final int[] tmpSize = new int[2];

		//SampleSize取样大小 例如2表示压缩成原来的1/2
		int sampleSize = ImageUtils.calculateInSampleSize(options, -1, reqWidth * reqHeight);
		// With reqWidth -1, calculateInSampleSize returns ceil(sqrt(source pixels / target
		// pixels)): a 4000×3000 photo at 1000×1000 gives ceil(3.46) = 4, so 750 and 1000 are
		// recorded as height and width.
		options.inSampleSize = sampleSize;

		//设置压缩参数
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;

		tmpSize[0] = options.outHeight / sampleSize;
		tmpSize[1] = options.outWidth / sampleSize;

		//设置宽高
		photo.setHeight(tmpSize[0]);
		photo.setWidth(tmpSize[1]);

		//构造源文件对象
		File file = new File(path);

		//执行压缩
		Bitmap tempBm = BitmapFactory.decodeFile(path, options);

		Palette palette = new Palette.Builder(tempBm).generate();
		int mutedColor = palette.getMutedColor(0xffffff);
		// The colour is stored as ARGB hex, e.g. "ff336699"; with no muted swatch the default
		// 0xffffff becomes "ffffff".
		String color = Integer.toHexString(mutedColor);

		photo.setKey_color(color);

		// 判断是否需要压缩
		if(sampleSize > 1) {

			//写入新的临时文件
			file = new File(ImageUtils.createTempImageUri().getPath());
			try {
				FileOutputStream fos = new FileOutputStream(file);
				tempBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				//保存时，如果将jpeg文件的质量压缩，那么文件大小也会跟着变小
				//回收bitmap的内存
				if (!tempBm.isRecycled()) {
					tempBm.recycle();
				} else {
					File copyFile = new File(ImageUtils.createTempImageUri().getPath());
					ImageUtils.copyFile(file, copyFile);
					file = copyFile;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// If writing fails, the URL falls back to the original path, as it also does when
				// no sampling happened.
				file = new File(path);
			}
		}

		photo.setPhoto_url(file.getPath());
		return photo;
	}
}
