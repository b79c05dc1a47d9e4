/*
 * Holds an image's stored pixel width, height and EXIF rotation in degrees.
 */
package com.rallaria.crew.temp.image;

public class ImageFileInfo {
	public int width;
	public int height;
	public int rotation;
}
