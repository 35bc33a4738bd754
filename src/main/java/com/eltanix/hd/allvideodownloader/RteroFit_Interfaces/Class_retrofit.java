package com.eltanix.hd.allvideodownloader.RteroFit_Interfaces;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Class_retrofit {

    /**
     * Both instances are built once when the class loads, each with its own OkHttpClient and Gson
     * converter. Relative endpoint paths resolve against a base URL that ends in a slash.
     */
    public static Retrofit dretrofit = new Retrofit.Builder()
            .baseUrl("https://www.saveitoffline.com/process/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .build())
                .build();

    public static Retrofit cretrofit = new Retrofit.Builder()
            .baseUrl("https://api.dailymotion.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(new OkHttpClient.Builder().build())
            .build();
}
