package com.torrivia.helper;

import android.os.Handler;
import android.os.Looper;

import com.torrivia.R;
import com.torrivia.application.TorriVia;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services the app talks to its backend with. The backend's address is the
 * base_url setting (a string resource), so no address is written in code.
 */
public class NetworkModule {

    private static NetworkModule networkModule;
    private Retrofit retrofit;

    private NetworkModule() {
    }

    public static synchronized NetworkModule getInstance() {
        if (networkModule == null) {
            networkModule = new NetworkModule();
        }
        return networkModule;
    }

    /**
     * Returns an implementation of the given Retrofit interface. Replies are read with Gson, so a
     * method returning a String or a Boolean expects a JSON string or a JSON boolean.
     */
    public <T> T createClassInstance(Class<T> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    /**
     * Built on first use, from the application context's base_url, which must end with "/".
     */
    private synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(TorriVia.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks of enqueued calls run on the main thread, as on a device, because
                    // they show dialogs and toasts.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
