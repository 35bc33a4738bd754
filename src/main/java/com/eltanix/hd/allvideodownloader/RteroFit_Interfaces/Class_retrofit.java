package com.eltanix.hd.allvideodownloader.RteroFit_Interfaces;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Class_retrofit {

    /**
     * Service addresses. The system properties video.api.url and link.service.url point them
     * elsewhere, such as at a server on this machine; they are read once, before the instances
     * below are built.
     */
    public static final String VIDEO_API = System.getProperty("video.api.url", "https://api.dailymotion.com/");
    public static final String LINK_SERVICE = System.getProperty("link.service.url", "https://www.saveitoffline.com/process/");

    /**
     * Both instances are built once when the class loads, each with its own OkHttpClient and Gson
     * converter. Relative endpoint paths resolve against a base URL that ends in a slash.
     */
    public static Retrofit dretrofit = new Retrofit.Builder()
            .baseUrl(LINK_SERVICE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .build())
                .build();

    public static Retrofit cretrofit = new Retrofit.Builder()
            .baseUrl(VIDEO_API)
            .addConverterFactory(GsonConverterFactory.create())
            .client(new OkHttpClient.Builder().build())
            .build();
}
