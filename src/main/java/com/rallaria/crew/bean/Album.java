/*
 * Carries one album and its photos between the server's JSON and the screens. Album is a plain
 * holder whose fields are public and also reachable through getters and setters. The nested
 * CrewPhoto can travel in an Intent or Bundle either by Parcel or by Java serialization. String
 * fields start as "" and the photo list starts empty, so readers see no null unless a setter or a
 * parser writes one.
 */
package com.rallaria.crew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album of the crew (one per event) as get-album-and-photo and the event detail return it,
 * with its first photos.
 */
public class Album {

    public int album_id;
    public String album_name = "";
    public int crew_id;
    public String event_id = "";
    /**
     * Seconds.
     */
    public int create_time;
    /**
     * "1" when the viewer applied to the album's event.
     */
    public String is_applied = "";
    /**
     * Set on its own and never computed from photos, so it can differ from photos.size().
     */
    public int photo_counts;
    /**
     * Starts as an empty ArrayList; setPhotos replaces the list object itself, so a caller still
     * holding the old list no longer sees the album's photos.
     */
    public List<CrewPhoto> photos = new ArrayList<CrewPhoto>();

    public Album() {
    }

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public int getCrew_id() {
        return crew_id;
    }

    public void setCrew_id(int crew_id) {
        this.crew_id = crew_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getIs_applied() {
        return is_applied;
    }

    public void setIs_applied(String is_applied) {
        this.is_applied = is_applied;
    }

    public int getPhoto_counts() {
        return photo_counts;
    }

    public void setPhoto_counts(int photo_counts) {
        this.photo_counts = photo_counts;
    }

    public List<CrewPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<CrewPhoto> photos) {
        this.photos = photos;
    }

    /**
     * One photo of an album. A photo still waiting for upload has a negative id and a local file
     * path as its url.
     */
    public static class CrewPhoto implements Parcelable, Serializable {

        /**
         * The only field equals and hashCode compare, so two copies with the same id but a
         * different url or size count as one photo in lists and sets.
         */
        public int photo_id;
        public String photo_url = "";
        /**
         * Seconds.
         */
        public long up_time;
        public int up_uid;
        public int up_crew_id;
        /**
         * Main colour as hex without '#'.
         */
        public String key_color = "";
        public int width;
        public int height;

        /**
         * Android finds the Parcelable factory through this public static field named CREATOR;
         * PhotoCreator builds each photo through the Parcel constructor.
         */
        public static final Creator<CrewPhoto> CREATOR = new PhotoCreator();

        public CrewPhoto() {
        }

        /**
         * Reads the eight fields in exactly the order writeToParcel writes them; adding, removing
         * or reordering a field in one method without the other shifts every later value.
         */
        protected CrewPhoto(Parcel in) {
            photo_id = in.readInt();
            photo_url = in.readString();
            up_time = in.readLong();
            up_uid = in.readInt();
            up_crew_id = in.readInt();
            key_color = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(photo_id);
            dest.writeString(photo_url);
            dest.writeLong(up_time);
            dest.writeInt(up_uid);
            dest.writeInt(up_crew_id);
            dest.writeString(key_color);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        /**
         * No file descriptors are written, so no content flags are set.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public int getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public long getUp_time() {
            return up_time;
        }

        public void setUp_time(long up_time) {
            this.up_time = up_time;
        }

        public int getUp_uid() {
            return up_uid;
        }

        public void setUp_uid(int up_uid) {
            this.up_uid = up_uid;
        }

        public int getUp_crew_id() {
            return up_crew_id;
        }

        public void setUp_crew_id(int up_crew_id) {
            this.up_crew_id = up_crew_id;
        }

        public String getKey_color() {
            return key_color;
        }

        public void setKey_color(String key_color) {
            this.key_color = key_color;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Copies from the caches and the upload service stand for the same photo when the ids
         * match.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof CrewPhoto && ((CrewPhoto) o).photo_id == photo_id;
        }

        /**
         * Equal ids give equal hashes, as HashMap and HashSet need for the id-only equals; e.g.
         * two copies of photo 17 both hash to 17.
         */
        @Override
        public int hashCode() {
            return photo_id;
        }

        private static class PhotoCreator implements Creator<CrewPhoto> {
            @Override
            public CrewPhoto createFromParcel(Parcel in) {
                return new CrewPhoto(in);
            }

            @Override
            public CrewPhoto[] newArray(int size) {
                // Parcel uses this to size the array when it reads a whole CrewPhoto array.
                return new CrewPhoto[size];
            }
        }
    }
}
