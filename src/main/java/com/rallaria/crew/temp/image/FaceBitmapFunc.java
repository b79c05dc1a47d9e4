/*
 * Maps a Crew to a darkened, blurred 2:1 banner cut from its face image. It checks FileCache for a
 * processed bitmap first. On a miss it reads Fresco's disk cache for the original URL, then for
 * the "!square200.webp" variant. It then crops, offsets and blurs the image and caches the result.
 * Nothing is downloaded here: if neither disk entry exists, the result is null.
 */
package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.util.BitmapBlur;

import java.io.InputStream;

import rx.functions.Func1;

final class FaceBitmapFunc implements Func1<Crew, Bitmap> {

	final FileCache cache;

	FaceBitmapFunc(FileCache cache) {
		this.cache = cache;
	}

	@Override
	public Bitmap call(Crew crew) {
		return loadFaceBitmap(crew);
	}

	public Bitmap loadFaceBitmap(Crew crew) {
		Bitmap srcBitmap = null;
		boolean isloadFaceUrl = false;
		//优化缓存
		srcBitmap = cache.getBitmap("CREW_FACE_GAS" + crew.getFaceurl().hashCode());
		if (srcBitmap == null) {
			//原图缓存
			FileBinaryResource fileResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(new SimpleCacheKey(crew.faceurl));
			try {
				if (fileResource == null) {
					isloadFaceUrl = true;
					//优化图缓存
					srcBitmap = cache.getBitmap("CREW_FACE_GAS" + (crew.getFaceurl() + "!square200.webp").hashCode());
					if (srcBitmap != null) {
						return srcBitmap;
					}
					fileResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(new SimpleCacheKey(crew.faceurl + "!square200.webp"));
				}
				if (fileResource != null) {
					InputStream faceStream = fileResource.openStream();
					try {
						srcBitmap = BitmapFactory.decodeStream(faceStream);
					} finally {
						faceStream.close();
					}
				} else {
					// Null flows on to the subscriber, so callers of loadCrewFace must handle a
					// null bitmap.
					return null;
				}
				Bitmap resizeBP = ImageUtils.cropCenterSquare(srcBitmap, 200);
				// Each RGB channel gets -80 added and is clamped at 0, darkening the crop before
				// the blur.
				Bitmap grayBP = ImageUtils.applyGrayBrightness(resizeBP, -80);
				LogUtils.logError("bitmap resizeBP Message",grayBP.getHeight() + "//"+grayBP.getWidth());
				if (resizeBP != null && resizeBP.getWidth() != 0 && resizeBP.getHeight() != 0) {
					srcBitmap = grayBP.copy(grayBP.getConfig(), true);
					srcBitmap = BitmapBlur.fastBlur(srcBitmap, 30, true);
				}
				if (null != srcBitmap) {
					String faceURL=crew.getFaceurl();
					if(isloadFaceUrl) {
						faceURL+="!square200.webp";
					}
					FileCache fileCache = FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir());
					// The entry is keyed by the URL that supplied the image, so the matching
					// lookup above finds it on the next call.
					fileCache.putBitmap("CREW_FACE_GAS" + faceURL.hashCode(), srcBitmap);
				}
			} catch (Exception e) {
				// Any exception in decoding, processing or caching is only logged, and srcBitmap
				// is returned as it stood at that point, possibly unprocessed.
				e.printStackTrace();
				LogUtils.logError("Exception",e.getMessage());
			}

		}
		return srcBitmap;
	}


}
