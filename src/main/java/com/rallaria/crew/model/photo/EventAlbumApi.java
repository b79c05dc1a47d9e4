/*
 * Declares three Retrofit form POST endpoints for an event album. They cover paged photo listing,
 * registering a photo by URL with its height, width and key color, and deleting a photo by id for
 * a given user. Each returns an RxJava Observable. The result of delete-photo is typed Object, so
 * callers get no typed body from it.
 */
package com.rallaria.crew.model.photo;

import com.rallaria.crew.bean.Album;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventAlbumApi {
    /**
     * 获取相册里所有相片
     *
     * @param albumId  相册id
     * @param uid      my uid
     * @param page     page
     * @param pageSize pagesize
     */
    @FormUrlEncoded
    @POST("get-photo-in-album")
    Observable<List<Album.CrewPhoto>> fetchPhotos(@Field("album_id") int albumId,
                                                  @Field("uid") int uid,
                                                  @Field("page") int page,
                                                  @Field("pagesize") int pageSize);

    /**
     * Sends the photo's URL and metadata as form fields rather than image bytes; album_id picks
     * the target album.
     */
    @FormUrlEncoded
    @POST("upload-photo")
    Observable<Album.CrewPhoto> uploadPhoto(@Field("album_id") int albumId,
                                            @Field("photo_url") String photoUrl,
                                            @Field("height") int height,
                                            @Field("width") int width,
                                            @Field("key_color") String keyColor);

    @FormUrlEncoded
    @POST("delete-photo")
    Observable<Object> deletePhoto(@Field("album_id") int albumId,
                                   @Field("uid") int uid,
                                   @Field("photo_id") int photoId);


}
