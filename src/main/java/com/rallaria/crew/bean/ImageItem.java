/*
 * Serializable image entry with id, path, thumbnail path and selection flag.
 */
package com.rallaria.crew.bean;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imageId;
	public String imagePath;
	public boolean isSelected = false;

	public String thumbnailPath;

}
