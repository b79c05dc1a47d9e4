/*
 * Names a group of images; count is stored apart from imageList's size.
 */
package com.rallaria.crew.bean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
