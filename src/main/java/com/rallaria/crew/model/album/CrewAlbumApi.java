/*
 * Declares the Retrofit endpoint that posts a form to get-album-and-photo and emits a crew's album
 * list through an RxJava Observable.
 */
package com.rallaria.crew.model.album;

import com.rallaria.crew.bean.Album;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each parameter becomes a form field of the same request; page and photosize are sent as given,
 * with no check here.
 */
public interface CrewAlbumApi {

    /**
     *
     * @param crewId 圈子id
     * @param uid 用户id
     * @param pageSize page size
     */
    @FormUrlEncoded
    @POST("get-album-and-photo")
    Observable<List<Album>> fetchAlbums(@Field("crew_id") int crewId,
                                        @Field("uid") int uid,
                                        @Field("page") int page,
                                        @Field("pagesize") int pageSize,
                                        @Field("photosize") int photosize);

}
