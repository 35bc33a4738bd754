/*
 * Retrofit endpoint declarations. The videos and video/{id}/related paths resolve against the base
 * URL of the Retrofit instance that creates the service and return classData. getLinks fetches a
 * Link_DownloadClass from whatever URL it is given.
 */
package com.eltanix.hd.allvideodownloader.RteroFit_Interfaces;

import com.eltanix.hd.allvideodownloader.Adaters.classData;
import com.eltanix.hd.allvideodownloader.ModelClassess.Link_DownloadClass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Interface_retrofit {

    @GET("videos")
   Call<classData> findVideosnow(@Query("search") String query,
                                            @Query("limit") int limit,
                                            @Query("fields") String fields);

    @GET("video/{id}/related")
    Call<classData> findSameVideos(@Path("id") String video_id,
                                   @Query("limit") int limit,
                                   @Query("fields") String fields);


    @GET
    Call<Link_DownloadClass> getLinks(@Url String url);

}
