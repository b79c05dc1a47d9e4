/*
 * Tracks one photo-upload batch for an event: its status, a progress count, the photo list, and
 * the event, album, crew and photo ids it belongs to; plain getters and setters expose each field.
 */
package com.rallaria.crew.bean;

import java.io.Serializable;
import java.util.List;

public class UploadInfo implements Serializable{

    /**
     * Codes stored in status; a new instance holds 0, which equals UPLOADING, until setStatus is
     * called.
     */
    public static int UPLOADING = 0;
	public static int UPLOAD_SUCCESS = 1;
	public static int UPLOAD_FAIL = -1;
    private int status ;//状态
    /**
     * Progress as a count of finished items, to compare against total, which this class never
     * derives from the size of uploads.
     */
    private int finish;//完成进度
    /**
     * getUploads returns the same list reference that setUploads stored, so changes made through
     * either one are shared.
     */
    private List<Album.CrewPhoto> uploads;//即将上传或已经上传的照片列表
    private String eventName;//比赛名称
    private int albumId;
    private String applied;
    private String eventId;
    private int crewId;
    private int total;
    private int photoId;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public List<Album.CrewPhoto> getUploads() {
        return uploads;
    }

    public void setUploads(List<Album.CrewPhoto> uploads) {
        this.uploads = uploads;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getApplied() {
        return applied;
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getCrewId() {
        return crewId;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }
}
