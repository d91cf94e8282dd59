package com.fennovan.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the backend. The base URL is the system property "fennovan.api.url"
 * (default http://127.0.0.1:8080/), read on every call; one Retrofit is kept per URL. Callbacks run on the
 * main thread, as Retrofit does on a device.
 */
public class APIClient {

    private static final Map<String, APIService> services = new HashMap<>();

    public static synchronized APIService getApiInterface() {
        String baseUrl = System.getProperty("fennovan.api.url", "http://127.0.0.1:8080/");
        APIService service = services.get(baseUrl);
        if (service == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(APIService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
