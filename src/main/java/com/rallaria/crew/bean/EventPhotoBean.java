/*
 * Holds one picked photo's local path, main colour and pixel size as private fields behind getters
 * and setters; the strings start as "" and the sizes as 0 until set.
 */
package com.rallaria.crew.bean;

/**
 * A photo file ready for upload: its path, main colour and size.
 */
public class EventPhotoBean {

    private String filePath = "";
    private String keyColor = "";
    /**
     * Height and width have separate setters; nothing here checks them or keeps them in step with
     * the file.
     */
    private int photoHeight;
    private int photoWidth;

    public EventPhotoBean() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public void setKeyColor(String keyColor) {
        this.keyColor = keyColor;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }
}
